/*
 * Loads a news article for its details screen, along with an ad list and the first page of hot
 * comments, and sends like, collect and comment requests. bindPresenter picks the data source by
 * mode: mode 1 fetches through getCloudNewsDetails only, and any other mode fetches the regular
 * details plus ads and comments. Results are stored in newsDetails, adList and commentList, and
 * the view reads them through the getters after each update call. The two article details requests
 * pass the view to SimpleArrayCallBack, while the other requests pass null.
 */
package app.news.presenter;

import android.text.TextUtils;

import cmj.app_news.ui.news.contract.NewsDetailsActivityContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqAddComment;
import cmj.baselibrary.data.request.ReqCollectOrUnCollect;
import cmj.baselibrary.data.request.ReqComment;
import cmj.baselibrary.data.request.ReqGetAdList;
import cmj.baselibrary.data.request.ReqGetCommentList;
import cmj.baselibrary.data.request.ReqGetNewsDetails;
import cmj.baselibrary.data.request.ReqSupportNews;
import cmj.baselibrary.data.result.GetAdListResult;
import cmj.baselibrary.data.result.GetCommentListResult;
import cmj.baselibrary.data.result.GetNewsDetailsResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiAdClient;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

public class NewsDetailsPresenter implements NewsDetailsActivityContract.Presenter {

    private NewsDetailsActivityContract.View view;
    private String newsId;
    private GetNewsDetailsResult newsDetails;
    private ReqCollectOrUnCollect collectRequest;
    private ReqGetCommentList commentRequest;
    private List<GetCommentListResult> commentList;
    private List<GetAdListResult> adList;
    /**
     * Only the value 1 is treated specially and selects the cloud details request; every other
     * value takes the regular path.
     */
    private int mode;

    public NewsDetailsPresenter(NewsDetailsActivityContract.View view, String newsId, int mode) {
        this.view = view;
        this.newsId = newsId;
        this.mode = mode;
        view.setPresenter(this);
    }

    @Override
    public void bindPresenter() {

        // Without a news id there is nothing to fetch, so the view shows a tip and no request is
        // sent.
        if (TextUtils.isEmpty(newsId)) {
            view.showToastTips("新闻走丢啦");
        } else {
            // The user id is "0" for guests, and the platform string "android" is sent with the
            // news id.
            ReqGetNewsDetails request =
                    new ReqGetNewsDetails(newsId,
                            BaseApplication.getInstance().isLoggedIn() ? BaseApplication.getInstance().getMemberMessage().getUserid() : "0",
                            "android");

            // Only this branch also loads the ad list and the comment page; mode 1 loads the
            // article alone.
            if (mode != 1) {
                ApiClient.getApiClientInstance().getNewsDetails(request,
                        new SimpleArrayCallBack<GetNewsDetailsResult>(view, new ProcessArrayCallBack<GetNewsDetailsResult>() {
                            @Override
                            public void onProcessResult(ArrayList<GetNewsDetailsResult> array) {
                                // A null or empty response leaves newsDetails unchanged, and the
                                // view is not updated.
                                if (array != null && array.size() > 0) {
                                    newsDetails = array.get(0);
                                    view.updateNewsDetailsView();
                                }
                            }

                            @Override
                            public void onProcessResultBean(BaseArrayResult bean) {
                                // The gold dialog is shown only when the request succeeded and
                                // returned a non-empty gift value.
                                if (bean.isSuccessRequest() && !TextUtils.isEmpty(bean.gift)) {
                                    view.showAddGoldDialog(bean.gift);
                                }
                            }
                        }, true));
                // Ads are requested with the "detailsleft" key and the safe user id, and the
                // result is stored in adList when it arrives.
                ReqGetAdList adRequest = new ReqGetAdList("detailsleft", BaseApplication.getInstance().getUserIdSafe());
                ApiAdClient.getApiClientInstance(BaseApplication.getInstance()).getAdList(adRequest, new SimpleArrayCallBack<GetAdListResult>(null, new ProcessArrayCallBack<GetAdListResult>() {
                    @Override
                    public void onProcessResult(ArrayList<GetAdListResult> array) {
                        adList = array;
                        view.updateAdView();
                    }
                }));
                // Page 1 of hot comments is requested directly after the other two calls, not from
                // their callbacks.
                requestCommentData(1);
            } else {
                // The cloud path handles its response the same way as the regular path, but it
                // requests no ads or comments.
                ApiClient.getApiClientInstance().getCloudNewsDetails(request,
                        new SimpleArrayCallBack<GetNewsDetailsResult>(view, new ProcessArrayCallBack<GetNewsDetailsResult>() {
                            @Override
                            public void onProcessResult(ArrayList<GetNewsDetailsResult> array) {
                                if (array != null && array.size() > 0) {
                                    newsDetails = array.get(0);
                                    view.updateNewsDetailsView();
                                }
                            }

                            @Override
                            public void onProcessResultBean(BaseArrayResult bean) {
                                if (bean.isSuccessRequest() && !TextUtils.isEmpty(bean.gift)) {
                                    view.showAddGoldDialog(bean.gift);
                                }
                            }
                        }, true));
            }
        }
    }

