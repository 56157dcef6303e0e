/*
 * Pairs the view and presenter interfaces for the show detail page. The presenter posts comments,
 * likes comments or the show, reports comments and fetches comment pages by index. The view
 * exposes update hooks for the comment list, the detail, the like count and the share count. The
 * view also inherits toast and status-layout methods, so the presenter can switch it between
 * loading, empty, error and success states.
 */
package cmj.app_square.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.request.ReqAddComment;
import cmj.baselibrary.data.request.ReqComment;
import cmj.baselibrary.data.request.ReqCommentReport;
import cmj.baselibrary.data.result.GetCommentListResult;
import cmj.baselibrary.data.result.GetShowListResult;

import java.util.List;

/**
 * 我秀详情页的页面交互接口
 */
public class ShowDetailContract {

    /**
     * Implemented by the page. setPresenter and getStatueLayout come from BaseView, typed to this
     * contract's Presenter.
     */
    public interface View extends BaseView<Presenter>, ContractImpl, LoadImpl {

        /** 评论发表成功，point 为服务端的提示 */
        void addCommentSuccess(String point);

        /** 评论列表内容更新 */
        void updateCommentList();

        /** 秀秀详情内容更新 */
        void updateShowDetailsView();

        /** 秀秀点赞数加一 */
        void updateShowSupportView();

        /** 秀秀分享数加一 */
        void updateShowShareView();
    }

    /**
     * getCommentListData and getShowDetailsData hand back data the presenter holds, while
     * getCommentListDataFromNet asks for one page by its index.
     */
    public interface Presenter extends BasePresenter {

        /** 发表评论 */
        void addComment(ReqAddComment reqAddComment);

        /** 给评论点赞 */
        void addSupport(ReqComment reqComment);

        /** 最近一次请求到的评论列表 */
        List<GetCommentListResult> getCommentListData();

        /** 请求第 pageIndex 页评论 */
        void getCommentListDataFromNet(int pageIndex);

        /** 秀秀详情 */
        GetShowListResult getShowDetailsData();

        /** 给秀秀点赞 */
        void goSupport();

        /** 举报评论 */
        void reportComment(ReqCommentReport reqCommentReport);
    }
}
