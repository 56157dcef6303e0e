/*
 * Shows toasts from anywhere in the app using one shared, mutable style. Every show path ends in
 * show(CharSequence, int), which first cancels the previous toast. It then builds a text toast or
 * wraps the custom view stored in customView, and applies the stored gravity, offsets, background
 * and message color. Finally it shows the toast directly or, when app notifications are off,
 * through hookAndShow. The *Async variants post that work to a main-thread Handler. Style setters
 * write static fields that persist for all later toasts, while most show methods clear the custom
 * view first.
 */
package app.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.widget.TextViewCompat;

import cmj.baselibrary.R;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * <pre>
 *     desc  : Toast相关工具类
 * </pre>
 */
public class ToastUtils {

    /**
     * Marks backgroundColor and messageColor as unset. show skips any color equal to it, so that
     * exact value can never be applied as a color.
     */
    public static final int NO_COLOR = 0xFEFFFFFF;
    /**
     * Bound to the main looper so the *Async methods can be called from any thread; the toast is
     * then built and shown on the UI thread.
     */
    public static final Handler HANDLER = new Handler(Looper.getMainLooper());
    public static int gravity;
    public static int xOffset;
    public static int yOffset;
    public static int backgroundColor;
    public static int backgroundRes;
    public static int messageColor;
    /**
     * The most recent toast. cancel() dismisses it before a new one is built, so this class shows
     * only one at a time.
     */
    public static Toast toast;
    /**
     * Held weakly so that this class does not keep a view alive. A collected view reads as null,
     * and show then falls back to a text toast.
     */
    public static WeakReference<View> customView;
    /**
     * Caches the real notification service read from Toast. hookAndShow installs its proxy only
     * while this is null, and the proxy forwards every call to it.
     */
    public static Object sService;

    static {
        gravity = Gravity.CENTER;
        xOffset = 0;
        // 64 dp in pixels, rounded: at density 3.0 this is 192 + 0.5, so 192. The static block
        // runs when the class is first used, so AppUtils.getApp() must already return a context at
        // that point.
        yOffset = (int) (AppUtils.getApp().getResources()
                .getDisplayMetrics().density * 64 + 0.5);
        backgroundColor = NO_COLOR;
        backgroundRes = -1;
        messageColor = NO_COLOR;
    }

