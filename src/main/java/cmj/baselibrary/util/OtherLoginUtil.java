/*
 * Runs third-party login for QQ, WeChat and Sina through UMShareAPI. Each login method calls
 * getPlatformInfo with the shared authListener. onStart shows a loading dialog, and completion,
 * error and cancel each dismiss it. Completion converts the returned map into an OtherLoginMessage
 * for the registered listener. The hosting activity must forward its onActivityResult here so the
 * SDK can deliver the platform's answer.
 */
package cmj.baselibrary.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

import cmj.baselibrary.data.result.OtherLoginMessage;

import com.tencent.tauth.Tencent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import dialog.LoadingDialog;

import app.util.ToastUtils;

/**
 * desc: qq,微信,sina登录
 */
public class OtherLoginUtil {
    public UMShareAPI shareApi;
    public Activity activity;

    public OtherLoginUtil(Activity activity) {
        shareApi = UMShareAPI.get(activity);
        this.activity = activity;
        // Tells the Tencent SDK that permission is granted, passing the device model, before any
        // QQ login starts.
        Tencent.setIsPermissionGranted(true, Build.MODEL);
    }

    public LoadingDialog loadingDialog;
    public OtherMessageListener listener;

    public UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            // A new dialog is created for each login; the other callbacks dismiss the one stored
            // here, so they depend on onStart having run first.
            loadingDialog = new LoadingDialog();
            loadingDialog.show(activity.getFragmentManager(), "OtherLoginUtil");
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            loadingDialog.dismiss();
            OtherLoginMessage loginMessage = new OtherLoginMessage();
            // Platforms other than these three leave app unset on the message.
            switch (platform) {
                case WEIXIN:
                    loginMessage.setApp(ShareHelper.LoginPlatform.WEIXIN);
                    break;
                case QQ:
                    loginMessage.setApp(ShareHelper.LoginPlatform.QQ);
                    break;
                case SINA:
                    loginMessage.setApp(ShareHelper.LoginPlatform.SINA);
                    break;
                default:
                    break;
            }

            // Key names differ per platform: openid and id both fill openid, and if a map holds
            // both, the one visited later in keySet order wins.
            for (String key : data.keySet()) {
                switch (key) {
                    case "openid":
                    case "id":
                        loginMessage.setOpenid(data.get(key));
                        break;
                    case "profile_image_url":
                        loginMessage.setIcon(data.get(key));
                        break;
                    case "screen_name":
                        loginMessage.setRealname(data.get(key));
                        break;
                    default:
                        break;
                }
            }
            // With no listener registered, the built message is dropped.
            if (listener != null) {
                listener.onSuccess(loginMessage);
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            loadingDialog.dismiss();
            // Errors and cancellation are only shown as toasts; the listener is not called for
            // them.
            ToastUtils.show(t.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            loadingDialog.dismiss();
            ToastUtils.show("取消授权");
        }
    };

    /**
     * qq登录
     */
    public void loginQq() {
        shareApi.getPlatformInfo(activity, SHARE_MEDIA.QQ, authListener);
    }

    /**
     * 微信登录
     */
    public void loginWeixin() {
        shareApi.getPlatformInfo(activity, SHARE_MEDIA.WEIXIN, authListener);
    }

    /**
     * sina登录
     */
    public void loginSina() {
        shareApi.getPlatformInfo(activity, SHARE_MEDIA.SINA, authListener);
    }

    /**
     * Must be called from the activity's onActivityResult, otherwise platforms that return through
     * an activity result never reach authListener.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        shareApi.onActivityResult(requestCode, resultCode, data);
    }

    public void setListener(OtherMessageListener listener) {
        this.listener = listener;
    }

    public interface OtherMessageListener {
        void onSuccess(OtherLoginMessage message);
    }
}
