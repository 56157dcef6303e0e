/*
 * Feeds a column's news list, which is assembled from four independent sources: promotion slots, a
 * banner carousel, notices and paged news items. Each source has its own getter on the presenter
 * and its own refresh callback on the view, so the view can refresh each part separately.
 */
package cmj.app_news.ui.news.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.result.GetNewsAdListResult;
import cmj.baselibrary.data.result.GetNewsListResult;

import java.util.List;

/**
 * 栏目新闻列表的交互接口：presenter 加载推广位、轮播图、公告和分页新闻，view 分别刷新
 */
public class NewsListFragmentContract {

    public interface View extends BaseView<Presenter>, ContractImpl, LoadImpl {
        /**
         * 推广位已加载
         */
        void updateAdListView();

        /**
         * 轮播图已加载（或加载失败）
         */
        void updateBannerListView();

        /**
         * 第 requestPage 页新闻已加载
         */
        void updateNewsListView(int requestPage);

        /**
         * 公告已加载
         */
        void updatePublicNoticeView();
    }

    /**
     * Banner and notice data share the GetNewsListResult type with the news pages, so the same row
     * model serves all three lists.
     */
    public interface Presenter extends BasePresenter {

        List<GetNewsAdListResult> getAdListData();

        List<GetNewsListResult> getBannerListData();

        /**
         * 最后加载的一页新闻
         */
        List<GetNewsListResult> getNewsListData();

        List<GetNewsListResult> getNoticeData();

        /**
         * 是否云栏目
         */
        boolean isCloudColumns();

        /**
         * 是否虚拟栏目
         */
        boolean isVirtualColumns();

        /**
         * 加载第 pageIndex 页新闻（从 1 开始）
         */
        void requestData(int pageIndex);
    }
}
