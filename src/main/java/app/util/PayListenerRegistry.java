/*
 * Starts a WeChat payment with the open SDK and reports the outcome to a PayResultListener.
 * startWechatPay copies the server-issued fields from GetMallWechatPayResult into a PayReq and
 * sends it, then registers a receiver for the in-app "WXPay" broadcast, whose int extra "data"
 * selects success, failure or cancel. The receiver, the IWXAPI and the context the receiver was
 * registered on are held in static fields shared by all calls. unregisterPayReceiver should
 * therefore get that same context once the result has been handled.
 */
package app.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import cmj.baselibrary.alipay.PayResultListener;
import cmj.baselibrary.data.result.GetMallWechatPayResult;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class PayListenerRegistry {

    public static BroadcastReceiver payReceiver;
    public static IWXAPI wxApi;
    private static Context payReceiverCtx;

    public PayListenerRegistry() {
    }


    public static void startWechatPay(final Context ctx, GetMallWechatPayResult data, final PayResultListener listener) {
        // Each call replaces payReceiver, so the receiver from an earlier call is unregistered
        // first; unregisterPayReceiver then reaches the receiver from the latest call.
        if (payReceiver != null && payReceiverCtx != null) {
            try {
                payReceiverCtx.unregisterReceiver(payReceiver);
            } catch (IllegalArgumentException ignored) {
            }
            payReceiverCtx = null;
        }
        payReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (listener == null) {
                    return;
                }

                // Code 0 means success and -1 means failure. -1 is also the default when the extra
                // is missing, and any other value, for example -2, is treated as a cancel.
                if (intent != null && intent.getAction().equals("WXPay")) {
                    int errorCode = intent.getIntExtra("data", -1);
                    if (errorCode == 0) {
                        listener.onPaySuccess(0);
                    } else if (errorCode == -1) {
                        listener.onPayFail(0);
                    } else {
                        ToastUtils.showShortAsync("用户取消");
                        listener.onPayCancel();
                    }
                }
            }
        };

        wxApi = WXAPIFactory.createWXAPI(ctx, data.getAppid());
        wxApi.registerApp(data.getAppid());

        PayReq request = new PayReq();
        request.appId = data.getAppid();
        request.partnerId = data.getPartnerid();
        request.prepayId = data.getPrepayid();
        request.packageValue = data.getPackages();
        request.nonceStr = data.getNoncestr();
        request.timeStamp = data.getTimestamp();
        request.sign = data.getSign();
        wxApi.sendReq(request);
        IntentFilter filter = new IntentFilter();
        filter.addAction("WXPay");
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from within this app.
        ctx.registerReceiver(payReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        // Remembered so that the next startWechatPay call can unregister this receiver from the
        // right context.
        payReceiverCtx = ctx;
    }


    public static void unregisterPayReceiver(Context ctx) {
        if (ctx != null && payReceiver != null) {
            ctx.unregisterReceiver(payReceiver);
            if (ctx == payReceiverCtx) {
                payReceiverCtx = null;
            }
        }
    }
}
