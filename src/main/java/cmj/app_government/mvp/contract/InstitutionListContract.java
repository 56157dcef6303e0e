/*
 * Pairs the followed-institutions view with its presenter; requestData takes no page index, rows
 * come back through getActiveListData, and getLastTime exposes a second value, a String, that the
 * view reads alongside the rows.
 */
package cmj.app_government.mvp.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.common.LoadImpl;
import cmj.baselibrary.data.result.GetGovernInsUserListResult;
import java.util.List;

/**
 * 用户关注的机构：presenter 加载，view 刷新列表
 */
public class InstitutionListContract {

    public interface View extends BaseView<Presenter>, ContractImpl, LoadImpl {

        void updateActiveList();

        void getEmptyData();
    }

    public interface Presenter extends BasePresenter {

        void requestData();

        List<GetGovernInsUserListResult> getActiveListData();

        String getLastTime();
    }
}
