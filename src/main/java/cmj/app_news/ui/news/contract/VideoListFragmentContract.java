/*
 * Pages through the news video list: requestData(pageIndex) leads to updateVideoListView with that
 * page, and getVideoListData then returns the rows of that page only.
 */
package cmj.app_news.ui.news.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.result.GetVideoListResult;

import java.util.List;

/**
 * 新闻视频列表的交互接口：presenter 分页加载视频，view 刷新列表
 */
public class VideoListFragmentContract {

    /**
     * Because the page is echoed back, the view can decide whether the rows replace or extend its
     * list.
     */
    public interface View extends BaseView<Presenter>, ContractImpl, LoadImpl {
        /**
         * 第 requestPage 页视频已加载
         */
        void updateVideoListView(int requestPage);
    }

    public interface Presenter extends BasePresenter {
        /**
         * 最后加载的一页视频
         */
        List<GetVideoListResult> getVideoListData();

        /**
         * 加载第 pageIndex 页（从 1 开始）
         */
        void requestData(int pageIndex);
    }
}
