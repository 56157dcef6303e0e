/*
 * Fetches payment parameters for an existing order, whose id is fixed when the presenter is built,
 * and starts the client payment with the view's context and listener. requestPayUrl picks the
 * endpoint by pay code, and the asynchronous callback uses the first returned entry. onDetach
 * drops the view reference.
 */
package app.presenter3;

import cmj.app_mine.contract.ChoicePayContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.request.ReqGoldOrederCommon;
import cmj.baselibrary.data.result.GetMallAlipayResult;
import cmj.baselibrary.data.result.GetMallWechatPayResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;

import app.util.AlipayHelper;
import app.util.PayListenerRegistry;

public class ChoicePayPresenter implements ChoicePayContract.Presenter
{
    private ChoicePayContract.View view;
    private String orderId;

    public ChoicePayPresenter(ChoicePayContract.View view, String orderId)
    {
        this.view = view;
        this.orderId = orderId;
        // Hands this presenter to the view, so the pair is wired as soon as construction finishes.
        view.setPresenter(this);
    }

    @Override
    public void requestPayUrl(String payCode)
    {
        ReqGoldOrederCommon requst = new ReqGoldOrederCommon();
        requst.setUserid(BaseApplication.getInstance().getUserIdSafe());
        requst.setOrderid(orderId);
        // Only the exact code "appalipay" takes the Alipay endpoint, and every other code,
        // including an unknown one, goes to the WeChat endpoint. A null payCode throws
        // NullPointerException here.
        if (payCode.equals("appalipay")) {
            ApiClient.getApiClientInstance().getGoldAlipayUrl(requst, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetMallAlipayResult>() {
                @Override
                public void onProcessResult(ArrayList<GetMallAlipayResult> data) {
                    // Only the first returned entry is used, so the response list must be
                    // non-empty.
                    new AlipayHelper().pay(view.getContext(), data.get(0), view.getListener());
                }
            }));
        } else {
            ApiClient.getApiClientInstance().getGoldWechatPayUrl(requst, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetMallWechatPayResult>() {
                @Override
                public void onProcessResult(ArrayList<GetMallWechatPayResult> data) {
                    PayListenerRegistry.startWechatPay(view.getContext(), data.get(0), view.getListener());
                }
            }));
        }
    }
    @Override
    public void bindPresenter()
    {

    }

    @Override
    public void onDetach()
    {
        if (view != null)
        {
            view = null;
        }
    }
}
