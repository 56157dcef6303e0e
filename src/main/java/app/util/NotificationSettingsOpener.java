/*
 * Opens the notification settings for this app, or the app details page before Android 8.0, and
 * waits for a result under REQUEST_CODE.
 */
package app.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * 打开本应用的通知设置页面
 */
public class NotificationSettingsOpener {

    /**
     * 返回时 onActivityResult 收到的请求码（系统设置页 SystemSetActivity 按 240 检查通知是否已开启）
     */
    public static final int REQUEST_CODE = 240;

    public static void open(Activity activity) {
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        } else {
            // 8.0 以下没有通知设置页，打开应用详情页
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.parse("package:" + activity.getPackageName()));
        }
        // The calling activity gets REQUEST_CODE back in onActivityResult when the user returns,
        // so it can check notification state again.
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
}
