/*
 * Backs a news article page that loads three things: the article, its hot comments and ads. Each
 * has its own View callback and is read back through a matching presenter getter. The page also
 * lets the user support the article, toggle collection, comment, and support a comment.
 */
package cmj.app_news.ui.news.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.request.ReqAddComment;
import cmj.baselibrary.data.request.ReqComment;
import cmj.baselibrary.data.result.GetAdListResult;
import cmj.baselibrary.data.result.GetCommentListResult;
import cmj.baselibrary.data.result.GetNewsDetailsResult;

import java.util.List;

/**
 * 新闻详情页面的交互接口：presenter 加载新闻详情、广告、热门评论，处理收藏、点赞、评论
 */
public class NewsDetailsActivityContract {

    /**
     * addCommentSuccess and showAddGoldDialog both receive text from the server; the other
     * callbacks carry at most a flag.
     */
    public interface View extends BaseView<Presenter>, ContractImpl, LoadImpl {
        /**
         * 新闻详情已加载
         */
        void updateNewsDetailsView();

        /**
         * 热门评论已加载
         */
        void updateHotCommentAdapter();

        /**
         * 广告已加载
         */
        void updateAdView();

        /**
         * 阅读奖励金币，content 为服务端附带信息
         */
        void showAddGoldDialog(String content);

        /**
         * 收藏状态改变
         */
        void updateCollect(boolean collect);

        /**
         * 新闻点赞完成
         */
        void updateSupportView();

        /**
         * 评论发表完成，message 为服务端附带信息（金币奖励）
         */
        void addCommentSuccess(String message);
    }

    public interface Presenter extends BasePresenter {

        GetNewsDetailsResult getNewsDetailsData();

        /**
         * 加载第 pageIndex 页热门评论（从 1 开始）
         */
        void requestCommentData(int pageIndex);

        /**
         * Holds the hot comments requested through requestCommentData; updateHotCommentAdapter is
         * the callback that pairs with them.
         */
        List<GetCommentListResult> getCommentList();

        List<GetAdListResult> getAdList();

        /**
         * 给新闻点赞
         */
        void supportNews();

        /**
         * 收藏或取消收藏
         */
        void requestCollect();

        void addComment(ReqAddComment request);

        /**
         * 给评论点赞
         */
        void addCommentSupport(ReqComment request);
    }
}