    @Override
    public void requestCommentData(final int pageIndex) {
        if (commentRequest == null) {
            commentRequest = new ReqGetCommentList();
            commentRequest.setUserid(BaseApplication.getInstance().getLoggedInUserId());
            // This list holds hot comments (ishot 1) in pages of 10. The request is cached after
            // first use so only the page index changes, and each response replaces commentList.
            commentRequest.setIshot(1);
            commentRequest.setPagesize(10);
            commentRequest.setNewsid(newsId);
        }
        commentRequest.setPageindex(pageIndex);
        ApiClient.getApiClientInstance().getCommentList(commentRequest,
                new SimpleArrayCallBack<GetCommentListResult>(null, new ProcessArrayCallBack<GetCommentListResult>() {
                    @Override
                    public void onProcessResult(ArrayList<GetCommentListResult> array) {
                        commentList = array;
                        view.updateHotCommentAdapter();
                    }
                }, false));
    }

    @Override
    public void supportNews() {
        // A new request is built for every like, unlike the cached collect request.
        ReqSupportNews request = new ReqSupportNews();
        request.setNewsid(newsId);
        request.setUserid(BaseApplication.getInstance().getUserIdSafe());
        ApiClient.getApiClientInstance().doSupportNews(request, new SimpleArrayCallBack<>(null, new ProcessArrayCallBack() {
            @Override
            public void onProcessResultBean(BaseArrayResult baseResultBean) {
                // The view updates whatever the response says, because the bean's state is not
                // checked here.
                view.updateSupportView();
            }

            @Override
            public void onProcessResult(ArrayList array) {

            }
        }));
    }

    @Override
    public List<GetAdListResult> getAdList() {
        return adList;
    }

    @Override
    public void addComment(ReqAddComment request) {
        ApiClient.getApiClientInstance().addNewsComment(request, new SimpleArrayCallBack(null, new ProcessArrayCallBack() {
            @Override
            public void onProcessResultBean(BaseArrayResult result) {
                // The gift is passed on after a successful request.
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
    public void addCommentSupport(ReqComment request) {
        // A null request shows an error tip and returns before any call is made.
        if (request == null) {
            view.showToastTips("点赞出错",true);
            return;
        }
        ApiClient.getApiClientInstance().addSupportNewsComment(request, new SimpleArrayCallBack(null, new ProcessArrayCallBack() {
            @Override
            public void onProcessResult(ArrayList array) {

            }
        }));
    }

    @Override
    public List<GetCommentListResult> getCommentList() {
        return commentList;
    }

    @Override
    public GetNewsDetailsResult getNewsDetailsData() {
        return newsDetails;
    }

    @Override
    public void requestCollect() {
        // Built once for this news id and reused, so the user id is the one captured at the first
        // call.
        if (collectRequest == null) {
            collectRequest = new ReqCollectOrUnCollect();
            collectRequest.setConnid(newsId);
            collectRequest.setConntype(0);
            collectRequest.setUserid(BaseApplication.getInstance().getUserIdSafe());
        }
        ApiClient.getApiClientInstance().doCollectOrUnCollect(collectRequest, new SimpleArrayCallBack<>(null, new ProcessArrayCallBack() {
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
    public void onDetach() {
        if (view != null) {
            view = null;
        }
    }
}
