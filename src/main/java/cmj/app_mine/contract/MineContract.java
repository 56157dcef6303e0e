/*
 * Backs the Mine tab. The presenter builds the menu rows as MineData, holds the notice counts as a
 * GetUserNoticeNumResult, clears the cache and handles third-party login through an
 * OtherLoginMessage. The view shows the login state, the menu and a call dialog, and can send the
 * user on to phone binding.
 */
package cmj.app_mine.contract;

import cmj.app_mine.data.MineData;
import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.data.result.GetUserNoticeNumResult;
import cmj.baselibrary.data.result.OtherLoginMessage;
import java.util.List;

/**
 * MinePresenter / MineFragment
 */
public class MineContract {

    public interface View extends BaseView<Presenter>, ContractImpl {
        void goBindingPhone();

        void updateLoginState(boolean isLogin);

        void updateMineView();
        void showCallDialog();

    }

    public interface Presenter extends BasePresenter {
        void updateMessageNotice();

        List<MineData> getMineListData();

        void clearCache();

        GetUserNoticeNumResult getUserNoticeData();

        void goOtherLogin(OtherLoginMessage oterLoginMessage);
    }
}
