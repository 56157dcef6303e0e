/*
 * isRooted short-circuits: the build-tag check runs first, and the file scan runs only when that
 * check is false, stopping at the first path that exists.
 */
package util;

import android.os.Build;

import java.io.File;

/**
 * ROOT 检测：系统以测试签名编译、存在 su 可执行文件或 Superuser 授权应用，任一成立即视为已 ROOT
 */
public class RootUtils {

    /**
     * Android 上 su 常见的安装位置
     */
    public static final String[] SU_PATHS = {
            "/system/bin/su",
            "/system/xbin/su",
            "/sbin/su",
            "/system/sd/xbin/su",
            "/system/bin/failsafe/su",
            "/data/local/su",
            "/data/local/bin/su",
            "/data/local/xbin/su",
            "/su/bin/su",
            "/system/app/Superuser.apk"
    };

    /**
     * 设备是否已 ROOT
     */
    public static boolean isRooted() {
        return isTestKeysBuild() || hasSuFile();
    }

    /**
     * 系统是否以 test-keys 签名（非官方发布版本）
     */
    public static boolean isTestKeysBuild() {
        String tags = Build.TAGS;
        // Null build tags count as not test-keys.
        return tags != null && tags.contains("test-keys");
    }

    /**
     * 是否存在 su 文件或 Superuser.apk
     */
    public static boolean hasSuFile() {
        for (String path : SU_PATHS) {
            // Only the existence of the path is tested, not whether the file can run.
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }
}
