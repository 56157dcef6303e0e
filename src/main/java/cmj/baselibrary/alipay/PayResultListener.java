/*
 * Callback for payment outcomes. Success and failure report which method was used; cancel does
 * not.
 */
package cmj.baselibrary.alipay;

/**
 * 支付结果回调
 * payType/resultCode标明支付方式：0.微信 1.支付宝
 */
public interface PayResultListener {

    void onPaySuccess(int payType);

    void onPayFail(int payType);

    void onPayCancel();
}
