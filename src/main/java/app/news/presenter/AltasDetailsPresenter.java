/*
 * Loads one photo album's details for its screen and sends collect and comment requests for the
 * current user. The constructor registers itself with the view. bindPresenter then fetches the
 * details, keeps the first returned item in newsDetails and tells the view to refresh, after which
 * the view reads the item back through getAltasDetailsData. Collect and comment calls report their
 * outcome through view callbacks, and onDetach drops the view reference.
 */
package app.news.presenter;

import android.text.TextUtils;

import cmj.app_news.ui.news.contract.AltasDetailsActivityContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqAddComment;
import cmj.baselibrary.data.request.ReqCollectOrUnCollect;
import cmj.baselibrary.data.request.ReqGetAltasDetails;
import cmj.baselibrary.data.result.GetAltasDetailsResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;

public class AltasDetailsPresenter implements AltasDetailsActivityContract.Presenter{

    private AltasDetailsActivityContract.View view;
    /**
     * Either id may be empty, but bindPresenter fetches only when at least one is set, and both
     * are sent in the details request.
     */
    private String albumId, newsId;
    private GetAltasDetailsResult newsDetails;
    /**
     * Built on the first requestCollect call and reused afterwards, so its album id and user id
     * stay as they were at that first call.
     */
    private ReqCollectOrUnCollect collectRequest;


    public AltasDetailsPresenter(AltasDetailsActivityContract.View view, String albumId, String newsId) {
        this.view = view;
        this.albumId = albumId;
        this.newsId = newsId;
        view.setPresenter(this);
    }

    @Override
    public void bindPresenter() {

        // With both ids empty there is nothing to look up, so the view shows a tip and no request
        // is made.
        if (TextUtils.isEmpty(albumId) && TextUtils.isEmpty(newsId)) {
            view.showToastTips("图集不存在");
        } else {
            ReqGetAltasDetails request = new ReqGetAltasDetails();
            request.setId(albumId);
            request.setNewsid(newsId);
            // Guests are sent the user id "0"; logged-in users send their member user id.
            request.setUserid(BaseApplication.getInstance().isLoggedIn() ? BaseApplication.getInstance().getMemberMessage().getUserid() : "0");
            ApiClient.getApiClientInstance().getAltasDetails(request,
                    new SimpleArrayCallBack<GetAltasDetailsResult>(view, new ProcessArrayCallBack<GetAltasDetailsResult>() {
                        @Override
                        public void onProcessResult(ArrayList<GetAltasDetailsResult> array) {
                            // Only the first returned item is kept, and it replaces any earlier
                            // details.
                            newsDetails = array.get(0);
                            view.updateView();
                        }
                    }));
        }
    }

    @Override
    public GetAltasDetailsResult getAltasDetailsData() {
        return newsDetails;
    }

    @Override
    public void requestCollect() {
        if (collectRequest == null) {
            collectRequest = new ReqCollectOrUnCollect();
            collectRequest.setConnid(albumId);
            collectRequest.setConntype(0);
            collectRequest.setUserid(BaseApplication.getInstance().getUserIdSafe());
        }
        ApiClient.getApiClientInstance().doCollectOrUnCollect(collectRequest, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack() {
            @Override
            public void onProcessResultBean(BaseArrayResult baseResultBean) {
                // A response state of 1 is passed to the view as true (collected); any other state
                // is passed as false.
                view.updateCollect(baseResultBean.state == 1);
            }

            @Override
            public void onProcessResult(ArrayList array) {

            }
        }));
    }

    @Override
    public void addComment(ReqAddComment request) {
        ApiClient.getApiClientInstance().addNewsComment(request, new SimpleArrayCallBack(view, new ProcessArrayCallBack() {
            @Override
            public void onProcessResultBean(BaseArrayResult result) {
                // The view is told only about a successful request, and it receives the gift value
                // from the result.
                if (result.isSuccessRequest()) {
                    view.addCommentSuccess(result.gift);
                }
            }

            @Override
            public void onProcessResult(ArrayList array) {

            }
        }));
    }

    @Override
    public void onDetach() {
        if (view != null) {
            view = null;
        }
    }
}
