package cmj.app_square.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.result.GetActiveResult;

import java.util.List;

/**
 * 活动列表（活动碎片、活动列表页）的页面交互接口
 */
public class ActiveListContract {

    /**
     * The view redraws the list and reads the page just loaded back from the presenter.
     */
    public interface View extends BaseView<Presenter>, ContractImpl, LoadImpl {

        /** 活动列表内容更新 */
        void updateActiveList();
    }

    public interface Presenter extends BasePresenter {

        /** 请求第 pageIndex 页活动 */
        void requestData(int pageIndex);

        /** 最近一次请求到的活动列表 */
        List<GetActiveResult> getActiveListData();
    }
}
