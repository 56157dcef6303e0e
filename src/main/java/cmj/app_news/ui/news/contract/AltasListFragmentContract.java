/*
 * Pages through photo albums: requestData(pageIndex) on the presenter leads to updateAltasListView
 * with the page number, after which the view pulls the rows from getAltasListData.
 */
package cmj.app_news.ui.news.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.result.GetAltasListResult;

import java.util.List;

/**
 * 图集列表的交互接口：presenter 按页加载图集，view 刷新列表
 */
public class AltasListFragmentContract {

    public interface View extends BaseView<Presenter>, ContractImpl, LoadImpl {
        /**
         * 第 pageNumber 页已加载，刷新列表
         */
        void updateAltasListView(int pageNumber);
    }

    /**
     * Only one page is held at a time, so the view keeps its own accumulated list.
     */
    public interface Presenter extends BasePresenter {
        /**
         * 加载第 pageIndex 页（从 1 开始）
         */
        void requestData(int pageIndex);

        /**
         * 最后加载的一页，未加载时为 null
         */
        List<GetAltasListResult> getAltasListData();
    }
}
