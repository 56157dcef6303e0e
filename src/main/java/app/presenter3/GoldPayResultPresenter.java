/*
 * Loads the detail of one gold order by id and hands it to the view. requestData reuses one
 * request object and sets the order id on it. On response it keeps the first element as activeData
 * and asks the view to refresh. bindPresenter does nothing, so the view has to call requestData
 * itself to get any data.
 */
package app.presenter3;

import cmj.app_mine.contract.GoldPayResultContract;
import cmj.baselibrary.data.request.ReqGetGoldOrderDetail;
import cmj.baselibrary.data.result.GetGoldOrderDetailResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;

public class GoldPayResultPresenter implements GoldPayResultContract.Presenter {

    private GoldPayResultContract.View view;

    /**
     * Created on the first call and reused; each call overwrites only the order id.
     */
    private ReqGetGoldOrderDetail orderRequest;
    private GetGoldOrderDetailResult activeData;

    public GoldPayResultPresenter(GoldPayResultContract.View view) {
        this.view = view;
        view.setPresenter(this);
        // Starts as an empty result object so getActiveData returns a non-null value before the
        // first response.
        activeData = new GetGoldOrderDetailResult();
    }

    @Override
    public void bindPresenter() {

    }

    @Override
    public GetGoldOrderDetailResult getActiveData() {
        return activeData;
    }

    @Override
    public void onDetach() {
        if (view != null) {
            view = null;
        }
    }

    @Override
    public void requestData(String orderId) {
        if (orderRequest == null) {
            orderRequest = new ReqGetGoldOrderDetail();
        }
        orderRequest.setOrderid(orderId);
        ApiClient.getApiClientInstance().getMineGoldOrderDetail(orderRequest,
                new SimpleArrayCallBack<GetGoldOrderDetailResult>(view, new ProcessArrayCallBack<GetGoldOrderDetailResult>() {
                    @Override
                    public void onProcessResult(ArrayList<GetGoldOrderDetailResult> result) {
                        // Only the first element of the response is kept, and any further elements
                        // are dropped.
                        activeData = result.get(0);
                        view.updateActiveList();
                    }
                }));
    }
}
