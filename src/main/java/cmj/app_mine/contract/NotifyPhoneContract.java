/*
 * Sends a verification SMS for a phone change by mobile number and int type. updateTimeView is the
 * view's timer hook, and getNewSmsCode returns the code the presenter holds.
 */
package cmj.app_mine.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;

/**
 * NotifyPhonePresenter / ModifyPhoneActivity
 */
public class NotifyPhoneContract {

    public interface View extends BaseView<Presenter>, ContractImpl {
        void updateTimeView();
    }

    public interface Presenter extends BasePresenter {
        String getNewSmsCode();

        void sendSmsCode(String mobile, int type);
    }
}
