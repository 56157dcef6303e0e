/*
 * Drives the comment list screen for a news item or album: it loads hot comments and paged regular
 * comments, and sends add, like, report and delete requests. bindPresenter starts with the hot
 * comments, and their response then triggers page 1 of the regular comments, so the two loads run
 * one after the other. Each list is kept in its own field, and the view reads it through a getter
 * after the matching update call. Two cached requests hold the ids and the user id, and only their
 * page index changes between calls.
 */
package app.news.presenter;

import android.text.TextUtils;

import cmj.app_news.ui.news.contract.CommentListActivityContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqAddComment;
import cmj.baselibrary.data.request.ReqComment;
import cmj.baselibrary.data.request.ReqCommentReport;
import cmj.baselibrary.data.request.ReqGetCommentList;
import cmj.baselibrary.data.result.GetCommentListResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

public class CommentListPresenter implements CommentListActivityContract.Presenter {

    private CommentListActivityContract.View view;
    private List<GetCommentListResult> hotCommentList, commentList;
    /**
     * Each request is built on first use and then reused, so its user id, ids and page size are
     * fixed at that point.
     */
    private ReqGetCommentList hotCommentRequest, commentRequest;
    private String newsId, albumId;

    public CommentListPresenter(CommentListActivityContract.View view, String newsId, String albumId) {
        this.view = view;
        this.newsId = newsId;
        this.albumId = albumId;
        view.setPresenter(this);
    }


    @Override
    public void bindPresenter() {
        // Comments belong to a news id or an album id, so with neither set the view shows a tip
        // and nothing is loaded.
        if (TextUtils.isEmpty(newsId) && TextUtils.isEmpty(albumId)) {
            view.showToastTips("评论丢失");
        } else {
            requestHotCommentData();
        }
    }

    @Override
    public void addComment(ReqAddComment request) {
        ApiClient.getApiClientInstance().addNewsComment(request, new SimpleArrayCallBack(view, new ProcessArrayCallBack() {
            @Override
            public void onProcessResultBean(BaseArrayResult result) {
                if (result.isSuccessRequest()) {
                    // The view receives the result's gift and its state as a string; for example,
                    // state 1 becomes "1".
                    view.addCommentSuccess(result.gift, String.valueOf(result.state));
                }
            }

            @Override
            public void onProcessResult(ArrayList array) {

            }
        }));
    }

    @Override
    public void addSupport(ReqComment request) {
        // A null request shows an error tip on the view and returns before any call is made;
        // reportComment and delComment use the same guard.
        if (request == null) {
            view.showToastTips("点赞出错",true);
            return;
        }
        ApiClient.getApiClientInstance().addSupportNewsComment(request, new SimpleArrayCallBack(view, new ProcessArrayCallBack() {
            @Override
            public void onProcessResult(ArrayList array) {

            }
        }));
    }

    @Override
    public void reportComment(ReqCommentReport request) {
        if (request == null) {
            view.showToastTips("举报出错",true);
            return;
        }
        ApiClient.getApiClientInstance().reportNewsCommentReport(request, new SimpleArrayCallBack(view, new ProcessArrayCallBack() {
            @Override
            public void onProcessResult(ArrayList array) {

            }
        }));
    }

    /**
     * position is handed to view.removeCommentItem only after a successful response, so a failed
     * delete leaves the item in place.
     */
    @Override
    public void delComment(ReqComment request, final int position) {
        if (request == null) {
            view.showToastTips("删除失败",true);
            return;
        }

        ApiClient.getApiClientInstance().delNewsComment(request, new SimpleArrayCallBack(view, new ProcessArrayCallBack() {
            @Override
            public void onProcessResult(ArrayList array) {

            }

            @Override
            public void onProcessResultBean(BaseArrayResult result) {
                super.onProcessResultBean(result);
                if (result.isSuccessRequest()) {
                    view.removeCommentItem(position);
                }
            }
        }));
    }

    @Override
    public void requestHotCommentData() {
        if (hotCommentRequest == null) {
            hotCommentRequest = new ReqGetCommentList();
            hotCommentRequest.setUserid(BaseApplication.getInstance().getLoggedInUserId());
            hotCommentRequest.setIshot(1);
            // Hot comments are requested with ishot 1 and a page size of 50, and the page index is
            // reset to 1 on every call.
            hotCommentRequest.setPagesize(50);
            hotCommentRequest.setNewsid(newsId);
            hotCommentRequest.setAlbumid(albumId);
        }
        hotCommentRequest.setPageindex(1);
        ApiClient.getApiClientInstance().getCommentList(hotCommentRequest,
                new SimpleArrayCallBack<GetCommentListResult>(view, new ProcessArrayCallBack<GetCommentListResult>() {
                    @Override
                    public void onProcessResult(ArrayList<GetCommentListResult> array) {
                        hotCommentList = array;
                        view.updateHotCommentAdapter();
                    }

                    @Override
                    public void onProcessResultBean(BaseArrayResult result) {
                        // Page 1 of the regular comments is requested whenever this response bean
                        // arrives, whatever its success flag; this is how bindPresenter chains the
                        // two loads.
                        requestCommentData(1);
                    }
                },true));
    }

    @Override
    public void requestCommentData(final int pageIndex) {
        if (commentRequest == null) {
            commentRequest = new ReqGetCommentList();
            commentRequest.setUserid(BaseApplication.getInstance().getLoggedInUserId());
            commentRequest.setIshot(0);
            // Regular comments use ishot 0 and pages of 15. pageIndex picks the page, so
            // requestCommentData(3) asks for page 3 with the same request object.
            commentRequest.setPagesize(15);
            commentRequest.setNewsid(newsId);
            commentRequest.setAlbumid(albumId);
        }
        commentRequest.setPageindex(pageIndex);
        ApiClient.getApiClientInstance().getCommentList(commentRequest,
                new SimpleArrayCallBack<GetCommentListResult>(view, new ProcessArrayCallBack<GetCommentListResult>() {
                    @Override
                    public void onProcessResult(ArrayList<GetCommentListResult> array) {
                        // Each page replaces commentList rather than adding to it.
                        commentList = array;
                        view.updateCommentAdapter();
                    }

                    @Override
                    public void onProcessResultBean(BaseArrayResult result) {
                        // On a failed request the view is still told to update, so it refreshes
                        // with the commentList it already holds.
                        if (!result.isSuccessRequest()) {
                            view.updateCommentAdapter();
                        }
                    }
                },false));
    }

    @Override
    public List<GetCommentListResult> getHotCommentList() {
        return hotCommentList;
    }

    @Override
    public List<GetCommentListResult> getCommentList() {
        return commentList;
    }

    @Override
    public void onDetach() {
        if (view != null) {
            view = null;
        }
    }
}
