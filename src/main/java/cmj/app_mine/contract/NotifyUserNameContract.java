/*
 * Renames the user. notifyUserName submits the new name, getUserName returns the name the
 * presenter holds, and the view's onFinish marks the change as done.
 */
package cmj.app_mine.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;

/**
 * NotifyUserNamePresenter / ModifyUserNameActivity
 */
public class NotifyUserNameContract {

    public interface View extends BaseView<Presenter>, ContractImpl {
        void onFinish();
    }

    public interface Presenter extends BasePresenter {
        String getUserName();

        void notifyUserName(String userName);
    }
}
