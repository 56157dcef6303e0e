/*
 * Handles phone-and-password login and third-party login. goLogin reads the account and password
 * from the view, checks them, and sends the login request. On success, either path saves the first
 * returned member record and runs the shared login-success hook. It then sets result code 4096 on
 * the hosting Activity and closes it. Third-party login sends the app and openid, and a failed
 * request sends the user to phone binding instead.
 */
package app.presenter3;

import android.app.Activity;
import android.text.TextUtils;

import app.login.LoginHelper;
import app.util.PhoneNumberUtils;
import cmj.app_mine.contract.LoginContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqGoLogin;
import cmj.baselibrary.data.request.ReqOtherLogin;
import cmj.baselibrary.data.result.GetMemberMessageResult;
import cmj.baselibrary.data.result.OtherLoginMessage;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;

/**
 * 登录
 */
public class LoginPresenter implements LoginContract.Presenter {

    private LoginContract.View view;

    public LoginPresenter(LoginContract.View view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void bindPresenter() {

    }

    @Override
    public void goLogin() {
        // The checks run in order and stop at the first failure with a toast: empty account, then
        // an account that fails PhoneNumberUtils.isRegisteredPhone, then empty password. No
        // request is sent unless all three pass.
        final String accountString = view.getAccountContent();
        String passwordString = view.getPassword();
        if (TextUtils.isEmpty(accountString)) {
            view.showToastTips("请输入手机号");
            return;
        }
        if (!PhoneNumberUtils.isRegisteredPhone(accountString)) {
            view.showToastTips("手机号不存在");
            return;
        }
        if (TextUtils.isEmpty(passwordString)) {
            view.showToastTips("请输入密码");
            return;
        }
        ReqGoLogin loginRequest = new ReqGoLogin(accountString, passwordString);
        ApiClient.getApiClientInstance().goLogin(loginRequest,
                new SimpleArrayCallBack<GetMemberMessageResult>(view, new ProcessArrayCallBack<GetMemberMessageResult>() {
                    @Override
                    public void onProcessResult(ArrayList<GetMemberMessageResult> result) {
                        // Only the first returned member record is saved. The view's context is
                        // cast to Activity, so this presenter must be paired with a view whose
                        // context is an Activity.
                        BaseApplication.getInstance().saveUser(result.get(0));
                        LoginHelper.onLoginSuccess();
                        ((Activity) view.getContext()).setResult(4096);
                        ((Activity) view.getContext()).finish();
                    }
                }, true));
    }

    @Override
    public void goOtherLogin(OtherLoginMessage loginMessage) {
        // Built fresh on every call from the app and openid carried by the given login message.
        ReqOtherLogin otherLoginRequest = new ReqOtherLogin();
        otherLoginRequest.setApp(loginMessage.getApp());
        otherLoginRequest.setOpenid(loginMessage.getOpenid());
        ApiClient.getApiClientInstance().goOtherLogin(otherLoginRequest,
                new SimpleArrayCallBack<GetMemberMessageResult>(view, new ProcessArrayCallBack<GetMemberMessageResult>() {
                    @Override
                    public void onProcessResult(ArrayList<GetMemberMessageResult> result) {
                        BaseApplication.getInstance().saveUser(result.get(0));
                        LoginHelper.onLoginSuccess();
                        ((Activity) view.getContext()).setResult(4096);
                        ((Activity) view.getContext()).finish();
                    }

                    // Overrides the hook that receives the whole result bean: when
                    // isSuccessRequest() is false, the view is sent to phone binding.
                    @Override
                    public void onProcessResultBean(BaseArrayResult resultBean) {
                        if (!resultBean.isSuccessRequest()) {
                            view.goBindingPhone();
                        }
                    }
                }));
    }

    @Override
    public void onDetach() {
        if (view != null) {
            view = null;
        }
    }
}
