/*
 * Loads the detail of the information whose id is given at construction, keeps the first returned
 * record for getNewsDetailsData, and posts comments built by the view. bindPresenter starts the
 * load. The detail stays null until the response arrives, so the view should read it after
 * updateNewsDetailsView.
 */
package presenter;

import cmj.app_government.mvp.contract.GovernInfoDetailContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqGovernAddComent;
import cmj.baselibrary.data.request.ReqGovernInsInfoList;
import cmj.baselibrary.data.result.GetGovernInfoDetailResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;

/**
 * One piece of government information, and the comments written on it.
 */
public class GovernInfoDetailPresenter implements GovernInfoDetailContract.Presenter {
    private GovernInfoDetailContract.View view;
    private final int infoId;
    /**
     * Null until a non-empty response arrives; only the first element of the result list is kept.
     */
    private GetGovernInfoDetailResult detail;

    public GovernInfoDetailPresenter(GovernInfoDetailContract.View v, int infoId) {
        this.view = v;
        this.infoId = infoId;
        view.setPresenter(this);
    }

    @Override
    public void onDetach() {
        view = null;
    }

    @Override
    public void bindPresenter() {
        ReqGovernInsInfoList request = new ReqGovernInsInfoList();
        request.setUserid(BaseApplication.getInstance().getUserIdSafe());
        request.setInfoid(infoId);
        ApiClient.getApiClientInstance().getGovernInfoDetail(request, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetGovernInfoDetailResult>() {
            @Override
            public void onProcessResult(ArrayList<GetGovernInfoDetailResult> list) {
                // A null or empty list shows the empty state instead of reading element 0.
                if (list == null || list.isEmpty()) {
                    view.getEmptyData();
                    return;
                }
                detail = list.get(0);
                view.updateNewsDetailsView();
            }

            @Override
            public void onProcessResultBean(BaseArrayResult bean) {
                // Any unsuccessful result shows the empty state, whatever the page, since this is
                // a single record.
                if (!bean.isSuccessRequest())
                    view.getEmptyData();
            }
        }, true));
    }

    @Override
    public GetGovernInfoDetailResult getNewsDetailsData() {
        return detail;
    }

    @Override
    public void addComment(ReqGovernAddComent comment) {
        // The request is sent exactly as the view built it. Success only notifies the view, and
        // the stored detail is not fetched again.
        ApiClient.getApiClientInstance().addGovernComment(comment, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack() {
            @Override
            public void onProcessResult(ArrayList list) {
                view.addCommentSuccess();
            }
        }));
    }
}
