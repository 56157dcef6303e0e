/*
 * Pages through news search results: requestData asks for a page, updateSearchResultList signals
 * that it arrived, and getData returns just that page.
 */
package cmj.app_news.ui.news.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.result.GetNewsListResult;

import java.util.List;

/**
 * 新闻搜索结果的交互接口：presenter 按关键字分页搜索，view 刷新结果列表
 */
public class SearchResultContract {

    /**
     * No page number comes back with the callback, so the view must remember which page it asked
     * for.
     */
    public interface View extends BaseView<Presenter>, ContractImpl, LoadImpl {
        /**
         * 一页搜索结果已加载（或加载失败）
         */
        void updateSearchResultList();
    }

    public interface Presenter extends BasePresenter {
        /**
         * 最后加载的一页结果
         */
        List<GetNewsListResult> getData();

        /**
         * 加载第 pageIndex 页（从 1 开始）
         */
        void requestData(int pageIndex);
    }
}
