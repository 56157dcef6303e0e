/*
 * requestDiscuss loads a page, and updateView tells the view to read it from getDiscussData.
 * delComment sends a ReqDelLiveDiscuss and carries the list position along, so that
 * removeCommentItem can drop that row.
 */
package cmj.app_news.ui.live.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.request.ReqDelLiveDiscuss;
import cmj.baselibrary.data.result.GetLiveDiscussResult;

import java.util.List;

/**
 * 直播讨论的交互接口：presenter 分页加载讨论、删除讨论
 */
public class LiveDiscussFragmentContract {

    public interface View extends BaseView<Presenter>, ContractImpl, LoadImpl {
        /**
         * 一页讨论已加载
         */
        void updateView();

        /**
         * 讨论已删除，移除 position 处的条目
         */
        void removeCommentItem(int position);
    }

    public interface Presenter extends BasePresenter {
        /**
         * 最后加载的一页讨论
         */
        List<GetLiveDiscussResult> getDiscussData();

        /**
         * 加载第 pageIndex 页（从 1 开始）
         */
        void requestDiscuss(int pageIndex);

        /**
         * 删除讨论，成功后移除 position 处的条目
         */
        void delComment(ReqDelLiveDiscuss request, int position);
    }
}
