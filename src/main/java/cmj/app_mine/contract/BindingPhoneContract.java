/*
 * Pairs the phone-binding view with its presenter. sendSmsCode takes a phone number and an int
 * type, and bindingPhone submits a ReqOtherRegister. The view exposes its Context, gets
 * updateTimeView for its timer and gets bindingView when binding is done.
 */
package cmj.app_mine.contract;

import android.content.Context;
import cmj.baselibrary.common.BasePresenter;
import cmj.baselibrary.common.BaseView;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.data.request.ReqOtherRegister;

/**
 * BindingPhonePresenter / BindingPhoneActivity
 */
public class BindingPhoneContract {

    public interface View extends BaseView<Presenter>, ContractImpl {
        void bindingView();

        Context getContext();

        void updateTimeView();
    }

    public interface Presenter extends BasePresenter {
        void bindingPhone(ReqOtherRegister request);

        void sendSmsCode(String phone, int type);

        /**
         * Returns the String the presenter holds, for reading after sendSmsCode.
         */
        String getSmsCode();
    }
}
