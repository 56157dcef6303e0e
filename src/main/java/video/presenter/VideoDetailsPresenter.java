/*
 * Drives a video detail screen that shows the video's details, its comments and a collect toggle.
 * bindPresenter starts the details request and the page 1 comment request, and the view reads the
 * results through getVideoDetails and getCommentList after updateView or updateCommentAdapter.
 * Most callbacks here pass null instead of the view to SimpleArrayCallBack and check view
 * themselves, so responses that arrive after onDetach do not reach the UI. Comment pages build up
 * in commentList instead of replacing it.
 */
package video.presenter;

import app.util.AppUtils;
import cmj.app_news.ui.video.contract.VideoDetailsContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqAddComment;
import cmj.baselibrary.data.request.ReqCollectOrUnCollect;
import cmj.baselibrary.data.request.ReqComment;
import cmj.baselibrary.data.request.ReqGetCommentList;
import cmj.baselibrary.data.request.ReqVideoDetails;
import cmj.baselibrary.data.result.GetCommentListResult;
import cmj.baselibrary.data.result.GetVideoDetailsResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

public class VideoDetailsPresenter implements VideoDetailsContract.Presenter {

    private VideoDetailsContract.View view;
    private final String videoId;
    /**
     * Page 1 sets this list and later pages are appended to it, so it grows across
     * requestCommentData calls.
     */
    private List<GetCommentListResult> commentList;
    /**
     * Built once with the video id, conntype 5 and the user id, and each requestCollect call
     * resends the same request.
     */
    private ReqCollectOrUnCollect collectRequest;
    private ReqGetCommentList commentRequest;
    private GetVideoDetailsResult details;

    public VideoDetailsPresenter(VideoDetailsContract.View view, String videoId) {
        this.view = view;
        this.videoId = videoId;
        view.setPresenter(this);
    }

    @Override
    public void addComment(ReqAddComment reqAddComment) {
        ApiClient.getApiClientInstance()
                .addNewsComment(1,
                        reqAddComment,
                        new SimpleArrayCallBack(null, new ProcessArrayCallBack() {
                            @Override
                            public void onProcessResult(ArrayList arrayList) {
                            }

                            @Override
                            public void onProcessResultBean(BaseArrayResult baseArrayResult) {
                                // addCommentSuccess receives the gift field of a successful
                                // request.
                                if (view != null && baseArrayResult.isSuccessRequest()) {
                                    view.addCommentSuccess(baseArrayResult.gift);
                                }
                            }
                        }));
    }

    @Override
    public void addCommentSupport(ReqComment reqAddCommentSupport) {
        // A null request shows an error toast and sends nothing; otherwise the response gets no
        // handling of its own here.
        if (reqAddCommentSupport == null) {
            view.showToastTips("点赞出错", true);
            return;
        }
        ApiClient.getApiClientInstance()
                .addSupportNewsComment(reqAddCommentSupport,
                        new SimpleArrayCallBack(null, new ProcessArrayCallBack() {
                            @Override
                            public void onProcessResult(ArrayList arrayList) {
                            }
                        }));
    }

    @Override
    public void bindPresenter() {
        // The two requests are independent, and nothing here orders their responses.
        requestVideoDetail();
        requestCommentData(1);
    }

    @Override
    public List<GetCommentListResult> getCommentList() {
        return commentList;
    }

    @Override
    public GetVideoDetailsResult getVideoDetails() {
        return details;
    }

    @Override
    public void onDetach() {
        if (view != null) {
            view = null;
        }
    }

    @Override
    public void requestCollect() {
        if (collectRequest == null) {
            collectRequest = new ReqCollectOrUnCollect();
            collectRequest.setConnid(videoId);
            collectRequest.setConntype(5);
            collectRequest.setUserid(BaseApplication.getInstance().getUserIdSafe());
        }
        ApiClient.getApiClientInstance()
                .doCollectOrUnCollect(collectRequest,
                        new SimpleArrayCallBack<>(null, new ProcessArrayCallBack() {
                            @Override
                            public void onProcessResult(ArrayList arrayList) {
                            }

                            @Override
                            public void onProcessResultBean(BaseArrayResult baseArrayResult) {
                                if (view == null) {
                                    return;
                                }
                                // The collect state comes from the server whatever the view showed
                                // before: state 1 gives true and any other value gives false.
                                view.updateCollect(baseArrayResult.state == 1);
                            }
                        }));
    }

    @Override
    public void requestCommentData(final int pageIndex) {
        if (commentRequest == null) {
            commentRequest = new ReqGetCommentList();
            commentRequest.setUserid(BaseApplication.getInstance().getLoggedInUserId());
            // Ten comments per page, fixed together with the user id and video id when the request
            // is first built.
            commentRequest.setPagesize(10);
            commentRequest.setVid(videoId);
        }
        commentRequest.setPageindex(pageIndex);
        ApiClient.getApiClientInstance()
                .getCommentList(1,
                        commentRequest,
                        new SimpleArrayCallBack(null, new ProcessArrayCallBack<GetCommentListResult>() {
                            @Override
                            public void onProcessResult(ArrayList<GetCommentListResult> arrayList) {
                                // Page 1 resets the list and any other page is appended, so page 1
                                // must have loaded first. For example, 10 comments on page 1 plus
                                // 4 on page 2 leave 14 in commentList.
                                if (pageIndex == 1) {
                                    commentList = arrayList;
                                } else {
                                    commentList.addAll(arrayList);
                                }
                                // The data is stored even after the view has detached; only the UI
                                // update is skipped.
                                if (view != null) {
                                    view.updateCommentAdapter();
                                }
                            }
                        }, false));
    }

    @Override
    public void requestVideoDetail() {
        // A new request is built on every call, so the user id is read again each time, unlike the
        // cached comment and collect requests.
        ReqVideoDetails request = new ReqVideoDetails();
        request.setVid(videoId);
        request.setUserid(AppUtils.getApp().getUserIdSafe());
        ApiClient.getApiClientInstance()
                .reqVideoDetail(request,
                        new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetVideoDetailsResult>() {
                            @Override
                            public void onProcessResult(ArrayList<GetVideoDetailsResult> arrayList) {
                                // Only the first element of the response is kept.
                                details = arrayList.get(0);
                                if (view != null) {
                                    view.updateView();
                                }
                            }
                        }, false));
    }

}
