/*
 * Splash base activity that pins the font scale to 1 and checks the install signature when it is
 * created. onCreate compares the app's SHA1 signature hash with a fixed fingerprint and shows a
 * toast when they differ. onPause and onResume call MobclickAgent only when a stored versionCode
 * equals the current app version code. onPause also looks at the top running task and may show a
 * warning dialog.
 */
package cmj.baselibrary.common;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.umeng.analytics.MobclickAgent;

import java.util.List;

import app.util.DensityUtil;
import app.util.SecurePrefs;
import app.util.SignatureUtils;
import app.util.ToastUtils;

public class BaseSplashActivity extends AppCompatActivity {

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config = res.getConfiguration();
        // A fontScale other than 1 is reset and pushed back into the Resources, so the system font
        // size setting does not change text sizes here.
        if (config.fontScale != 1) {
            config.fontScale = 1;
            res.updateConfiguration(config, res.getDisplayMetrics());
        }
        return res;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String signature = SignatureUtils.getSignatureHash(this, this.getPackageName(), "SHA1");
        String sRelease = "6C:01:D1:9C:EE:5F:3E:6E:3D:50:2D:CD:97:D1:76:AA:7D:B0:2F:0A";
        // The fingerprint is stripped of colons and lowercased before comparing, so
        // getSignatureHash must return lowercase hex without separators for the two to match.
        if (sRelease.replaceAll(":", "").toLowerCase().equals(signature)) {

        } else {
            ToastUtils.showShortAsync("安装包已被篡改，请到正规渠道下载！");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // 获取存储的版本码
        if (SecurePrefs.getDefault().contains("versionCode") && SecurePrefs.getDefault().getInt("versionCode") == DensityUtil.getAppVersionCode(this)) {
            // Pause and resume reporting use the same version gate, so they stay paired; a missing
            // key or a different version skips both.
            MobclickAgent.onPause(this);
        }
        //检测栈顶自身应用包名、哪些窗口被劫持不能操作的情况
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = ((ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(1);
        // getRunningTasks(1) asks for the top task only; the null and empty checks come before the
        // list is indexed.
        if (runningTaskInfos != null && runningTaskInfos.size() > 0 && runningTaskInfos.get(0).topActivity.getPackageName().equalsIgnoreCase("自身应用包名")) {
            // 监测到窗口被劫持
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("警告");
            builder.setPositiveButton("检测到窗口被劫持", null);
            builder.show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // 获取存储的版本码
        if (SecurePrefs.getDefault().contains("versionCode") && SecurePrefs.getDefault().getInt("versionCode") == DensityUtil.getAppVersionCode(this))
            MobclickAgent.onResume(this);
    }
}
