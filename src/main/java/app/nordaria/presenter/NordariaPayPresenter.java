/*
 * Drives the listing fee payment screen. bindPresenter has the view prepare both requests.
 * requestAlipayData or requestWeixinpayData then fetches payment parameters from the server,
 * passes the first returned item to AlipayHelper or PayListenerRegistry, and passes along the
 * view's context and listener.
 */
package app.nordaria.presenter;

import app.util.AlipayHelper;
import app.util.PayListenerRegistry;

import cmj.baselibrary.data.request.ReqGetNordariaAlipayurl;
import cmj.baselibrary.data.request.ReqGetNordariaWeixinpayurl;
import cmj.baselibrary.data.result.GetMallAlipayResult;
import cmj.baselibrary.data.result.GetMallWechatPayResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import com.valtemex.ui.contract.NordariaPayActivityContract;

import java.util.ArrayList;

/**
 * 发布费支付：向服务器取支付参数，交给支付宝或微信支付，结果回到页面的 PayResultListener
 */
public class NordariaPayPresenter implements NordariaPayActivityContract.Presenter {

    /**
     * Cleared by onDetach; the response callbacks read it to get the context and listener.
     */
    public NordariaPayActivityContract.View view;

    public NordariaPayPresenter(NordariaPayActivityContract.View view) {
        this.view = view;
        view.setPresenter(this);
    }

    /**
     * The view builds both requests from its price and listing here, so they are ready when the
     * pay button passes them back.
     */
    @Override
    public void bindPresenter() {
        view.getNordariaAliPay();
        view.getNordariaWeixinPay();
    }

    @Override
    public void requestAlipayData(ReqGetNordariaAlipayurl request) {
        ApiClient.getApiClientInstance().getNordariaAlipayUrl(request, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetMallAlipayResult>() {
            @Override
            public void onProcessResult(ArrayList<GetMallAlipayResult> data) {
                // Only the first element of the returned list is used as the payment parameters.
                new AlipayHelper().pay(view.getContext(), data.get(0), view.getListener());
            }
        }, true));
    }

    @Override
    public void requestWeixinpayData(ReqGetNordariaWeixinpayurl request) {
        ApiClient.getApiClientInstance().getNordariaWeixinpayUrl(request, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetMallWechatPayResult>() {
            @Override
            public void onProcessResult(ArrayList<GetMallWechatPayResult> data) {
                // The WeChat payment's result reaches view.getListener() through
                // PayListenerRegistry, not through this presenter.
                PayListenerRegistry.startWechatPay(view.getContext(), data.get(0), view.getListener());
            }
        }, true));
    }

    @Override
    public void onDetach() {
        view = null;
    }
}
