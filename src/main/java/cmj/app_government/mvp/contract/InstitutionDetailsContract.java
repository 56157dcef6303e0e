/*
 * Pairs the institution-detail view with its presenter; requestData takes no arguments, the detail
 * comes back as a list through getActiveListData, and postOrderData sends the agid of the
 * institution being followed or unfollowed.
 */
package cmj.app_government.mvp.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.result.GetGovernInsDetailResult;
import java.util.List;

/**
 * 机构详情：presenter 加载详情、关注/取消关注，view 显示
 */
public class InstitutionDetailsContract {

    public interface View extends BaseView<Presenter>, ContractImpl, LoadImpl {

        void updateActiveList();

        void refreshRecycler();

        void getEmptyData();
    }

    public interface Presenter extends BasePresenter {

        void requestData();

        List<GetGovernInsDetailResult> getActiveListData();

        void postOrderData(int agid);
    }
}
