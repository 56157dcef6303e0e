/*
 * Backs the video comment list: one paged feed plus add, support, delete and report actions.
 * Adding returns the new comment id with addCommentSuccess, so the view can insert the row without
 * reloading. Deleting names a position, so the view can drop that row.
 */
package cmj.app_news.ui.video.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.request.ReqAddComment;
import cmj.baselibrary.data.request.ReqComment;
import cmj.baselibrary.data.request.ReqCommentReport;
import cmj.baselibrary.data.result.GetCommentListResult;

import java.util.List;

/**
 * 视频评论列表的交互接口：presenter 分页加载评论，处理评论、点赞、举报、删除
 */
public class CommentListActivityContract {

    public interface View extends BaseView<Presenter>, ContractImpl, LoadImpl {
        /**
         * 一页评论已加载（或加载失败）
         */
        void updateCommentAdapter();

        /**
         * 评论发表成功
         *
         * @param msg       服务端附带信息（金币奖励）
         * @param commentId 新评论的 id
         */
        void addCommentSuccess(String msg, String commentId);

        /**
         * 评论已删除，移除 position 处的条目
         */
        void removeCommentItem(int position);
    }

    public interface Presenter extends BasePresenter {
        /**
         * 最后加载的一页评论
         */
        List<GetCommentListResult> getCommentList();

        /**
         * 加载第 pageIndex 页（从 1 开始）
         */
        void requestCommentData(int pageIndex);

        void addComment(ReqAddComment comment);

        void addSupport(ReqComment comment);

        /**
         * position only tells removeCommentItem which row to drop; the server request is
         * identified by comment.
         */
        void delComment(ReqComment comment, int position);

        void reportComment(ReqCommentReport comment);
    }
}
