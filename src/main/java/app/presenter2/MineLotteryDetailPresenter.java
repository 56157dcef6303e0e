/*
 * Fetches the detail of one win by winner id and shows it. requestData builds a new request on
 * each call. The callback stores the first element in mineLotteryDetail and passes it to
 * view.updateUi. The constructor seeds an empty result so the getter returns an object before any
 * response arrives. bindPresenter does nothing, so loading starts only when requestData is called.
 */
package app.presenter2;

import cmj.app_square.contract.MineLotteryDetailContract;
import cmj.baselibrary.data.request.ReqGetMineLotteryDetail;
import cmj.baselibrary.data.result.GetMineLotteryDetailResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;

public class MineLotteryDetailPresenter implements MineLotteryDetailContract.Presenter {
    public MineLotteryDetailContract.View view;
    public GetMineLotteryDetailResult mineLotteryDetail;

    public ReqGetMineLotteryDetail request;

    public MineLotteryDetailPresenter(MineLotteryDetailContract.View view) {
        this.view = view;
        this.view.setPresenter(this);
        mineLotteryDetail = new GetMineLotteryDetailResult();
    }

    @Override
    public void bindPresenter() {

    }

    @Override
    public void onDetach() {
        if (view != null) {
            view = null;
        }
    }

    @Override
    public void requestData(String winnerId) {
        request = new ReqGetMineLotteryDetail();
        // Only the winner id is sent; no user id is set on this request.
        request.setWinnerid(winnerId);
        ApiClient.getApiClientInstance().getMineLotteryDetail(request, new SimpleArrayCallBack<GetMineLotteryDetailResult>(view, new ProcessArrayCallBack<GetMineLotteryDetailResult>() {
            @Override
            public void onProcessResult(ArrayList<GetMineLotteryDetailResult> d) {
                // Only the first element is used; an empty list leaves the screen as it is.
                if (d == null || d.isEmpty()) {
                    return;
                }
                mineLotteryDetail = d.get(0);
                view.updateUi(mineLotteryDetail);
            }
        }));
    }


    @Override
    public GetMineLotteryDetailResult getMineLotteryDetailResult() {
        return mineLotteryDetail;
    }
}
