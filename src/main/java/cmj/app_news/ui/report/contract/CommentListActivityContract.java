/*
 * Backs the comment list under a report: requestCommentData loads a page, updateCommentAdapter
 * announces it and getCommentList returns only that page. addComment is answered through
 * addCommentSuccess; reportComment has no callback declared here.
 */
package cmj.app_news.ui.report.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.request.ReqAddComment;
import cmj.baselibrary.data.request.ReqCommentReport;
import cmj.baselibrary.data.result.GetCommentListResult;

import java.util.List;

/**
 * 报料评论列表的交互接口：presenter 分页加载评论，处理评论、举报
 */
public class CommentListActivityContract {

    /**
     * Unlike the news comment list, this one has no hot feed, no support and no delete.
     */
    public interface View extends BaseView<Presenter>, ContractImpl, LoadImpl {
        /**
         * 一页评论已加载
         */
        void updateCommentAdapter();

        /**
         * 评论发表完成，coin 为服务端附带信息（金币奖励）
         */
        void addCommentSuccess(String coin);
    }

    public interface Presenter extends BasePresenter {
        /**
         * 最后加载的一页评论
         */
        List<GetCommentListResult> getCommentList();

        /**
         * 加载第 page 页（从 1 开始）
         */
        void requestCommentData(int page);

        void addComment(ReqAddComment request);

        void reportComment(ReqCommentReport request);
    }
}
