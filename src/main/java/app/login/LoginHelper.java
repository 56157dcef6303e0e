/*
 * Runs after a login succeeds. It copies the token carried on the stored member record into
 * SecurePrefs under TOKEN_PER_KEY.
 */
package app.login;

import android.text.TextUtils;

import app.util.SecurePrefs;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.result.GetMemberMessageResult;

/**
 * 登录成功后的处理：用户已由 BaseApplication.saveUser 保存，把服务器随用户返回的 token
 * 存到 ReqHeadIntercept 读取的位置，之后的请求都带上它。
 */
public final class LoginHelper {

    /**
     * Holds only static members, so it is never instantiated.
     */
    private LoginHelper() {
    }

    public static void onLoginSuccess() {
        GetMemberMessageResult user = BaseApplication.getInstance().getMemberMessage();
        // A missing user or an empty token writes nothing, so any token already stored stays as it
        // was.
        if (user != null && !TextUtils.isEmpty(user.getToken())) {
            SecurePrefs.getDefault().putString2(SecurePrefs.SpKeys.TOKEN_PER_KEY, user.getToken());
        }
    }
}
