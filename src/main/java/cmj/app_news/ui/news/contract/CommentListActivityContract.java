/*
 * Runs a comment list with two feeds, hot comments and paged latest comments, each with its own
 * request, getter and View callback. Writes go through addComment, addSupport, reportComment and
 * delComment; of these, only adding and deleting have a callback declared here.
 */
package cmj.app_news.ui.news.contract;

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
 * 新闻/图集评论列表的交互接口：presenter 加载热门评论与分页评论，处理评论、点赞、举报、删除
 */
public class CommentListActivityContract {

    public interface View extends BaseView<Presenter>, ContractImpl, LoadImpl {
        /**
         * 热门评论已加载
         */
        void updateHotCommentAdapter();

        /**
         * 最新评论（一页）已加载或加载失败
         */
        void updateCommentAdapter();

        /**
         * 评论发表成功
         *
         * @param info      服务端附带信息（金币奖励）
         * @param commentId 新评论的 id
         */
        void addCommentSuccess(String info, String commentId);

        /**
         * 评论已删除，移除 position 处的条目
         */
        void removeCommentItem(int position);
    }

    public interface Presenter extends BasePresenter {

        /**
         * Hot comments take no page number, so they load as one set.
         */
        void requestHotCommentData();

        /**
         * 加载第 pageIndex 页最新评论（从 1 开始）
         */
        void requestCommentData(int pageIndex);

        List<GetCommentListResult> getHotCommentList();

        List<GetCommentListResult> getCommentList();

        void addComment(ReqAddComment request);

        void addSupport(ReqComment request);

        void reportComment(ReqCommentReport request);

        /**
         * position is not part of the request; it names the row that removeCommentItem should drop
         * once the delete succeeds.
         */
        void delComment(ReqComment request, int position);
    }
}
