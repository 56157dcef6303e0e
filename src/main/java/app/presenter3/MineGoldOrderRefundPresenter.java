/*
 * Submits a refund for a gold order and shows the outcome to the view as a message. refundOrder
 * builds a request from the order id, user id and integer remark, and on success shows a fixed
 * notice that the application was sent and awaits system review. bindPresenter is empty, so
 * nothing loads on attach.
 */
package app.presenter3;

import cmj.app_mine.contract.MineGoldOrderRefundContract;
import cmj.baselibrary.data.request.ReqPostRefundOrder;
import cmj.baselibrary.data.result.GetGoldOrderDetailResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;

/**
 * 金币订单退款
 */
public class MineGoldOrderRefundPresenter implements MineGoldOrderRefundContract.Presenter {
    public MineGoldOrderRefundContract.View view;
    public ReqPostRefundOrder refundRequest;

    public MineGoldOrderRefundPresenter(MineGoldOrderRefundContract.View view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void bindPresenter() {

    }

    @Override
    public void onDetach() {
        if (view != null)
            view = null;
    }

    @Override
    public void refundOrder(String userid, String orderid, int remark) {
        // A new request is built on each call, so no field carries over from an earlier refund.
        refundRequest = new ReqPostRefundOrder();
        refundRequest.setOrderid(orderid);
        refundRequest.setRemark(remark);
        refundRequest.setUserid(userid);
        ApiClient.getApiClientInstance().refundMineGoldOrder(refundRequest, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetGoldOrderDetailResult>() {
            @Override
            public void onProcessResult(ArrayList<GetGoldOrderDetailResult> dataList) {
                // The returned list is ignored; only reaching success matters here.
                view.showResult("申请退款成功,请等待系统审核");
            }
        }));
    }

}
