/*
 * Loads and acts on the detail screen for one post: the post itself, its comments, likes on
 * comments and on the post, and comment reports. bindPresenter either uses data the view already
 * has or fetches the post by id, and then always requests comment page 1. Responses are stored in
 * showDetails and commentList, and the view is told to redraw, reading them back through the
 * getters. Request bodies for the detail, comments and post likes are JSON strings built by
 * concatenation from showId and the login state.
 */
package app.presenter2;

import cmj.app_square.contract.ShowDetailContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqAddComment;
import cmj.baselibrary.data.request.ReqComment;
import cmj.baselibrary.data.request.ReqCommentReport;
import cmj.baselibrary.data.result.GetCommentListResult;
import cmj.baselibrary.data.result.GetShowListResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

/**
 * 秀秀详情的业务逻辑类。
 */
public class ShowDetailPresenter implements ShowDetailContract.Presenter {

    public ShowDetailContract.View view;

    /**
     * Inserted into the JSON bodies without quotes, so it has to be bare numeric text for those
     * bodies to be valid JSON.
     */
    public String showId;
    /**
     * When false, bindPresenter asks the view to draw at once and makes no detail request.
     */
    public boolean fetchFromNet;

    /**
     * Replaced whole by each page response, so it holds only the latest page, not all pages loaded
     * so far.
     */
    public List<GetCommentListResult> commentList;
    public GetShowListResult showDetails;

    public ShowDetailPresenter(ShowDetailContract.View view, String showId, boolean fetchFromNet) {
        this.view = view;
        this.showId = showId;
        this.fetchFromNet = fetchFromNet;
        view.setPresenter(this);
    }

    /**
     * 增加评论。
     */
    @Override
    public void addComment(ReqAddComment reqAddComment) {
        ApiClient.getApiClientInstance().addShowComment(reqAddComment, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack() {
            @Override
            public void onProcessResult(ArrayList list) {
            }

            @Override
            public void onProcessResultBean(BaseArrayResult baseArrayResult) {
                // Only a successful response forwards the server message to the view; a failure
                // adds nothing here.
                if (baseArrayResult.isSuccessRequest()) {
                    view.addCommentSuccess(baseArrayResult.msg);
                }
            }
        }));
    }

    /**
     * 添加点赞。
     * @param reqComment  点赞请求体。
     */
    @Override
    public void addSupport(ReqComment reqComment) {
        if (reqComment == null) {
            view.showToastTips("点赞出错", true);
            return;
        }
        ApiClient.getApiClientInstance().supportShowComment(reqComment, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack() {

            @Override
            public void onProcessResult(ArrayList list) {
            }

            @Override
            public void onProcessResultBean(BaseArrayResult baseArrayResult) {
                // Runs the default handling first, then refreshes the comment list after any
                // response, successful or not.
                super.onProcessResultBean(baseArrayResult);
                view.updateCommentList();
            }
        }));
    }

    /**
     * 绑定数据。
     */
    @Override
    public void bindPresenter() {
        // On this branch showDetails is not set, so getShowDetailsData returns null unless the
        // public field was assigned from outside.
        if (!fetchFromNet) {
            view.updateShowDetailsView();
        } else {
            //请求网络，获取秀秀数据。
            String showid = "{\"userid\":"+(BaseApplication.getInstance().isLoggedIn() ? BaseApplication.getInstance().getUserIdSafe() : "0")+",\"showid\":"+showId+"}";
            ApiClient.getApiClientInstance().getShowDetail(showid, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetShowListResult>() {

                @Override
                public void onProcessResult(ArrayList<GetShowListResult> list) {
                    // Only the first element of the response is used as the post.
                    showDetails = list.get(0);
                    view.updateShowDetailsView();
                }

            }, true));
        }

        //获取评论列表。
        getCommentListDataFromNet(1);
    }

    /**
     * 获取秀秀评论列表数据。
     * @return
     */
    @Override
    public List<GetCommentListResult> getCommentListData() {
        return commentList;
    }

    /**
     * 从网络获取评论列表。
     */
    @Override
    public void getCommentListDataFromNet(int pageIndex) {
        // Page size is fixed at 10; pageIndex 2 with showId "12" gives
        // {"pageindex":2,"pagesize":10,"showid":12}.
        String pageIndexStr = "{\"pageindex\":"+pageIndex+",\"pagesize\":"+10+",\"showid\":"+showId+"}";
        ApiClient.getApiClientInstance().getShowCommentList(pageIndexStr, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack<GetCommentListResult>() {

            @Override
            public void onProcessResult(ArrayList<GetCommentListResult> list) {
                commentList = list;
                view.updateCommentList();
            }

        }, true));
    }

    /**
     * 获取秀秀详情信息。
     * @return
     */
    @Override
    public GetShowListResult getShowDetailsData() {
        return showDetails;
    }

    /**
     * 支持秀秀，支持后，便调用该接口。
     */
    @Override
    public void goSupport() {
        // Same body as the detail request: the user id, or 0 when logged out, plus the unquoted
        // showId.
        String json = "{\"userid\":"+(BaseApplication.getInstance().isLoggedIn() ? BaseApplication.getInstance().getUserIdSafe() : "0")+",\"showid\":"+showId+"}";
        ApiClient.getApiClientInstance().addShowSupport(json, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack() {

            @Override
            public void onProcessResult(ArrayList list) {
            }

            @Override
            public void onProcessResultBean(BaseArrayResult baseArrayResult) {
                super.onProcessResultBean(baseArrayResult);
                // The like indicator on the view is updated only when state is 1.
                if (baseArrayResult.state == 1) {
                    view.updateShowSupportView();
                }
            }
        }, true));
    }

    /**
     * 销毁窗口。
     */
    @Override
    public void onDetach() {
        if (view != null) {
            view = null;
        }
    }

    /**
     * 举报评论。
     * @param reqCommentReport
     */
    @Override
    public void reportComment(ReqCommentReport reqCommentReport) {
        // A null request shows an error toast and sends nothing.
        if (reqCommentReport == null) {
            view.showToastTips("举报出错", true);
            return;
        }
        ApiClient.getApiClientInstance().reportShowComment(reqCommentReport, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack() {

            @Override
            public void onProcessResult(ArrayList list) {
                //暂时没作操作。
            }
        }));
    }

}
