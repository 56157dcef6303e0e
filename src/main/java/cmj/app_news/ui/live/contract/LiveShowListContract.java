/*
 * Pages through live shows: the view calls requestData, the presenter answers with updateAdapter
 * carrying the same page number, and the view then reads that page from getData.
 */
package cmj.app_news.ui.live.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.result.GetLiveListResult;

import java.util.List;

/**
 * 直播秀列表的交互接口：presenter 分页加载直播秀，view 刷新列表
 */
public class LiveShowListContract {

    /**
     * The page argument tells the view which request a result answers.
     */
    public interface View extends BaseView<Presenter>, ContractImpl, LoadImpl {
        /**
         * 第 page 页已加载
         */
        void updateAdapter(int page);
    }

    public interface Presenter extends BasePresenter {
        /**
         * 最后加载的一页
         */
        List<GetLiveListResult> getData();

        /**
         * 加载第 page 页（从 1 开始）
         */
        void requestData(int page);
    }
}
