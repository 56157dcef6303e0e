/*
 * Colors the status bar and builds placeholder views the size of the bar. applyAlpha darkens a
 * color by mixing it toward black and returns it fully opaque. setStatusBarColorFull passes that
 * result to the window, and the other setters call it with a fixed alpha. getStatusBarHeight reads
 * the framework dimension so that a placeholder matches the real bar height.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;

/**
 * Description:状态栏工具类
 */
public class StatusBarUtil {

    /** 默认是15透明度 */
    public static final int DEFAULT_ALPHA = 15;

    /**
     * 透明度转化
     */
    @ColorInt
    public static int applyAlpha(@ColorInt int color, int alpha) {
        // alpha runs from 0 to 255. Each channel is multiplied by 1 - alpha/255 and rounded, and
        // the input color's own alpha is dropped. For white with DEFAULT_ALPHA 15 the factor is
        // about 0.941, so 255 × 0.941 + 0.5 = 240.5, giving 0xFFF0F0F0. Alpha 255 yields opaque
        // black.
        float cAlphaPercent = 1.0F - alpha / 255.0F;
        // [0,255]
        int b = (int) ((color & 0x000000FF) * cAlphaPercent + 0.5);
        int g = (int) (((color >> 8) & 0x000000FF) * cAlphaPercent + 0.5);
        int r = (int) (((color >> 16) & 0x000000FF) * cAlphaPercent + 0.5);
        return 0xFF000000 | (r << 16) | (g << 8) | b;
    }

    /**
     * 创建一个占位视图, 占位在状态栏原来的位置上, 使内容不再占据状态栏
     *
     * @param activity Activity
     * @param color    color
     * @param alpha    透明度
     */
    public static View createStatusBarView(Activity activity, @ColorInt int color, int alpha) {
        // 创建一个和状态栏一样大的view
        View statusBarView = new View(activity);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams
                .MATCH_PARENT, getStatusBarHeight(activity));
        statusBarView.setLayoutParams(lp);
        statusBarView.setBackgroundColor(applyAlpha(color, alpha));
        return statusBarView;
    }

    /**
     * 获取状态栏高度
     *
     * @param context 上下文
     * @return 状态栏高度
     */
    public static int getStatusBarHeight(Context context) {
        // If the framework has no status_bar_height dimen, getIdentifier returns 0 and
        // getDimensionPixelSize throws Resources.NotFoundException.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return context.getResources().getDimensionPixelSize(resourceId);
    }

    /**
     * 按默认透明度设置状态栏颜色
     *
     * @param activity Activity
     */
    public static void setStatusBarColor2(Activity activity, @ColorInt int statusColor) {
        setStatusBarColorFull(activity, statusColor, DEFAULT_ALPHA, true);
    }


    /**
     * 设置状态栏颜色
     *
     * @param activity    需要设置的activity
     * @param statusColor 状态栏颜色值
     * @param alpha       透明值
     */
    public static void setStatusBarColorFull(Activity activity, @ColorInt int statusColor, int alpha, boolean isSetUpContentFitWindow) {
        // setStatusBarColor only takes effect when the window draws system bar backgrounds and is
        // not translucent, so the flags are changed first.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        activity.getWindow().setStatusBarColor(applyAlpha(statusColor, alpha));
    }

    /**
     * 设置状态栏颜色，透明度为0
     *
     * @param activity Activity
     */
    public static void setStatusBarColorTransparent(Activity activity, @ColorInt int statusColor) {
        // With alpha 0 the factor is 1, so the bar gets statusColor's RGB unchanged, fully opaque.
        setStatusBarColorFull(activity, statusColor, 0, true);
    }

    /**
     * 按默认透明度设置状态栏颜色
     *
     * @param activity Activity
     */
    public static void setStatusBarColorTranslucent(Activity activity, @ColorInt int statusColor, boolean isSetUpContentFitWindow) {
        setStatusBarColorFull(activity, statusColor, DEFAULT_ALPHA, isSetUpContentFitWindow);
    }


    public static void setContentFitsWindow(Activity activity) {
        // Child 0 of android.R.id.content is the root set by setContentView; if there is none,
        // nothing changes.
        ViewGroup content = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        if (content != null) {
            // fitsSystemWindows pads the root by the system bar insets so that content starts
            // below the status bar. clipToPadding keeps children from drawing into that padding.
            content.setFitsSystemWindows(true);
            content.setClipToPadding(true);
        }
    }
}
