/*
 * requestData loads a page of lives, and updateLiveListView passes that page number back. The view
 * can then read getLiveListData and decide whether to start the list afresh or add to it.
 */
package cmj.app_news.ui.live.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.result.GetLiveListResult;

import java.util.List;

/**
 * 直播列表的交互接口：presenter 分页加载直播，view 刷新列表
 */
public class LiveListFragmentCrontract {

    public interface View extends BaseView<Presenter>, ContractImpl, LoadImpl {
        /**
         * 第 page 页直播已加载
         */
        void updateLiveListView(int page);
    }

    public interface Presenter extends BasePresenter {
        /**
         * 最后加载的一页直播
         */
        List<GetLiveListResult> getLiveListData();

        /**
         * 加载第 pageIndex 页（从 1 开始）
         */
        void requestData(int pageIndex);
    }
}
