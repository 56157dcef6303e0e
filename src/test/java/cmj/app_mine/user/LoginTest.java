/*
 * Tests logging in, registering, resetting the password and binding a phone, with each test
 * starting from a fresh app where no one is logged in. SMS codes are never guessed: smsCode waits
 * until the backend holds a code for the mobile and reads it there. Each flow first checks the
 * toasts for rejected input. It then checks what success leaves behind: the stored token, the
 * member rows and the logged-in user id. Register and reset are opened from the login screen and
 * the login screen stays under them, so the register test can log in on it afterwards.
 */
package cmj.app_mine.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.evvovo.Backend;
import com.evvovo.Screens;
import com.evvovo.ShadowPlatformToast;
import com.xiaojinzi.component.impl.Router;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.util.PushHelper;
import app.util.SecurePrefs;
import backend.Store;
import cmj.app_mine.R;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.result.GetMemberMessageResult;
import cmj.baselibrary.data.result.OtherLoginMessage;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;
import cmj.baselibrary.util.ShareHelper;

/** Log in, register and reset the password with an SMS code, bind a phone, other login. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPlatformToast.class)
public class LoginTest {

    private Store store;

    @Before
    public void setUp() throws Exception {
        Screens.freshApp();
        store = Backend.server().store();
    }

    /**
     * Opens the login screen through the router; each test starts from it.
     */
    private LoginActivity openLogin() throws Exception {
        Router.with(RuntimeEnvironment.getApplication()).host("mine").path("login").forward();
        return (LoginActivity) Screens.next(null);
    }

    /** The code the stand-in's SMS store holds for the mobile (the user reads it from the message). */
    private String smsCode(String mobile) throws Exception {
        // Waits because a code exists only once the send request has reached the backend, then
        // takes the first stored row for that mobile.
        Screens.await(() -> !store.where("smscodes", Map.of("mobile", mobile)).isEmpty());
        return store.where("smscodes", Map.of("mobile", mobile)).get(0).getString("code");
    }

    @Test
    public void logInKeepsTheTokenSoLaterCallsActForTheUser() throws Exception {
        LoginActivity login = openLogin();
        // The agreement is checked first, so the toast tested is the empty-phone one.
        login.agreementCheck.setChecked(true);
        login.loginButton.performClick();
        Screens.runFor(100);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());

        login.accountEdit.setText("13800000001");
        login.passwordEdit.setText("wrong");
        login.loginButton.performClick();
        // The toast follows the server's reply, so it is awaited; a wrong password must leave the
        // app logged out.
        Screens.await(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(BaseApplication.getInstance().isLoggedIn());

        login.passwordEdit.setText("123456");
        login.loginButton.performClick();
        Screens.await(login::isFinishing);
        // Success finishes the screen with result 4096. It then stores the member's data, a
        // non-empty token and the push alias.
        assertEquals(4096, shadowOf(login).getResultCode());
        assertEquals("读者小王", BaseApplication.getInstance().getMemberMessage().getLocke());
        assertTrue(SecurePrefs.getDefault().getString("SP_KEY_TOKEN_PER").length() > 0);
        // the push alias is the user's id, bound once the user is stored
        assertEquals("1", SecurePrefs.getDefault().getString(PushHelper.PUSH_ALIAS_KEY));

        // a call naming no user is answered for the user of the token the app sends
        List<GetMemberMessageResult> answer = new ArrayList<>();
        // The callback only collects the result list, and the wait below ends once exactly one
        // member has arrived.
        ApiClient.getApiClientInstance().getUserData("{}", new SimpleArrayCallBack<>(null,
                new ProcessArrayCallBack<GetMemberMessageResult>() {
                    @Override
                    public void onProcessResult(ArrayList<GetMemberMessageResult> result) {
                        answer.addAll(result);
                    }
                }));
        Screens.await(() -> answer.size() == 1);
        assertEquals("1", answer.get(0).getUserid());
    }

    @Test
    public void registerChecksTheSmsCodeAndTheNewMemberCanLogIn() throws Exception {
        LoginActivity login = openLogin();
        login.findViewById(R.id.mLoginRegister).performClick();
        RegisterActivity register = (RegisterActivity) Screens.next(login);
        // A phone number that is already registered is refused before any code is sent.
        register.phoneInput.setText("13800000001");
        register.sendSmsView.performClick();
        Screens.await(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        register.phoneInput.setText("13900000009");
        register.sendSmsView.performClick();
        String code = smsCode("13900000009");
        // Enters a code sure to differ from the real one: 000000, or 111111 when 000000 happens to
        // be the real code.
        register.smsCodeInput.setText("000000".equals(code) ? "111111" : "000000");
        register.passwordInput.setText("abc123");
        register.confirmPasswordInput.setText("abc123");
        register.findViewById(R.id.mRegisterGo).performClick();
        Screens.runFor(100);
        // With the agreement unchecked, registering stops at the agreement toast before the code
        // is checked.
        assertEquals("请先勾选《用户使用协议》和《隐私政策》", ShadowToast.getTextOfLatestToast());
        register.agreementCheck.setChecked(true);
        register.findViewById(R.id.mRegisterGo).performClick();
        Screens.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong code must create no member.
        assertNull(store.find("members", "account", "13900000009"));

        register.smsCodeInput.setText(code);
        register.findViewById(R.id.mRegisterGo).performClick();
        Screens.await(register::isFinishing);
        JSONObject member = store.find("members", "account", "13900000009");
        // The member is stored with the password exactly as typed.
        assertEquals("abc123", member.getString("password"));

        // The login screen is still open under register, so the new account logs in on it and
        // becomes the current user.
        login.accountEdit.setText("13900000009");
        login.passwordEdit.setText("abc123");
        login.agreementCheck.setChecked(true);
        login.loginButton.performClick();
        Screens.await(login::isFinishing);
        assertEquals(member.getString("userid"), BaseApplication.getInstance().getUserIdSafe());
    }

    @Test
    public void resetPasswordTakesTheCodeThenTheNewPassword() throws Exception {
        LoginActivity login = openLogin();
        login.findViewById(R.id.mLoginForget).performClick();
        ResetPasswordActivity reset = (ResetPasswordActivity) Screens.next(login);
        reset.phoneInput.setText("13800000002");
        reset.sendSmsView.performClick();
        String code = smsCode("13800000002");
        // Waits until the presenter holds the sent code, so the next tap is not made before the
        // send reply arrives.
        Screens.await(() -> code.equals(reset.presenter.getSmsCode()));
        reset.smsCodeInput.setText(code);
        reset.nextButton.performClick();
        // A correct code reveals the new password fields, and the same button then submits them.
        assertEquals(View.VISIBLE, reset.newPasswordInput.getVisibility());

        reset.newPasswordInput.setText("newpw1");
        reset.repeatPasswordInput.setText("newpw2");
        reset.nextButton.performClick();
        Screens.runFor(100);
        // Passwords that differ must be refused with a toast; once they match, the new password is
        // written to the member row.
        assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());
        reset.repeatPasswordInput.setText("newpw1");
        reset.nextButton.performClick();
        Screens.await(reset::isFinishing);
        assertEquals("newpw1", store.find("members", "account", "13800000002").getString("password"));
    }

    @Test
    public void otherLoginSaysTheServiceIsNotThereAndBindingAPhoneLogsIn() throws Exception {
        LoginActivity login = openLogin();
        login.agreementCheck.setChecked(true);
        // The other-login button only reports that the service is unavailable and leaves the user
        // logged out.
        login.findViewById(R.id.mLoginWechat).performClick();
        Screens.await(() -> "第三方登录不可用".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(BaseApplication.getInstance().isLoggedIn());

        // the screen that a sign-in service's answer leads to
        OtherLoginMessage message = new OtherLoginMessage();
        message.setApp(ShareHelper.LoginPlatform.WEIXIN);
        message.setOpenid("wx-openid-1");
        message.setRealname("微信用户");
        // The bind screen is built directly from the intent that newIntent makes from the login
        // screen and the message, because no sign-in answer arrives during the test.
        BindingPhoneActivity bind = Robolectric.buildActivity(BindingPhoneActivity.class,
                BindingPhoneActivity.newIntent(login, message)).setup().get();
        bind.phoneEdit.setText("13700000003");
        bind.findViewById(R.id.mPhoneSendSms).performClick();
        String code = smsCode("13700000003");
        Screens.await(() -> code.equals(bind.presenter.getSmsCode()));
        bind.smsCodeEdit.setText(code);
        // Binding creates a member whose account is the phone number and which keeps the openid.
        // It then logs that member in and stores a token.
        bind.findViewById(R.id.mNext).performClick();
        Screens.await(bind::isFinishing);
        JSONObject member = store.find("members", "account", "13700000003");
        assertEquals("wx-openid-1", member.getString("openid"));
        assertEquals(member.getString("userid"), BaseApplication.getInstance().getUserIdSafe());
        assertTrue(SecurePrefs.getDefault().getString("SP_KEY_TOKEN_PER").length() > 0);
    }
}
