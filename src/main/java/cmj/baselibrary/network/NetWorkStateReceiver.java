/*
 * Shows a toast warning about mobile data on each broadcast it receives while the device is
 * connected but not on Wi-Fi; the intent's contents are not read.
 */
package cmj.baselibrary.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.util.NetworkUtil;
import app.util.ToastUtils;

public class NetWorkStateReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (!NetworkUtil.isWifi()) {
            if (NetworkUtil.isConnected()) {
                ToastUtils.showToast("当前没有WIFI连接，正在使用流量，请您留意");
            }
        }
    }
}
