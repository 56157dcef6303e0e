/*
 * Pages through short videos: requestSmallVideoData(pageIndex) is answered by updateAdapter with
 * the same page, after which getSamllVideoData returns that page's items.
 */
package cmj.app_news.ui.video.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.result.GetVideoListDataResult;

import java.util.List;

/**
 * 小视频列表的交互接口：presenter 分页加载小视频，view 刷新列表
 */
public class SmallVideoListContract {

    /**
     * A failed load may leave the data null, so the view should check it before merging the page.
     */
    public interface View extends BaseView<Presenter>, ContractImpl, LoadImpl {
        /**
         * 第 page 页已加载（失败时数据为 null）
         */
        void updateAdapter(int page);
    }

    public interface Presenter extends BasePresenter {
        /**
         * 最后加载的一页小视频
         */
        List<GetVideoListDataResult> getSamllVideoData();

        /**
         * 加载第 pageIndex 页（从 1 开始）
         */
        void requestSmallVideoData(int pageIndex);
    }
}
