/*
 * Edits profile fields. updateSex sends the new sex as an int. The view shows sex, phone and user
 * name through three update methods, each taking a String.
 */
package cmj.app_mine.contract;

import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;

/**
 * UserMessagePresenter / UserMessageActivity
 */
public class UserMessageContract {

    public interface View extends BaseView<Presenter>, ContractImpl {
        void updateSexView(String sex);
        void updatePhone(String phone);

        void updateUserName(String userName);

    }

    public interface Presenter extends BasePresenter {
        void updateSex(final int sex);
    }
}
