/*
 * Switches the status bar icons between dark and light, choosing a technique by the value
 * RomUtils.getRomType() returns. Types 1 and 2 use reflection on vendor-specific window fields,
 * types 3 and 4 use the platform light-status-bar flag, and any other value changes nothing. The
 * reflective setters report success as a boolean and swallow their exceptions.
 */
package app.util;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/** Description:更改状态栏字体颜色，使得状态栏字体为黑色*/
public class StatusBarIconUtils {
    public static void setStatusBarDarkIcon(Activity activity, boolean isDark) {
        int romType = RomUtils.getRomType();
        switch (romType){
            case 1:
                setMiuiStatusBarDarkIcon(activity, isDark);
                break;
            case 2:
                setMeizuStatusBarDarkIcon(activity, isDark);
                break;
            case 3:
                setLightStatusBarFlag(activity, isDark);
                break;
            case 4:
                setLightStatusBarFlag(activity, isDark);
                break;
        }
    }

    /**
     * 修改 MIUI V6  以上状态栏颜色，是前面的icon 反色
     */
    public static boolean setMiuiStatusBarDarkIcon(Activity activity, boolean darkIcon) {
        Class<? extends Window> clazz = activity.getWindow().getClass();
        try {
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            // The field is static, so the object passed to getInt is ignored. A missing class,
            // field or method throws and ends in a false return.
            int darkModeFlag = field.getInt(layoutParams);//转换Object
            Method extraFlagField = clazz.getMethod("setExtraFlags", Integer.TYPE, Integer.TYPE);
            // The second argument is always darkModeFlag; the first is that flag when darkIcon is
            // true and 0 otherwise.
            extraFlagField.invoke(activity.getWindow(), darkIcon ? darkModeFlag : 0, darkModeFlag);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * 修改 魅族状态栏颜色
     */
    public static boolean setMeizuStatusBarDarkIcon(Activity activity, boolean darkIcon) {
        boolean result = false;
        if (activity != null) {
            try {
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                // Only the one bit changes. With value 0b0100 and bit 0b0001, dark icons give
                // 0b0101 and clearing gives 0b0100, and every other bit keeps its state.
                if (darkIcon) {
                    value |= bit;
                } else {
                    //取反
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                // Changing the LayoutParams object alone does not update the window; setAttributes
                // applies the change.
                activity.getWindow().setAttributes(lp);
                result = true;
            } catch (Exception ignored) {

            }
        }
        return result;
    }

    /**
     *  通过原生的浅色状态栏标志设置状态栏图标颜色
     */
    public static void setLightStatusBarFlag(Activity activity, boolean darkIcon) {
        View decorView = activity.getWindow().getDecorView();
        if (darkIcon) {
            //型号以 Le 开头的设备不设置
            if (!TextUtils.isEmpty(Build.MODEL) && Build.MODEL.startsWith("Le")) {
                return;
            }
            // setSystemUiVisibility replaces the whole flag set, so this also clears any other
            // system UI flags on the decor view, and passing 0 below clears every flag.
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            decorView.setSystemUiVisibility(0);
        }

    }
}
