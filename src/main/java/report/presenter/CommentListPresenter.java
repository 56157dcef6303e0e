/*
 * Loads and pages the comments for one report, identified by the clue id given at construction,
 * and lets the user add a comment or report one. The first page is requested on bind. Each page
 * replaces the cached list, after which the view is told to refresh and read it through
 * getCommentList. A single request object is built lazily and reused, so only the page index
 * changes between calls.
 */
package report.presenter;

import cmj.app_news.ui.report.contract.CommentListActivityContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqAddComment;
import cmj.baselibrary.data.request.ReqCommentReport;
import cmj.baselibrary.data.request.ReqGetCommentList;
import cmj.baselibrary.data.result.GetCommentListResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

public class CommentListPresenter implements CommentListActivityContract.Presenter {
    public CommentListActivityContract.View view;
    public List<GetCommentListResult> commentList;
    public String clueId;
    public ReqGetCommentList commentRequest;

    public CommentListPresenter(CommentListActivityContract.View view, String clueId) {
        this.view = view;
        this.clueId = clueId;
        view.setPresenter(this);
    }

    @Override
    public void addComment(ReqAddComment request) {
        // The view is notified only on success, and it receives the gift value from the response.
        // A failure produces no call here.
        ApiClient.getApiClientInstance().addReportComment(request, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack() {
            @Override
            public void onProcessResult(ArrayList result) {}

            @Override
            public void onProcessResultBean(BaseArrayResult bar) {
                if (bar.isSuccessRequest()) {
                    view.addCommentSuccess(bar.gift);
                }
            }
        }));
    }

    @Override
    public void bindPresenter() {
        // An empty clue id stops loading and shows a tip instead of requesting data.
        if (clueId.isEmpty()) {
            view.showToastTips("评论丢失");
            return;
        }
        requestCommentData(1);
    }

    @Override
    public List<GetCommentListResult> getCommentList() {
        return commentList;
    }

    @Override
    public void onDetach() {
        view = null;
    }

    @Override
    public void reportComment(ReqCommentReport request) {
        // A null request shows a tip instead of being sent. A report that is sent gets no success
        // handling here.
        if (request == null) {
            view.showToastTips("举报出错",true);
            return;
        }
        ApiClient.getApiClientInstance().reportCommentReport(request, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack() {
            @Override
            public void onProcessResult(ArrayList result) {}
        }));
    }

    @Override
    public void requestCommentData(int page) {
        // Built once with the logged-in user id, hot flag 0, 15 items per page and the clue id.
        // Later calls reuse it, so changing clueId after the first request does not affect it.
        if (commentRequest == null) {
            commentRequest = new ReqGetCommentList();
            commentRequest.setUserid(BaseApplication.getInstance().getLoggedInUserId());
            commentRequest.setIshot(0);
            commentRequest.setPagesize(15);
            commentRequest.setClueid(clueId);
        }
        commentRequest.setPageindex(page);
        ApiClient.getApiClientInstance().getReportFCommentList(commentRequest, new SimpleArrayCallBack<GetCommentListResult>(view, new ProcessArrayCallBack<GetCommentListResult>() {
            @Override
            public void onProcessResult(ArrayList<GetCommentListResult> result) {
                // The cached list is replaced, not appended to, so it holds only the latest page.
                commentList = result;
                view.updateCommentAdapter();
            }
        },true));
    }
}
