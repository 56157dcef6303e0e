package app.util;

import android.text.TextUtils;
import android.util.Log;

/**
 * 提示工具
 * <p>showToast/showMessage 向用户弹出 Toast；show 只写调试日志（调用处传入的是接口返回的 JSON、
 * 缓存、ROM 适配等调试信息），日志 tag 带上 setHost 设置的接口域名</p>
 */
public class ToastHelper {

    public static final String TAG = "ToastHelper";

    /**
     * 当前接口域名，作为调试日志的 tag 后缀
     */
    public static String host = "";

    public static void setHost(String host) {
        ToastHelper.host = host == null ? "" : host;
    }

    /**
     * 调试信息，写入日志
     */
    public static void show(String msg) {
        Log.d(TextUtils.isEmpty(host) ? TAG : TAG + "-" + host, String.valueOf(msg));
    }

    /**
     * 短时间 Toast
     */
    public static void showToast(String msg) {
        showToast(msg, false);
    }

    /**
     * 短时间 Toast
     *
     * @param async true 时可在子线程调用，投递到主线程显示
     */
    public static void showToast(String msg, boolean async) {
        if (async) {
            ToastUtils.showShortAsync(msg);
        } else {
            ToastUtils.showShort(msg);
        }
    }

    /**
     * 短时间 Toast，可在任意线程调用
     */
    public static void showMessage(String msg) {
        showToast(msg, true);
    }
}
