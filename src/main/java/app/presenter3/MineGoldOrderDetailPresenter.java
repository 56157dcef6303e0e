/*
 * Loads one gold order's detail and can cancel that order. requestData fetches the detail by order
 * id, keeps the first returned item in activeData and tells the view to refresh; getActiveData
 * hands it out. activeData starts as an empty result object, so the getter returns a non-null
 * object even before any response. deleteOrder sends a cancel request with the given user and
 * order ids and calls view.deleteItem on success.
 */
package app.presenter3;

import cmj.app_mine.contract.MineGoldOrderDetailContract;
import cmj.baselibrary.data.request.ReqCancelGoldOrder;
import cmj.baselibrary.data.request.ReqGetGoldOrderDetail;
import cmj.baselibrary.data.result.GetGoldOrderDetailResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;

public class MineGoldOrderDetailPresenter implements MineGoldOrderDetailContract.Presenter {
    public MineGoldOrderDetailContract.View view;
    public ReqGetGoldOrderDetail orderDetailRequest;
    public GetGoldOrderDetailResult activeData;
    public MineGoldOrderDetailPresenter(MineGoldOrderDetailContract.View view) {
        this.view = view;
        view.setPresenter(this);
        activeData = new GetGoldOrderDetailResult();
    }

    /**
     * Empty, so nothing loads on attach; loading starts only when the view calls requestData.
     */
    @Override
    public void bindPresenter() {

    }

    @Override
    public void deleteOrder(String userid, String orderid) {
        ReqCancelGoldOrder reqCancelGoldOrder = new ReqCancelGoldOrder();
        reqCancelGoldOrder.setUserid(userid);
        reqCancelGoldOrder.setOrderid(orderid);
        ApiClient.getApiClientInstance().cancelMineGoldOrder(reqCancelGoldOrder, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<Object>() {

            @Override
            public void onProcessResult(ArrayList<Object> dataList) {
                view.deleteItem();
            }

        }));
    }

    @Override
    public void onDetach() {
        if (view != null)
            view = null;
    }

    @Override
    public void requestData(String orderId) {
        // Built on first use and reused; each call changes only the order id.
        if (orderDetailRequest == null)
            orderDetailRequest = new ReqGetGoldOrderDetail();
        orderDetailRequest.setOrderid(orderId);
        ApiClient.getApiClientInstance().getMineGoldOrderDetail(orderDetailRequest, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetGoldOrderDetailResult>() {
            @Override
            public void onProcessResult(ArrayList<GetGoldOrderDetailResult> dataList) {
                // Only element 0 is kept, so the response list must not be empty.
                activeData = dataList.get(0);
                view.updateActiveList();
            }
        }));
    }

    @Override
    public GetGoldOrderDetailResult getActiveData() {
        return activeData;
    }


}
