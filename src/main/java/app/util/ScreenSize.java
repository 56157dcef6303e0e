/*
 * Reports screen sizes in pixels. The usable area comes from the application's resource metrics,
 * and the full size comes from the default display's real metrics.
 */
package app.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * 屏幕尺寸（像素）
 * <p>getWidth/getHeight 为应用可用的显示区域；getScreenWidth/getScreenHeight 为屏幕实际尺寸（含导航栏等系统装饰）</p>
 */
public class ScreenSize {

    /**
     * 可用显示区域宽度
     */
    public static int getWidth() {
        return AppUtils.getApp().getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 可用显示区域高度
     */
    public static int getHeight() {
        return AppUtils.getApp().getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 屏幕实际宽度
     */
    public static int getScreenWidth() {
        return getRealMetrics().widthPixels;
    }

    /**
     * 屏幕实际高度
     */
    public static int getScreenHeight() {
        return getRealMetrics().heightPixels;
    }

    private static DisplayMetrics getRealMetrics() {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) AppUtils.getApp().getSystemService(Context.WINDOW_SERVICE);
        // getRealMetrics includes areas taken by system decorations such as the navigation bar,
        // which resource metrics may leave out.
        wm.getDefaultDisplay().getRealMetrics(metrics);
        return metrics;
    }
}
