/*
 * Runs a password reset in steps. First an SMS code is sent by mobile number and type, then a
 * ReqFindPassword is submitted through resetPassword. The view refreshes its timer on
 * updateTimeView and moves between steps with toNextView and toUpView.
 */
package cmj.app_mine.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.data.request.ReqFindPassword;

/**
 * ResetPasswordPresenter / ResetPasswordActivity
 */
public class ResetPasswordContract {

    public interface View extends BaseView<Presenter>, ContractImpl {
        void resetPassword();

        void updateTimeView();
        void toNextView();

        void toUpView();

    }

    public interface Presenter extends BasePresenter {
        String getSmsCode();

        void sendSmsCode(String mobile, int type);

        void resetPassword(ReqFindPassword request);
    }
}
