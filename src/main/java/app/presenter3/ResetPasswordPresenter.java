/*
 * Drives a password reset by SMS: it sends a verification code, keeps the code the server returns,
 * and submits a reset request built by the caller. sendSmsCode stores result.gift in smsCode on a
 * state-1 reply and tells the view to update its timer, and getSmsCode returns that value.
 * resetPassword sends the given ReqFindPassword and calls view.resetPassword on success, or shows
 * a failure toast otherwise.
 */
package app.presenter3;

import cmj.app_mine.contract.ResetPasswordContract;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqFindPassword;
import cmj.baselibrary.data.request.ReqSendSmsCode;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;

/**
 * purpose:重置密码
 */

public class ResetPasswordPresenter implements ResetPasswordContract.Presenter {

    public ResetPasswordContract.View view;
    /**
     * Null until a state-1 reply to sendSmsCode; each later success overwrites it.
     */
    public String smsCode;

    public ResetPasswordPresenter(ResetPasswordContract.View resetPasswordView) {
        view = resetPasswordView;
        view.setPresenter(this);
    }

    @Override
    public void bindPresenter() {

    }

    @Override
    public String getSmsCode() {
        return smsCode;
    }

    @Override
    public void sendSmsCode(String mobile, int type) {
        ReqSendSmsCode request = new ReqSendSmsCode();
        request.setMobile(mobile);
        request.setType(type);
        ApiClient.getApiClientInstance().sendSmsCode(request, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack() {
            @Override
            public void onProcessResult(ArrayList list) {

            }

            @Override
            public void onProcessResultBean(BaseArrayResult result) {
                if (result.state == 1) {
                    smsCode = result.gift;
                    view.updateTimeView();
                }
            }
        }, true));
    }

    @Override
    public void resetPassword(ReqFindPassword request) {
        // A null request fails at once with the same toast used for a server failure, and no call
        // is made.
        if (request == null) {
            view.showToastTips("密码重置失败", false);
            return;
        }
        ApiClient.getApiClientInstance().findPwd(request, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack() {
            @Override
            public void onProcessResult(ArrayList list) {
            }

            @Override
            public void onProcessResultBean(BaseArrayResult result) {
                // The default handling runs first; after it, both the success and failure branches
                // report to the view.
                super.onProcessResultBean(result);
                if (result.isSuccessRequest())
                    view.resetPassword();
                else
                    view.showToastTips("密码重置失败", false);
            }
        }));
    }

    @Override
    public void onDetach() {
        if (view != null)
            view = null;
    }
}
