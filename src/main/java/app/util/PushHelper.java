/*
 * Keeps push-related state. SecurePrefs stores the on/off setting and the bound alias, and static
 * fields record the channel, registration and handler flags, which last only for the process
 * lifetime. isChannelEnabled reads the real channel state from NotificationManager.
 */
package app.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import cmj.baselibrary.common.BaseApplication;

/**
 * 推送的开关、别名与通知渠道状态
 * <p>推送 SDK 不随应用提供，这里只记录各项状态：推送开关与绑定的别名保存在 SecurePrefs，
 * 预初始化的渠道、注册与点击处理的状态保存在内存</p>
 */
public class PushHelper {

    public static final String PUSH_ENABLED_KEY = "push_enabled";
    public static final String PUSH_ALIAS_KEY = "push_alias";

    /**
     * preInitUmeng 传入的渠道，未预初始化时为 null
     */
    public static String channel;
    /**
     * 推送是否已注册（enablePush / disablePush）
     */
    public static boolean registered;
    /**
     * 是否已设置通知点击处理
     */
    public static boolean handlerSet;

    /**
     * 预初始化（用户同意隐私协议前也可调用）
     */
    public static void preInitUmeng(Context context, String channel) {
        PushHelper.channel = channel;
    }

    /**
     * 以当前用户 id 绑定别名
     */
    public static void bindAlias(Context context) {
        // Overwrites any alias stored before with the current user's id from getUserIdSafe.
        SecurePrefs.getDefault().putString2(PUSH_ALIAS_KEY, BaseApplication.getInstance().getUserIdSafe());
    }

    /**
     * 解绑 userId 对应的别名
     */
    public static void removeAlias(Context context, String userId) {
        // The stored alias is removed only when it belongs to the given user, so logging out a
        // different id leaves the current binding in place.
        if (userId != null && userId.equals(SecurePrefs.getDefault().getString(PUSH_ALIAS_KEY))) {
            SecurePrefs.getDefault().remove2(PUSH_ALIAS_KEY);
        }
    }

    public static void enablePush(Context context) {
        registered = true;
    }

    public static void disablePush(Context context) {
        registered = false;
    }

    /**
     * 开启推送并设置通知点击处理
     */
    public static void enablePushWithHandler(Context context) {
        registered = true;
        handlerSet = true;
    }

    /**
     * 用户设置的推送开关，默认开启
     */
    public static boolean isPushEnabled() {
        // A missing key reads as true, so push counts as on until the user turns it off.
        return SecurePrefs.getDefault().getBooleanOrDefault(PUSH_ENABLED_KEY, true);
    }

    public static void setPushEnabled(boolean enabled) {
        SecurePrefs.getDefault().putBoolean(PUSH_ENABLED_KEY, enabled);
    }

    /**
     * 通知渠道是否开启；渠道尚未创建时按开启处理（创建时为默认重要性）
     */
    public static boolean isChannelEnabled(Context context, String channelId) {
        // Devices before Android 8.0 have no notification channels, so they are treated as
        // enabled.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return true;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationChannel notificationChannel = manager.getNotificationChannel(channelId);
        // Only IMPORTANCE_NONE counts as off; any other importance counts as enabled.
        return notificationChannel == null || notificationChannel.getImportance() != NotificationManager.IMPORTANCE_NONE;
    }
}
