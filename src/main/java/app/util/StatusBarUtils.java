/*
 * Controls the status bar. applyStatusBarColor lets content draw behind the bar and paints it. It
 * can switch icon brightness through setStatusBarDarkMode, which tries vendor reflection hooks
 * before the platform light-status-bar flag. The offset helpers shift view margins by the system
 * status_bar_height and record on tag base_tag_has_off_set whether the shift is applied, so add
 * and remove calls pair up.
 */
package app.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import cmj.baselibrary.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 状态栏 工具类
 */
public class StatusBarUtils {
    /**
     * setDefaultStatusBarColor uses this colour resource. It is 0 until assigned, and
     * ContextCompat.getColor cannot resolve 0, so set it before that call.
     */
    public static int statusBarColorRes;

    /**
     * Hides the status bar; nothing in this class clears the flag again.
     */
    public static void setFullScreen(Activity activity){
        Window win = activity.getWindow();
        win.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * 设置状态栏颜色
     * @param activity 需设置到状态栏的Activity
     * @param colorResource 状态栏颜色
     */
    public static void setStatusBarColor(Activity activity, @ColorRes int colorResource) {
        // Icon brightness is left untouched, and the content's first child is made to fit system
        // windows.
        applyStatusBarColor(activity, colorResource,false,true);
    }

    /**
     * 设置状态栏颜色
     * @param activity 需设置到状态栏的Activity
     * @param colorResource 状态栏颜色
     * @param statusFontLight 状态栏文字是否设置为浅色
     */
    public static void setStatusBarColorWithFit(Activity activity, @ColorRes int colorResource,boolean statusFontLight) {
        // A true statusFontLight clears the light-status-bar flag, giving light icons; false
        // leaves the icons as they are.
        applyStatusBarColor(activity, colorResource,statusFontLight,true);
    }

    //从view顶部margin中移除statusBarHeight的偏移
    public static void removeTopOffset(View v){

        if(v == null){
            return;
        }

        // A null tag, meaning no offset was ever recorded, still lets the removal run. Only an
        // explicit false stops it, which prevents subtracting the height twice.
        Boolean show = (Boolean) v.getTag(R.id.base_tag_has_off_set);
        if(show != null && !show){
            return;
        }
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
        // For example, a 72 px top margin with a 24 px status bar becomes 48 px.
        layoutParams.setMargins(layoutParams.leftMargin,layoutParams.topMargin - getStatusBarHeightOfView(v),
                layoutParams.rightMargin, layoutParams.bottomMargin);
        v.setTag(R.id.base_tag_has_off_set,false);
    }

    //将view顶部margin增加statusBarHeight，平移
    public static void addTopOffset(View v,boolean isRemoveBottomOffset){

        if(v == null){
            return;
        }

        try {
            // An untagged view returns null here and unboxing it throws, so the catch block
            // applies the offset on that first call.
            boolean show = (boolean) v.getTag(R.id.base_tag_has_off_set);
            if(show){
                return;
            }
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            layoutParams.topMargin = layoutParams.topMargin + getStatusBarHeightOfView(v);
            if (isRemoveBottomOffset){
                // With a 24 px bar, top 0 becomes 24 and bottom 0 becomes -24.
                layoutParams.bottomMargin = layoutParams.bottomMargin - getStatusBarHeightOfView(v);
            }
            v.setTag(R.id.base_tag_has_off_set,true);
        } catch (Exception e) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            layoutParams.topMargin = layoutParams.topMargin + getStatusBarHeightOfView(v);
            if (isRemoveBottomOffset){
                layoutParams.bottomMargin = layoutParams.bottomMargin - getStatusBarHeightOfView(v);
            }
            v.setTag(R.id.base_tag_has_off_set,true);
            e.printStackTrace();
        }
    }

