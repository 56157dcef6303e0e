/*
 * Pages through the user's gold orders and cancels or deletes single orders. bindPresenter loads
 * page 1. requestData asks for 20 orders of a given page, replaces orderList with the response and
 * passes the page index back to the view. orderList holds only the latest page and never gathers
 * earlier ones. cancelOrder and delOrder each send one request and notify the view on success
 * without touching orderList.
 */
package app.presenter3;

import cmj.app_mine.contract.MineGoldOrderListContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.request.ReqCancelGoldOrder;
import cmj.baselibrary.data.request.ReqDeleteGoldOrder;
import cmj.baselibrary.data.request.ReqGetGoldOrderList;
import cmj.baselibrary.data.result.GetGoldOrderListResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

public class MineGoldOrderListPresenter implements MineGoldOrderListContract.Presenter {
    public MineGoldOrderListContract.View view;
    public ReqGetGoldOrderList listRequest;
    public List<GetGoldOrderListResult> orderList;

    public MineGoldOrderListPresenter(MineGoldOrderListContract.View view) {
        this.view = view;
        view.setPresenter(this);
        // Starts empty, so getActiveListData returns an empty list rather than null before the
        // first response.
        orderList = new ArrayList<>();
    }

    @Override
    public void bindPresenter() {
        requestData(1);
    }

    @Override
    public void cancelOrder(String userid, String orderid) {
        ReqCancelGoldOrder reqCancelGoldOrder = new ReqCancelGoldOrder();
        reqCancelGoldOrder.setUserid(userid);
        reqCancelGoldOrder.setOrderid(orderid);
        ApiClient.getApiClientInstance().cancelMineGoldOrder(reqCancelGoldOrder, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<Object>() {

            @Override
            public void onProcessResult(ArrayList<Object> dataList) {
                view.cancelItem();
            }

        }));
    }

    @Override
    public void delOrder(String orderId) {
        // The delete request carries only the order id; unlike cancel, no user id is sent.
        ReqDeleteGoldOrder reqCancelGoldOrder = new ReqDeleteGoldOrder();
        reqCancelGoldOrder.setOrderid(orderId);
        ApiClient.getApiClientInstance().deleteMineGoldOrder(reqCancelGoldOrder, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<Object>() {

            @Override
            public void onProcessResult(ArrayList<Object> dataList) {
                view.delItem();
            }

        }));
    }

    @Override
    public void onDetach() {
        if (view != null)
            view = null;
    }

    /**
     * pageIndex is final because the anonymous callback captures it and hands it to
     * view.updateActiveList.
     */
    @Override
    public void requestData(final int pageIndex) {
        if (listRequest == null)
            listRequest = new ReqGetGoldOrderList();
        // The page size is fixed at 20, and page 1 is the first page, as bindPresenter shows, so
        // page 2 asks for the second block of 20.
        listRequest.setPagesize(20);
        listRequest.setPageindex(pageIndex);
        // Unlike the order id in the other presenters, the user id is refreshed on every call,
        // although the request object itself is reused.
        listRequest.setUserid(BaseApplication.getInstance().getUserIdSafe());
        ApiClient.getApiClientInstance().getMineGoldOrderList(listRequest, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetGoldOrderListResult>() {
            @Override
            public void onProcessResult(ArrayList<GetGoldOrderListResult> dataList) {
                // The list is replaced, not appended to, so the view must combine pages itself if
                // it needs them.
                orderList = dataList;
                view.updateActiveList(pageIndex);
            }
        }));
    }

    @Override
    public List<GetGoldOrderListResult> getActiveListData() {
        return orderList;
    }


}
