/*
 * Starts payment for an unpaid gold order. The view supplies the Context and the PayResultListener
 * the payment needs, and requestPayUrl takes the chosen pay code. The presenter fetches the
 * payment parameters for that code and opens payment with those two values.
 */
package cmj.app_mine.contract;

import android.content.Context;

import cmj.baselibrary.alipay.PayResultListener;
import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;

/**
 * 待支付金币订单选择支付方式页的交互接口
 */
public class ChoicePayContract {

    public interface View extends BaseView<Presenter>, ContractImpl, LoadImpl {
        /** 发起支付所在的页面 */
        Context getContext();

        /** 支付结果的接收者 */
        PayResultListener getListener();
    }

    public interface Presenter extends BasePresenter {
        /** 按支付码（appalipay 或 weixinpay）取支付参数并调起支付 */
        void requestPayUrl(String payCode);
    }
}
