/*
 * Presents a video's comment list in an MVP screen. The constructor registers itself with the
 * view, bindPresenter loads page 1, and the view reads results back through getCommentList after
 * each updateCommentAdapter call. Every server action goes through the shared ApiClient instance
 * with a SimpleArrayCallBack wrapping the view, and the view is told of results only from those
 * callbacks. The list request object is built once and reused, so only its page index changes
 * between calls, and onDetach drops the view reference.
 */
package video.presenter;

import android.text.TextUtils;

import cmj.app_news.ui.video.contract.CommentListActivityContract;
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
    /**
     * Holds only the most recently loaded page, because each successful list response replaces it;
     * it is null until the first response arrives.
     */
    private List<GetCommentListResult> commentList;
    /**
     * Built lazily on the first list request and then reused; the user id, page size and video id
     * are fixed at that point.
     */
    private ReqGetCommentList request;
    private String videoId;

    public CommentListPresenter(CommentListActivityContract.View view, String newsId) {
        this.view = view;
        this.videoId = newsId;
        this.view.setPresenter(this);
    }

    @Override
    public void addComment(ReqAddComment comment) {
        ApiClient.getApiClientInstance()
                .addNewsComment(1,
                        comment,
                        new SimpleArrayCallBack(view, new ProcessArrayCallBack() {
                            @Override
                            public void onProcessResult(ArrayList arrayList) {
                            }

                            @Override
                            public void onProcessResultBean(BaseArrayResult baseArrayResult) {
                                // Only a successful request reaches the view, and the numeric
                                // state is passed as a string alongside the gift field.
                                if (baseArrayResult.isSuccessRequest()) {
                                    String give = String.valueOf(baseArrayResult.state);
                                    view.addCommentSuccess(baseArrayResult.gift, give);
                                }
                            }
                        }));
    }

    @Override
    public void addSupport(ReqComment comment) {
        // A null request shows an error toast and sends nothing; delComment and reportComment use
        // the same guard.
        if (comment == null) {
            view.showToastTips("点赞出错", true);
            return;
        }
        ApiClient.getApiClientInstance()
                .addSupportNewsComment(1,
                        comment,
                        new SimpleArrayCallBack(view, new ProcessArrayCallBack() {
                            @Override
                            public void onProcessResult(ArrayList arrayList) {
                            }
                        }));
    }

    @Override
    public void bindPresenter() {
        // A null or empty id shows a toast and skips loading, so the comment list stays null.
        if (TextUtils.isEmpty(videoId)) {
            view.showToastTips("评论丢失");
            return;
        }
        requestCommentData(1);
    }

    @Override
    public void delComment(ReqComment comment, final int position) {
        if (comment == null) {
            view.showToastTips("删除失败", true);
            return;
        }
        ApiClient.getApiClientInstance()
                .delNewsComment(1,
                        comment,
                        new SimpleArrayCallBack(view, new ProcessArrayCallBack() {
                            @Override
                            public void onProcessResult(ArrayList arrayList) {
                            }

                            @Override
                            public void onProcessResultBean(BaseArrayResult baseArrayResult) {
                                // The base handler runs first, and the row is removed only after
                                // that and only on success.
                                super.onProcessResultBean(baseArrayResult);
                                if (baseArrayResult.isSuccessRequest()) {
                                    // position is the value captured when delete was called, so
                                    // the view removes that row once the server reports success.
                                    view.removeCommentItem(position);
                                }
                            }
                        }));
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

    @Override
    public void reportComment(ReqCommentReport comment) {
        if (comment == null) {
            view.showToastTips("举报出错", true);
            return;
        }
        // As in addSupport, the callback ignores the result list and leaves any handling to
        // SimpleArrayCallBack itself.
        ApiClient.getApiClientInstance()
                .reportNewsCommentReport(1,
                        comment,
                        new SimpleArrayCallBack(view, new ProcessArrayCallBack() {
                            @Override
                            public void onProcessResult(ArrayList arrayList) {
                            }
                        }));
    }

    @Override
    public void requestCommentData(final int pageIndex) {
        if (request == null) {
            request = new ReqGetCommentList();
            request.setUserid(BaseApplication.getInstance().getLoggedInUserId());
            // Fifteen comments per page, so requestCommentData(2) asks for the second block of 15.
            request.setPagesize(15);
            request.setVid(videoId);
        }
        // Only the page index changes between calls, so the user id read when the request was
        // first built stays in use.
        request.setPageindex(pageIndex);
        ApiClient.getApiClientInstance()
                .getCommentList(1,
                        request,
                        new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetCommentListResult>() {
                            @Override
                            public void onProcessResult(ArrayList<GetCommentListResult> arrayList) {
                                // The new page replaces the old list rather than being appended,
                                // so after page 2 loads getCommentList returns only page 2.
                                commentList = arrayList;
                                view.updateCommentAdapter();
                            }

                            @Override
                            public void onProcessResultBean(BaseArrayResult baseArrayResult) {
                                // On failure the view is still refreshed, and commentList keeps
                                // whatever it last held.
                                if (!baseArrayResult.isSuccessRequest()) {
                                    view.updateCommentAdapter();
                                }
                            }
                        }, false));
    }

}