    //移除view底部的margin，view与parentview的底部对齐
    public static void removeBottomOffset(View v){
        if(v == null){
            return;
        }

        // Same tag rule as removeTopOffset, but the bottom margin is forced to 0 and the tag is
        // left unchanged.
        Boolean show = (Boolean) v.getTag(R.id.base_tag_has_off_set);
        if(show != null && !show){
            return;
        }
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)v.getLayoutParams();
        layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.rightMargin, 0);
    }

    public static int getStatusBarHeight(Activity activity){
        Resources r = activity.getResources();
        // The framework dimension is found by name; a zero identifier makes getDimensionPixelSize
        // throw.
        int status = r.getIdentifier("status_bar_height", "dimen", "android");
        return r.getDimensionPixelSize(status);
    }

    /**
     * Same lookup as getStatusBarHeight, but it uses the view's context, so no Activity is needed.
     */
    public static int getStatusBarHeightOfView(View v){
        Resources r = v.getContext().getResources();
        int status = r.getIdentifier("status_bar_height", "dimen", "android");
        return r.getDimensionPixelSize(status);
    }

    public static boolean hasSmartBar() {
        try {
            // 反射调用Build.hasSmartBar()判断
            Method method = Build.class.getMethod(
                    "hasSmartBar");
            // getMethod either returns a method or throws, so this is true exactly when Build has
            // a public hasSmartBar method.
            return  method != null;
        } catch (NoSuchMethodException e) {
            return false;
        }
    }

    public static int getNavBarHeight(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics ();
        display.getMetrics(outMetrics);

        // Returns the gap between ScreenSize.getScreenHeight() and the height the default display
        // reports to the app.
        return ScreenSize.getScreenHeight() - outMetrics.heightPixels ;

    }

    public static int getNavBarHeightReal (Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics ();
        try {
            @SuppressWarnings("rawtypes")
            Class c = Class.forName("android.view.Display");
            @SuppressWarnings("unchecked")
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            // getRealMetrics gives the full physical height, while getHeight gives the app's area.
            // For example, 2340 minus 2214 gives 126 px. Any reflection failure yields 0.
            method.invoke(display, outMetrics);
            return outMetrics.heightPixels - display.getHeight();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

    public static void setDefaultStatusBarColor (Activity activity) {
        setStatusBarColor(activity, statusBarColorRes);
    }

    public static void applyStatusBarColor(Activity activity, int color,boolean statusFontLight,boolean setFitSystemWindow) {

        Window window = activity.getWindow();
        ViewGroup mContentView = activity.findViewById(Window.ID_ANDROID_CONTENT);

        if(statusFontLight){
            setStatusBarDarkMode(activity,false);
        }

        // Translucency is cleared, and layout-fullscreen plus stable are ORed into the existing
        // flags. Content then extends under the bar, which draws its own background in the given
        // colour.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.getDecorView().setSystemUiVisibility(
                window.getDecorView().getSystemUiVisibility() |
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        );
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(activity,color));
        if(setFitSystemWindow){
            try{
                // Fitting the first child to system windows gives it insets so it is not drawn
                // under the bar; failures are only logged.
                ViewCompat.setFitsSystemWindows(mContentView.getChildAt(0), true);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * @param activity 需要设置的activity
     * @param bDark 是否设置状态栏字体为黑/白色
     */
    public static void setStatusBarDarkMode(Activity activity, boolean bDark) {
        Window window = activity.getWindow();
        // The brand comparison is exact and case-sensitive. Devices matching neither check use
        // only the platform flag below.
        if("Xiaomi".equals(DensityUtil.getDeviceBrand())){
            setMiuiStatusBarDarkMode(bDark,activity);
        }else if(hasSmartBar()){
            setMeizuStatusBarDarkMode(window,bDark);
        }

        // From API 23 the flag is set for dark icons or cleared for light ones. Setting ORs it
        // with the window's combined visibility; clearing masks the decor view's own flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (bDark) {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | activity.
                        getWindow().getDecorView().getWindowSystemUiVisibility());
            } else {
                window.getDecorView().setSystemUiVisibility(
                        window.getDecorView().getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
    }

    //通过反射设置魅族状态栏图标深色，反射失败时返回false
    public static boolean setMeizuStatusBarDarkMode(Window window, boolean dark)
    {
        boolean result = false;
        if (window != null)
        {
            try
            {
                WindowManager.LayoutParams lp = window.getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class
                        .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class
                        .getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // The static bit is read with a null receiver, then set or cleared in the
                // per-window field. It is written back through setAttributes so the window applies
                // it.
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (dark)
                {
                    value |= bit;
                } else
                {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                window.setAttributes(lp);
                result = true;
            } catch (Exception e)
            {
                // A reflection failure shows a toast and leaves the result false; a null window
                // also returns false.
                ToastHelper.show("MeiZu :setStatusBarDarkIcon: failed");
            }
        }
        return result;
    }

    public static void setMiuiStatusBarDarkMode(boolean darkmode, Activity activity) {
        Class<? extends Window> clazz = activity.getWindow().getClass();
        try {
            int darkModeFlag = 0;
            @SuppressLint("PrivateApi") Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            darkModeFlag = field.getInt(layoutParams);
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
            // setExtraFlags takes a value and a mask. With the flag as mask only that bit changes:
            // it is set for dark mode and cleared by passing 0.
            extraFlagField.invoke(activity.getWindow(), darkmode ? darkModeFlag : 0, darkModeFlag);

        } catch (Exception e) {
            // Without the hidden class or method nothing changes; the exception is only printed.
            e.printStackTrace();
        }

    }

}
