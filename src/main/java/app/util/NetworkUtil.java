/*
 * Answers questions about the active network, using the application context from
 * AppUtils.getApp(). Both checks treat a missing ConnectivityManager or no active network as
 * false.
 */
package app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态
 */
public class NetworkUtil {

    /**
     * 是否有已连接的网络
     */
    public static boolean isConnected() {
        NetworkInfo info = getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Same result as isConnected.
     */
    public static boolean isNetworkConnected() {
        return isConnected();
    }

    /**
     * 当前网络是否为 WIFI
     */
    public static boolean isWifi() {
        NetworkInfo info = getActiveNetworkInfo();
        // Checks only the type of the active network, not whether it is connected.
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private static NetworkInfo getActiveNetworkInfo() {
        ConnectivityManager manager = (ConnectivityManager) AppUtils.getApp().getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }
}
