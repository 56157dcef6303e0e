/*
 * Drives an order confirmation screen. It loads the user's address list, creates an order from the
 * supplied request, and then either reports a zero pay price to the view or fetches payment
 * parameters and starts the client payment. Created orders are cached in orderResults, which
 * getOrederResult and requestPayUrl share. requestPayUrl therefore pays the newly created order
 * when one exists and otherwise falls back to the order id given to the constructor. Every server
 * reply arrives through an asynchronous callback that writes the cached list and then notifies the
 * view.
 */
package app.presenter3;

import cmj.app_mine.contract.GoldMakeSureOrderContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.request.ReqCommonTwo;
import cmj.baselibrary.data.request.ReqCreateGoldMallOrder;
import cmj.baselibrary.data.request.ReqOrederCommon;
import cmj.baselibrary.data.result.CreateGoldMallOrderResult;
import cmj.baselibrary.data.result.GetAddressDetailsResult;
import cmj.baselibrary.data.result.GetMallAlipayResult;
import cmj.baselibrary.data.result.GetMallWechatPayResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;
import cmj.baselibrary.network.api.ApiMallClient;

import java.util.ArrayList;
import java.util.List;

import app.util.AlipayHelper;
import app.util.PayListenerRegistry;

public class GoldMakeSureOrderPresenter implements GoldMakeSureOrderContract.Presenter
{
    private GoldMakeSureOrderContract.View view;
    private List<GetAddressDetailsResult> addressList;
    private List<CreateGoldMallOrderResult> orderResults;
    /**
     * Null when the one-argument constructor is used. requestPayUrl then sends a null order id
     * unless an order has already been created.
     */
    private String orderId;//传过来需要付款的Id

    public GoldMakeSureOrderPresenter(GoldMakeSureOrderContract.View view,String orderId)
    {
        this.view = view;
        this.orderId = orderId;
        view.setPresenter(this);
    }

    public GoldMakeSureOrderPresenter(GoldMakeSureOrderContract.View view)
    {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void bindPresenter(){
        ReqCommonTwo reqCommonTwo = new ReqCommonTwo();
        reqCommonTwo.setUserid(BaseApplication.getInstance().getUserIdSafe());
        // The address list comes from ApiMallClient, not ApiClient. The callback replaces
        // addressList as a whole and then asks the view to redraw.
        ApiMallClient.getApiClientInstance(BaseApplication.getInstance()).getAddressList(reqCommonTwo, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetAddressDetailsResult>()
        {
            @Override
            public void onProcessResult(ArrayList<GetAddressDetailsResult> data)
            {
                addressList = data;
                view.updateAddressView();
            }
        }));
    }

    @Override
    public List<GetAddressDetailsResult> getAddressData()
    {
        // Returns null until the address request has answered.
        return addressList;
    }

    @Override
    public CreateGoldMallOrderResult getOrederResult()
    {
        // Null before any order has been created; after that only the first created order is
        // exposed.
        if (orderResults != null)
        {
            return orderResults.get(0);
        }
        else
        {
            return null;
        }
    }

    @Override
    public void requestCreateOrder(final ReqCreateGoldMallOrder order)
    {
        // The user id is written into the caller's request object, so the order passed in is
        // changed.
        order.setUserid(BaseApplication.getInstance().getUserIdSafe());
        ApiClient.getApiClientInstance().cresteGoldMallOrder(order, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<CreateGoldMallOrderResult>()
        {
            @Override
            public void onProcessResult(ArrayList<CreateGoldMallOrderResult> data)
            {
                orderResults = data;
                // A non-zero pay price chains straight into requestPayUrl with the request's own
                // pay code. For example, a pay price of 12 goes on to fetch payment parameters,
                // while 0 ends with payOnlyGoldSuccess and makes no payment call.
                if (data.get(0).getPayprice() != 0)
                    requestPayUrl(order.getPaycode());
                else
                    view.payOnlyGoldSuccess();
            }
        }));
    }

    @Override
    public void requestPayUrl(String payCode)
    {
        ReqOrederCommon requst = new ReqOrederCommon();
        requst.setUserid(BaseApplication.getInstance().getUserIdSafe());
        requst.setOrderid(orderResults != null ? orderResults.get(0).getOrderid() : orderId);//后台返回的是数组，只取第一个订单
        // Any code other than "appalipay" is sent to the WeChat endpoint.
        if (payCode.equals("appalipay")) {
            ApiClient.getApiClientInstance().getGoldAlipayUrl(requst, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetMallAlipayResult>() {
                @Override
                public void onProcessResult(ArrayList<GetMallAlipayResult> data) {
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
    public void onDetach()
    {
        if (view != null)
        {
            view = null;
        }
    }
}
