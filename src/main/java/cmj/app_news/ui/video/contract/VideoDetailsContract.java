/*
 * Backs a video detail page with comments. requestVideoDetail loads the video and leads to
 * updateView, and requestCommentData loads a comment page and leads to updateCommentAdapter.
 * Collecting and commenting report through updateCollect and addCommentSuccess; addCommentSupport
 * has no callback declared here.
 */
package cmj.app_news.ui.video.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.request.ReqAddComment;
import cmj.baselibrary.data.request.ReqComment;
import cmj.baselibrary.data.result.GetCommentListResult;
import cmj.baselibrary.data.result.GetVideoDetailsResult;

import java.util.List;

/**
 * 视频详情的交互接口：presenter 加载视频详情和评论，处理收藏、评论、评论点赞
 */
public class VideoDetailsContract {

    public interface View extends BaseView<Presenter>, ContractImpl, LoadImpl {
        /**
         * 视频详情已加载
         */
        void updateView();

        /**
         * 评论已加载
         */
        void updateCommentAdapter();

        /**
         * 收藏状态改变
         */
        void updateCollect(boolean collect);

        /**
         * 评论发表完成，message 为服务端附带信息（金币奖励）
         */
        void addCommentSuccess(String message);
    }

    /**
     * Unlike the other list presenters, getCommentList accumulates pages from page 1, so the view
     * can bind the whole list directly instead of appending.
     */
    public interface Presenter extends BasePresenter {
        /**
         * 视频详情，未加载时为 null
         */
        GetVideoDetailsResult getVideoDetails();

        void requestVideoDetail();

        /**
         * 已加载的评论（第 1 页起累加）
         */
        List<GetCommentListResult> getCommentList();

        /**
         * 加载第 pageIndex 页评论（从 1 开始）
         */
        void requestCommentData(int pageIndex);

        /**
         * 收藏或取消收藏
         */
        void requestCollect();

        void addComment(ReqAddComment reqAddComment);

        /**
         * 给评论点赞
         */
        void addCommentSupport(ReqComment reqAddCommentSupport);
    }
}
