/*
 * Drives a photo-album details page: the presenter loads the album, toggles its collect state and
 * posts comments, and reports each outcome through a View callback. updateView carries no data, so
 * the view reads getAltasDetailsData afterwards.
 */
package cmj.app_news.ui.news.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.request.ReqAddComment;
import cmj.baselibrary.data.result.GetAltasDetailsResult;

/**
 * 图集详情页面的交互接口：presenter 加载图集详情、收藏、评论，view 刷新页面
 */
public class AltasDetailsActivityContract {

    public interface View extends BaseView<Presenter>, ContractImpl, LoadImpl {
        /**
         * 图集详情已加载，刷新页面
         */
        void updateView();

        /**
         * 收藏状态改变
         */
        void updateCollect(boolean value);

        /**
         * 评论发表成功，msg 为服务端附带信息（金币奖励）
         */
        void addCommentSuccess(String msg);
    }

    public interface Presenter extends BasePresenter {

        /**
         * Returns the loaded album details, which updateView expects to be set by the time it is
         * called.
         */
        GetAltasDetailsResult getAltasDetailsData();

        /**
         * 收藏或取消收藏
         */
        void requestCollect();

        /**
         * 发表评论
         */
        void addComment(ReqAddComment request);
    }
}
