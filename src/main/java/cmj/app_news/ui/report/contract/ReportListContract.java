/*
 * Pages through the user's reports: requestReportList asks for a page, updateView announces it
 * without a page number, and getReportListData returns just that page.
 */
package cmj.app_news.ui.report.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.result.GetReportListResult;

import java.util.List;

/**
 * 我的报料列表的交互接口：presenter 分页加载报料，view 刷新列表
 */
public class ReportListContract {

    /**
     * The view must track the page it requested to tell a refresh from a load-more.
     */
    public interface View extends BaseView<Presenter>, ContractImpl, LoadImpl {
        /**
         * 一页报料已加载
         */
        void updateView();
    }

    public interface Presenter extends BasePresenter {
        /**
         * 最后加载的一页报料
         */
        List<GetReportListResult> getReportListData();

        /**
         * 加载第 page 页（从 1 开始）
         */
        void requestReportList(int page);
    }
}
