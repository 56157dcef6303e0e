/*
 * Runs a payment through the Alipay SDK's PayTask on a background thread and reports the outcome
 * on the handler's thread. pay stores the listener and starts a thread running payOrder, which
 * blocks in payV2 and then posts the result map as a what-1 message. handleMessage parses that map
 * with PayResult and turns its status code into a listener call and a toast.
 */
package app.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import cmj.baselibrary.alipay.PayResultListener;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.result.GetMallAlipayResult;

import com.alipay.sdk.app.PayTask;

import p1.PayResult;

import java.util.Map;

public class AlipayHelper {
    
    public final int payType = 1;
    
    
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    
                    payResult.parse();
                    
                    String resultStatus = payResult.getResultStatus();
                    
                    // Only 9000 calls onPaySuccess. For 5000, 6001 and 6002 a toast is shown and
                    // the listener is not called. Every other status calls onPayFail.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        payListener.onPaySuccess(payType);
                        
                        Toast.makeText(BaseApplication.getInstance(), "支付成功", Toast.LENGTH_SHORT).show();
                    } else {
                        
                        if (TextUtils.equals(resultStatus, "5000")) {
                            Toast.makeText(BaseApplication.getInstance(), "重复请求", Toast.LENGTH_SHORT).show();
                        } else if (TextUtils.equals(resultStatus, "6001")) {
                            Toast.makeText(BaseApplication.getInstance(), "取消支付", Toast.LENGTH_SHORT).show();
                            
                        } else if (TextUtils.equals(resultStatus, "6002")) {
                            Toast.makeText(BaseApplication.getInstance(), "网络连接出错", Toast.LENGTH_SHORT).show();
                        } else {
                            
                            payListener.onPayFail(payType);
                            
                            Toast.makeText(BaseApplication.getInstance(), "支付失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };
    
    public PayResultListener payListener;

    
    // PayTask blocks, so the payment runs on a background thread.
    public void pay(final Context context, final GetMallAlipayResult payInfo, PayResultListener listener) {
        
        // Set before the thread starts, so it is in place when the result arrives. A second pay
        // call replaces it, so an earlier payment's result then reaches the newer listener.
        this.payListener = listener;
    
        Runnable payRunnable = () -> payOrder(context, payInfo);
        
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
    
    
    private void payOrder(Context context, GetMallAlipayResult payInfo) {
        // The cast requires context to be an Activity; anything else throws on the background
        // thread, and no message is posted.
        PayTask alipay = new PayTask((Activity) context);
        Map<String, String> result = alipay.payV2(payInfo.getOrderstring(), true);
        
        Message msg = new Message();
        // Must match case 1 in handleMessage, or the default branch drops the result.
        msg.what = 1;
        msg.obj = result;
        handler.sendMessage(msg);
    }
    
}
