/*
 * Picks the ROM type that decides how status bar text color is changed. MIUI and Flyme are checked
 * before the SDK level, so those ROMs get their own type even on Android 6.0 and later.
 * useSystemUiFlags reads the MIUI version name to tell whether MIUI 9 or later is in use.
 */
package app.util;

import android.os.Build;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * ROM 类型，用于选择修改状态栏字体颜色的方式
 */
public class RomUtils {

    /**
     * MIUI：MiuiWindowManager 的 extra flag
     */
    public static final int ROM_MIUI = 1;
    /**
     * Flyme：WindowManager.LayoutParams 的 meizuFlags
     */
    public static final int ROM_FLYME = 2;
    /**
     * Android 6.0 及以上：系统的 SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
     */
    public static final int ROM_ANDROID_M = 3;
    /**
     * 其他（6.0 以下的非 MIUI、Flyme 系统）
     */
    public static final int ROM_OTHER = 4;

    public static int getRomType() {
        if (MiuiRomChecker.isMiui()) {
            return ROM_MIUI;
        }
        if (isFlyme()) {
            return ROM_FLYME;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return ROM_ANDROID_M;
        }
        return ROM_OTHER;
    }

    public static boolean isFlyme() {
        // Flyme is detected by "flyme" appearing anywhere in Build.DISPLAY, in any letter case.
        return Build.DISPLAY != null && Build.DISPLAY.toLowerCase().contains("flyme");
    }

    /**
     * MIUI 9（开发版 7.7.13）起状态栏字体颜色改用系统的 SYSTEM_UI_FLAG，旧的 extra flag 不再生效
     */
    public static boolean useSystemUiFlags() {
        String versionName = MiuiRomChecker.getSystemProperty(MiuiRomChecker.propVersionName, "");
        // Takes the first "V" followed by digits. "V10" gives 10 and returns true, "V8" returns
        // false, and an empty or unmatched name returns false.
        Matcher matcher = Pattern.compile("V(\\d+)").matcher(versionName);
        return matcher.find() && Integer.parseInt(matcher.group(1)) >= 9;
    }
}
