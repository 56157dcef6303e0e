/*
 * Converts sizes between dp and pixels, and reads device and app details. The versionCode and
 * versionName lookups share getPackageInfo, which returns null on failure; the public methods turn
 * that null into 0 or an empty string.
 */
package app.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import util.RootUtils;

/**
 * 尺寸换算与设备、应用版本信息
 */
public class DensityUtil {

    /**
     * dp 转 px（四舍五入）
     */
    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to nearest for positive values. For example, 10dp at
        // density 2.75 gives 27.5 + 0.5 = 28.0, so the result is 28.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * dpToPx and dip2px give the same result as dp2px.
     */
    public static int dpToPx(Context context, float dpValue) {
        return dp2px(context, dpValue);
    }

    public static int dip2px(Context context, float dpValue) {
        return dp2px(context, dpValue);
    }

    /**
     * 像素尺寸（如 Resources.getDimension 的结果）转为整数像素，四舍五入
     */
    public static int convertSize(Context context, float pxValue) {
        // The context is not used; the value is only rounded, so 12.5 gives 13.
        return Math.round(pxValue);
    }

    /**
     * 尺寸资源对应的像素值
     *
     * @param dimenRes 尺寸资源 id
     */
    public static int getDimenPx(Context context, double dimenRes) {
        // The double argument is truncated to an int resource id before lookup.
        return context.getResources().getDimensionPixelSize((int) dimenRes);
    }

    /**
     * 当前应用的版本号，获取失败时为 0
     */
    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public static int getAppVersionCode(Context context) {
        return getVersionCode(context);
    }

    /**
     * 当前应用的版本名，获取失败时为 ""
     */
    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Flag 0 asks for the basic package information only. The app's own package is looked
            // up, so the catch path is reached only when the lookup fails.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 手机厂商
     */
    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    /**
     * 手机型号
     */
    public static String getDeviceModel() {
        return Build.MODEL;
    }

    /**
     * 系统版本号，如 "10"
     */
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 设备是否已 ROOT（见 RootUtils）
     */
    public static boolean isRooted() {
        return RootUtils.isRooted();
    }
}
