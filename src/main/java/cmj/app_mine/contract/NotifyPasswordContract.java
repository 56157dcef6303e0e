/*
 * Changes the password. changePassword takes no arguments and pulls the old password, the new one
 * and its repeat from the view's getters. The view then gets onFinish.
 */
package cmj.app_mine.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;

/**
 * NotifyPasswordPresenter / ModifyPasswordActivity
 */
public class NotifyPasswordContract {

    public interface View extends BaseView<Presenter>, ContractImpl {
        String getNewPw();

        String getNewRePw();

        String getOldPw();

        void onFinish();
    }

    public interface Presenter extends BasePresenter {
        void changePassword();
    }
}