    public ToastUtils() {
        // The constructor is public but always throws, so the class is used only through its
        // static members.
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 短时间显示Toast
     *
     * @param text 显示内容
     */
    public static void showShort(@NonNull final CharSequence text) {
        // Clears any custom view left by an earlier call; otherwise show would display that view
        // instead of the text.
        setCustomView(null);
        show(text, Toast.LENGTH_SHORT);
    }

    /**
     * 短时间显示Toast
     *
     * @param resId 资源Id
     */
    public static void showShortRes(@StringRes final int resId) {
        setCustomView(null);
        showRes(resId, Toast.LENGTH_SHORT);
    }

    /**
     * 短时间显示Toast
     *
     * @param format 显示内容
     * @param args   参数
     */
    public static void showShortFormat(final String format, final Object... args) {
        setCustomView(null);
        showFormat(format, Toast.LENGTH_SHORT, args);
    }

    /**
     * 短时间显示Toast
     *
     * @param resId Stringrez Id
     * @param args  参数
     */
    public static void showShortFormatRes(@StringRes final int resId, final Object... args) {
        setCustomView(null);
        showFormatRes(resId, Toast.LENGTH_SHORT, args);
    }

    /**
     * 短时间显示Toast，可在任意线程调用
     *
     * @param text 显示内容
     */
    public static void show(@NonNull final CharSequence text) {
        // Despite the name, this posts to the main thread and returns before the toast is built,
        // as do showToast and showMessage.
        showShortAsync(text);
    }

    public static void showToast(@NonNull final CharSequence text) {
        showShortAsync(text);
    }

    public static void showMessage(@NonNull final CharSequence text) {
        showShortAsync(text);
    }

    /**
     * 自定义显示Toast时长
     *
     * @param text     显示内容
     * @param duration 显示的时长
     */
    public static void show(final CharSequence text, final int duration) {
        try {
            // Dismisses whatever this class showed last, so rapid calls replace the toast instead
            // of queueing behind it.
            cancel();

            View customView = getCustomView();

            if (customView != null) {
                toast = new Toast(AppUtils.getApp());
                toast.setView(customView);
                toast.setDuration(duration);
            } else {
                toast = Toast.makeText(AppUtils.getApp(), null, duration);
                toast.setText(text);

                // getView can return null for a text toast. In that case the toast keeps the
                // system styling, and no background is applied below.
                if (toast.getView() != null) {
                    TextView messageTV = toast.getView().findViewById(android.R.id.message);
                    // The minimum width is a quarter of the screen width; for example, a screen
                    // 1080 px wide gives a minimum of 270 px.
                    messageTV.setMinWidth(ScreenSize.getScreenWidth() / 4);
                    messageTV.setGravity(Gravity.CENTER);
                    TextViewCompat.setTextAppearance(messageTV, android.R.style.TextAppearance);
                    messageTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    if (messageColor != NO_COLOR) {
                        messageTV.setTextColor(messageColor);
                    }
                }
            }

            View toastView = toast.getView();

            // A background resource wins over a background color. backgroundRes starts at -1 and
            // backgroundColor at NO_COLOR, so by default neither is applied.
            if (toastView != null && backgroundRes != -1) {
                toastView.setBackgroundResource(backgroundRes);
            } else if (toastView != null && backgroundColor != NO_COLOR) {
                toastView.setBackgroundColor(backgroundColor);
            }

            toast.setGravity(gravity, xOffset, yOffset);

            // With notifications enabled the toast is shown normally; otherwise hookAndShow routes
            // it through the proxied service.
            if(isNotificationEnabled(AppUtils.getApp())){
                	toast.show();
                }else{
                    hookAndShow(toast);
                }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * 通知被关闭时，通过代理 INotificationManager 显示Toast
     *
     * @param toast 要显示的Toast
     */
    public static void hookAndShow(Toast toast)
    {
        try {
            // getService and sService are private members of Toast reached by reflection. If they
            // are absent or inaccessible, the catch below still shows the toast the normal way.
            Method getServiceMethod = Toast.class.getDeclaredMethod("getService");
            getServiceMethod.setAccessible(true);
            if (sService == null) {
                sService = getServiceMethod.invoke(null);
                Class<?> iNotificationManagerCls = Class.forName("android.app.INotificationManager");
                Object iNotificationManagerObj = Proxy.newProxyInstance(toast.getClass().getClassLoader(), new Class<?>[]{iNotificationManagerCls}, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        String packageName = "android";
                        // Only the enqueue calls are changed: their first argument, the package
                        // name, becomes "android". Every other call passes through unchanged.
                        if ("enqueueToast".equals(method.getName()) || "enqueueToastEx".equals(method.getName())) {
                            //把包名替换为系统包名
                            args[0] = packageName;
                        }
                        return method.invoke(getNotificationService(), args);
                    }
                });
                Field sServiceFiled = Toast.class.getDeclaredField("sService");
                sServiceFiled.setAccessible(true);
                // Replaces Toast's static service field, so the proxy serves every later toast in
                // the process, not just this one.
                sServiceFiled.set(null, iNotificationManagerObj);
            }
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
            toast.show();
        }
    }

    /**
     * 以失败样式短时间显示Toast
     *
     * @param text 显示内容
     */
    public static void showNegative(String text) {
        showStyled(text, false);
    }

    /**
     * 以成功或失败样式短时间显示Toast，内容为空时不显示
     *
     * @param text     显示内容
     * @param positive 是否使用成功样式的背景
     */
    public static void showStyled(String text, boolean positive) {
        // Null or empty text shows nothing and leaves the style unchanged.
        if (!TextUtils.isEmpty(text)) {
            // Both setters write static style fields that nothing here resets, so later toasts
            // keep this background and the white message color until another setter changes them.
            setBackgroundRes(positive ? R.drawable.base_toast_positive_bg : R.drawable.base_toast_negative_bg);
            // -1 is 0xFFFFFFFF, opaque white, and it differs from NO_COLOR, so show applies it.
            setMessageColor(-1);
            showShortAsync(text);
        }
    }

    public static Object getNotificationService() {
	// Returns the cached real service that the proxy forwards to. hookAndShow assigns it before
	// building and installing the proxy, so it is set before any toast goes through the proxy.
	return sService;
    }

    /**
     * 自定义显示Toast时长
     *
     * @param resId    资源Id
     * @param duration 显示的时长
     */
    public static void showRes(@StringRes final int resId, final int duration) {
        // getText may return styled text; toString drops the spans, so the toast shows plain text.
        show(AppUtils.getApp().getResources().getText(resId).toString(), duration);
    }

    /**
     * 自定义显示Toast时长
     *
     * @param duration 显示的时长
     * @param format   显示内容
     * @param args     参数
     */
    public static void showFormat(final String format, final int duration, final Object... args) {
        // String.format uses the default locale. A format that does not match args throws
        // IllegalFormatException here, before show is entered.
        show(String.format(format, args), duration);
    }

    /**
     * 自定义显示Toast时长
     *
     * @param resId    Stringzu Id
     * @param duration 显示的时长
     * @param args     参数
     */
    public static void showFormatRes(@StringRes final int resId, final int duration, final Object... args) {
        show(String.format(AppUtils
                .getApp()
                .getResources()
                .getString(resId), args), duration);
    }

    /**
     * 长时间显示Toast
     *
     * @param text 显示内容
     */
    public static void showLong(@NonNull final CharSequence text) {
        setCustomView(null);
        show(text, Toast.LENGTH_LONG);
    }

    /**
     * 长时间显示Toast
     *
     * @param resId 资源Id
     */
    public static void showLongRes(@StringRes final int resId) {
        setCustomView(null);
        showRes(resId, Toast.LENGTH_LONG);
    }

    /**
     * 长时间显示Toast
     *
     * @param format 显示内容
     * @param args   参数
     */
    public static void showLongFormat(final String format, final Object... args) {
        setCustomView(null);
        showFormat(format, Toast.LENGTH_LONG, args);
    }

    /**
     * 长时间显示Toast
     *
     * @param resId Stringrez Id
     * @param args  参数
     */
    public static void showLongFormatRes(@StringRes final int resId, final Object... args) {
        setCustomView(null);
        showFormatRes(resId, Toast.LENGTH_LONG, args);
    }

    /**
     * 在子线程显示短时间Toast
     *
     * @param resId 资源Id
     */
    public static void showShortResAsync(@StringRes final int resId) {
        // The resource id is captured and resolved only when the runnable runs on the main thread,
        // not at call time.
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                // Resetting the custom view inside the runnable keeps it in order with the show
                // that follows on the same thread.
                setCustomView(null);
                showResWithDuration(resId, Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * 在子线程显示短时间Toast
     *
     * @param text 显示内容
     */
    public static void showShortAsync(@NonNull final CharSequence text) {
        // Returns at once; the toast appears when the main thread processes the posted runnable.
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                setCustomView(null);
                showTextWithDuration(text, Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * 在子线程显示短时间Toast
     *
     * @param format 显示内容
     * @param args   参数
     */
    public static void showShortFormatAsync(final String format, final Object... args) {
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                setCustomView(null);
                showFormatWithDuration(format, Toast.LENGTH_SHORT, args);
            }
        });
    }

    /**
     * 在子线程显示短时间Toast
     *
     * @param resId Stringrez Id
     * @param args  参数
     */
    public static void showShortFormatResAsync(@StringRes final int resId, final Object... args) {
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                setCustomView(null);
                showFormatResWithDuration(resId, Toast.LENGTH_SHORT, args);
            }
        });
    }

    /**
     * 在子线程显示长时间Toast
     *
     * @param resId Stringrez Id
     */
    public static void showLongResAsync(@StringRes final int resId) {
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                setCustomView(null);
                showResWithDuration(resId, Toast.LENGTH_LONG);
            }
        });
    }

    /**
     * 在子线程显示长时间Toast
     *
     * @param text 显示内容
     */
    public static void showLongAsync(@NonNull final CharSequence text) {
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                setCustomView(null);
                showTextWithDuration(text, Toast.LENGTH_LONG);
            }
        });
    }

    /**
     * 在子线程显示长时间Toast
     *
     * @param format 显示内容
     * @param args   参数
     */
    public static void showLongFormatAsync(final String format, final Object... args) {
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                setCustomView(null);
                showFormatWithDuration(format, Toast.LENGTH_LONG, args);
            }
        });
    }

    /**
     * 在子线程显示长时间Toast
     *
     * @param resId Stringrez Id
     * @param args  参数
     */
    public static void showLongFormatResAsync(@StringRes final int resId, final Object... args) {
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                setCustomView(null);
                showFormatResWithDuration(resId, Toast.LENGTH_LONG, args);
            }
        });
    }

    /**
     * 自定义显示Toast时长
     *
     * @param resId    资源Id
     * @param duration 显示的时长
     */
    public static void showResWithDuration(final int resId, final int duration) {
        showRes(resId, duration);
    }

    /**
     * 自定义显示Toast时长
     *
     * @param resId    Stringrez Id
     * @param duration 显示的时长
     * @param args     参数
     */
    public static void showFormatResWithDuration(final int resId, final int duration, final Object[] args) {
        showFormatRes(resId, duration, args);
    }

    /**
     * 自定义显示Toast时长
     *
     * @param duration 显示的时长
     * @param format   显示内容
     * @param args     参数
     */
    public static void showFormatWithDuration(final String format, final int duration, final Object[] args) {
        showFormat(format, duration, args);
    }

    /**
     * 自定义显示Toast时长
     *
     * @param text     显示内容
     * @param duration 显示的时长
     */
    public static void showTextWithDuration(final CharSequence text, final int duration) {
        show(text, duration);
    }

    /**
     * 取消
     */
    public static void cancel() {
        if (toast != null) {
            // Nulling the field makes getCurrentView return null when no custom view is set
            // either.
            toast.cancel();
            toast = null;
        }
    }

    /**
     * 获得当前显示的View
     *
     * @return 自定义View，没有时返回Toast的View
     */
    public static View getCurrentView() {
        // A stored custom view takes precedence even when the current toast is a text toast; with
        // neither set, the result is null.
        View currentView = getCustomView();

        if (currentView != null) {
            return currentView;
        } else if (toast != null) {
            return toast.getView();
        }

        return null;
    }

    /**
     * 获得自定义View
     *
     * @return 自定义View
     */
    public static View getCustomView() {
        if (customView != null) {
            // The referent may have been collected, so a missing reference and a cleared one both
            // give null.
            final View view = customView.get();

            if (view != null) {
                return view;
            }
        }

        return null;
    }

    public static boolean isNotificationEnabled(Context context) {
        // Checks the app-level notification switch through AndroidX; show uses the result to
        // choose the normal or the proxied path.
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * 设置背景颜色
     *
     * @param backgroundColor 背景色
     */
    public static void setBackgroundColor(@ColorInt final int backgroundColor) {
        // Used only while backgroundRes is -1, because show gives a background resource
        // precedence.
        ToastUtils.backgroundColor = backgroundColor;
    }

    /**
     * 设置背景资源
     *
     * @param bgRes 背景的资源
     */
    public static void setBackgroundRes(@DrawableRes final int bgRes) {
        ToastUtils.backgroundRes = bgRes;
    }

    /**
     * 设置显示的位置
     *
     * @param gravity 位置
     * @param xOffset x偏移
     * @param yOffset y偏移
     */
    public static void setGravity(final int gravity, final int xOffset, final int yOffset) {
        ToastUtils.gravity = gravity;
        ToastUtils.xOffset = xOffset;
        ToastUtils.yOffset = yOffset;
    }

    /**
     * 设置显示的位置，偏移不变
     *
     * @param gravity 位置
     */
    public static void setGravity(final int gravity) {
        // Keeps the current offsets, so the default 64 dp yOffset stays unless it is changed
        // through the three-argument overload.
        setGravity(gravity, xOffset, yOffset);
    }

    /**
     * 设置消息颜色
     *
     * @param messageColor 消息颜色
     */
    public static void setMessageColor(@ColorInt final int messageColor) {
        ToastUtils.messageColor = messageColor;
    }

    /**
     * 设置自定义布局
     *
     * @param layoutId 自定义布局
     */
    public static void setCustomViewLayout(@LayoutRes final int layoutId) {
        LayoutInflater inflate = (LayoutInflater) AppUtils.getApp().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the root's layout_* attributes are not applied. The view is
        // held only weakly until show reads it; if it is collected first, show displays an empty
        // text toast.
        ToastUtils.customView = new WeakReference<>(inflate.inflate(layoutId, null));
    }

    /**
     * 设置自定义布局
     *
     * @param customView 自定义布局
     */
    public static void setCustomView(final View customView) {
        // Passing null clears the custom view, which is how the text-based show methods switch
        // back to the standard toast.
        ToastUtils.customView = (customView == null) ? null : new WeakReference<>(customView);
    }

    /**
     * 长时间显示Toast
     *
     * @param layoutId 布局资源Id
     */
    public static void showLayoutLong(@LayoutRes final int layoutId) {
        setCustomViewLayout(layoutId);
        // The empty text is not used: show takes the custom view branch because
        // setCustomViewLayout has just stored a view.
        show("", Toast.LENGTH_LONG);
    }

    /**
     * 长时间显示Toast
     *
     * @param customView 自定义布局
     */
    public static void showViewLong(@NonNull final View customView) {
        setCustomView(customView);
        show("", Toast.LENGTH_LONG);
    }

    /**
     * 在子线程显示长时间Toast
     *
     * @param layoutId 布局资源Id
     */
    public static void showLayoutLongAsync(@LayoutRes final int layoutId) {
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                setCustomViewLayout(layoutId);
                // Unlike showLayoutLong, the inflation also runs on the main thread, inside the
                // runnable.
                showTextWithDuration("", Toast.LENGTH_LONG);
            }
        });
    }

    /**
     * 在子线程显示长时间Toast
     *
     * @param customView 自定义布局
     */
    public static void showViewLongAsync(@NonNull final View customView) {
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                setCustomView(customView);
                showTextWithDuration("", Toast.LENGTH_LONG);
            }
        });
    }

    /**
     * 短时间显示Toast
     *
     * @param layoutId 布局资源Id
     */
    public static void showLayoutShort(@LayoutRes final int layoutId) {
        setCustomViewLayout(layoutId);
        show("", Toast.LENGTH_SHORT);
    }

    /**
     * 短时间显示Toast
     *
     * @param view 自定义布局
     */
    public static void showViewShort(@NonNull final View view) {
        setCustomView(view);
        show("", Toast.LENGTH_SHORT);
    }

    public static void showView(@NonNull final View view) {
        showViewShort(view);
    }

    public static void showCustomView(@NonNull final View view) {
        showViewShort(view);
    }

    /**
     * 在子线程显示短时间Toast
     *
     * @param layoutId 布局资源Id
     */
    public static void showLayoutShortAsync(@LayoutRes final int layoutId) {
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                setCustomViewLayout(layoutId);
                showTextWithDuration("", Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * 在子线程显示短时间Toast
     *
     * @param view 自定义布局
     */
    public static void showViewShortAsync(@NonNull final View view) {
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                setCustomView(view);
                showTextWithDuration("", Toast.LENGTH_SHORT);
            }
        });
    }
}
