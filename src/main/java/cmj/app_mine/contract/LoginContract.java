/*
 * Pairs the login view with its presenter. goLogin takes no arguments and reads the account and
 * password from the view's getters. goOtherLogin signs in with an OtherLoginMessage, and
 * goBindingPhone sends the user on to phone binding.
 */
package cmj.app_mine.contract;

import android.content.Context;
import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.data.result.OtherLoginMessage;

/**
 * LoginPresenter / LoginActivity
 */
public class LoginContract {

    public interface View extends BaseView<Presenter>, ContractImpl {
        String getAccountContent();

        Context getContext();

        String getPassword();

        void goBindingPhone();
    }

    public interface Presenter extends BasePresenter {
        void goLogin();

        void goOtherLogin(OtherLoginMessage loginMessage);
    }
}
