/*
 * Pages through report search results, reusing the report list row type GetReportListResult:
 * requestData asks for a page, updateSearchResultList announces it, and getData returns only that
 * page.
 */
package cmj.app_news.ui.report.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.result.GetReportListResult;

import java.util.List;

/**
 * 报料搜索结果的交互接口：presenter 按关键字分页搜索报料，view 刷新结果列表
 */
public class SearchResultContract {

    public interface View extends BaseView<Presenter>, ContractImpl, LoadImpl {
        /**
         * 一页搜索结果已加载
         */
        void updateSearchResultList();
    }

    /**
     * The page number is not echoed back, so the caller keeps it.
     */
    public interface Presenter extends BasePresenter {
        /**
         * 最后加载的一页结果
         */
        List<GetReportListResult> getData();

        /**
         * 加载第 page 页（从 1 开始）
         */
        void requestData(int page);
    }
}
