/*
 * Switches the status bar between dark and light icons, and sets its color, transparency and
 * visibility. The dark-mode entry points ask RomUtils for a ROM type and pick one of three routes:
 * MIUI extra window flags, a Meizu private layout flag, or the standard system UI visibility
 * flags. The two vendor routes use reflection, and their failures are swallowed silently. The
 * remaining helpers change window flags or the status bar color directly on an Activity's window.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.RequiresApi;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 状态栏工具
 *
 */
public class StatusBarUtils2 {

    /**
     * Accepts an Activity or a Window; any other object, or null, leaves window null and nothing
     * happens.
     */
    public static void setMiuiStatusBarDarkMode(Object object, boolean darkmode) {
        Window window = null;
        if (object instanceof Activity) {
            window = ((Activity) object).getWindow();
        } else if (object instanceof Window) {
            window = (Window) object;
        }

        if (window != null) {
            Class clazz = window.getClass();
            try {
                int darkModeFlag = 0;
                // Any reflection failure here, such as the class being absent, jumps to the empty
                // catch. That also skips the system UI flag step below.
                Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                // The field is static, so the object passed to getInt is ignored.
                darkModeFlag = field.getInt(layoutParams);
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                // setExtraFlags takes a value and a mask: passing the flag as both sets the bit,
                // and passing 0 with the flag as mask clears it.
                if (darkmode) {
                    extraFlagField.invoke(window, darkModeFlag, darkModeFlag);//状态栏透明且黑色字体
                } else {
                    extraFlagField.invoke(window, 0, darkModeFlag);//清除黑色字体
                }

                //修改部分miui版本状态栏字体颜色不生效问题
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && RomUtils.useSystemUiFlags()) {
                    if (darkmode) {
                        // These calls replace the whole system UI visibility value, dropping any
                        // flags set earlier on the decor view.
                        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    } else {
                        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                    }
                }
            } catch (Exception e) {

            }
        }
    }


    /**
     * getIdentifier returns 0 when the platform dimen is not found, and the method then returns 0.
     */
    public static int getStatusBarHeight(Context activity) {
        int result = 0;
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = activity.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }


    @RequiresApi(api = Build.VERSION_CODES.M)
    public static void setStatusBarStyle(Object ActivityWm, boolean dark, boolean colorfulStatusBar) {
        View decor = null;
        if (ActivityWm instanceof Activity) {
            decor = ((Activity) ActivityWm).getWindow().getDecorView();
        } else if (ActivityWm instanceof Window) {
            decor = ((Window) ActivityWm).getDecorView();
        }
        if (decor == null) return;
        // LIGHT_STATUS_BAR asks for dark icons, and colorfulStatusBar adds LAYOUT_FULLSCREEN so
        // content is drawn under the status bar. Each branch sets the full visibility value,
        // clearing any other flags.
        if (dark) {
            if (colorfulStatusBar) {
                decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        } else {
            if (colorfulStatusBar) {
                decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            } else {
                decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
        }
    }


    /**
     * Returns true only when the reflective update runs to the end; a null or unsupported object,
     * or any reflection failure, gives false.
     */
    public static boolean setMeizuStatusBarDarkIcon(Object ActivityWm, boolean darkFont) {
        Window window = null;
        if (ActivityWm instanceof Activity) {
            window = ((Activity) ActivityWm).getWindow();
        } else if (ActivityWm instanceof Window) {
            window = (Window) ActivityWm;
        }
        if (window != null) {
            boolean result = false;
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                // Both fields are looked up by name on the platform LayoutParams class; where they
                // are missing, getDeclaredField throws and result stays false.
                Field darkFlag = WindowManager.LayoutParams.class
                        .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class
                        .getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (darkFont) {
                    // Sets or clears only the dark-icon bit, leaving the other bits of meizuFlags
                    // as they were.
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                // setAttributes is needed for the changed layout params to reach the window.
                window.setAttributes(lp);
                result = true;
            } catch (Exception e) {
            }
            return result;
        }
        return false;
    }


    /**
     * 设置状态栏颜色模式
     *
     * @param activity   宿主Activity
     * @param darkId     true:黑色图标 false：白色图标
     * @param statusview true:布局延伸到状态栏下
     */
    public static void setStatusBarDarkMode(Activity activity, boolean darkId, boolean statusview) {
        int sdk = Build.VERSION.SDK_INT;

        // Below API 23 nothing is done, and ROM types other than 1, 2 and 3 fall through the
        // switch with no effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int romtype = RomUtils.getRomType();
            switch (romtype) {
                case 1: // MIUI
                    setMiuiStatusBarDarkMode(activity, darkId);
                    break;
                case 3:
                    setStatusBarStyle(activity, darkId, statusview);
                    break;
                case 2: // Flyme
                    //6.0以上可以使用官方提供的方法修改状态栏颜色
                    if (sdk > Build.VERSION_CODES.M) {
                        // Flyme on API 24 and up uses the standard flags; on exactly API 23 it
                        // uses the Meizu reflection route.
                        setStatusBarStyle(activity, darkId, statusview);
                    } else {
                        setMeizuStatusBarDarkIcon(activity, darkId);
                    }
                    break;
            }
        }
    }

    /**
     * Same dispatch as setStatusBarDarkMode but for a bare Window and without its SDK check, so
     * callers must already be on API 23 or higher.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public static void setWindowStatusBarDarkMode(Window window, boolean darkId, boolean statusview) {
        int sdk = Build.VERSION.SDK_INT;
        int romtype = RomUtils.getRomType();
        switch (romtype) {
            case 1: // MIUI
                setMiuiStatusBarDarkMode(window, darkId);
                break;
            case 3:
                setStatusBarStyle(window, darkId, statusview);
                break;
            case 2: // Flyme
                //6.0以上可以使用官方提供的方法修改状态栏颜色
                if (sdk > Build.VERSION_CODES.M) {
                    setStatusBarStyle(window, darkId, statusview);
                } else {
                    setMeizuStatusBarDarkIcon(window, darkId);
                }
                break;
        }
    }

    /**
     * 根据传入的color设置颜色
     *
     * @param color color资源id值
     */
    public static void setStatusBarColor(Activity activity, int color) {
        // color is a resource id, resolved here with getColor. FLAG_TRANSLUCENT_STATUS is cleared
        // and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS added because setStatusBarColor takes effect only
        // with the latter flag and without the former.
        Window window = activity.getWindow();
        //需要清除的FLAG FLAG_TRANSLUCENT_STATUS
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        //需要添加的FLAG
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        int statusColor = activity.getResources().getColor(color);
        window.setStatusBarColor(statusColor);
    }

    /**
     * 顶部的状态栏透明化
     */
    public static void makeStatusBarTransparent(Activity activity) {
        // FLAG_FULLSCREEN is cleared so the status bar stays visible. LAYOUT_STABLE with
        // LAYOUT_FULLSCREEN then lays content out beneath the now transparent bar.
        Window window = activity.getWindow();
        //需要清除的FLAG FLAG_TRANSLUCENT_STATUS,FLAG_FULLSCREEN
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    /**
     * 隐藏状态栏（如视频全屏播放时）
     */
    public static void hideStatusBar(Activity activity) {
        // Only FLAG_FULLSCREEN is touched, and showStatusBar clears that same flag.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * 重新显示 hideStatusBar 隐藏的状态栏
     */
    public static void showStatusBar(Activity activity) {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * 清除半透明状态栏，并设置全屏
     *
     * @param activity
     */
    public static void makeStatusBarOverlay(Activity activity) {
        // setFlags with FLAG_FULLSCREEN as both value and mask sets that bit and leaves the other
        // window flags alone.
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

}
