package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Stand-in for Umeng share's UMShareAPI: no third-party platform (QQ, WeChat, Sina) is reachable,
 * so a login never succeeds. getPlatformInfo calls onStart and then, on the main thread after the
 * caller's pending work, onError with the reason. release drops logins not yet answered.
 */
public class UMShareAPI {

    private static UMShareAPI instance;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        listener.onStart(platform);
        handler.post(() -> listener.onError(platform, UMAuthListener.ACTION_GET_PROFILE,
                new Throwable("第三方登录不可用")));
    }

    /**
     * Results of a platform's login activity; none is ever started, so there is nothing to finish.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
        handler.removeCallbacksAndMessages(null);
    }
}
