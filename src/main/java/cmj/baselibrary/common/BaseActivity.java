/*
 * Base for the app's activities that fixes the start-up order in onCreate. It reads the
 * exit-dialog flag, inflates getLayoutId, styles the status bar, and then runs initView and
 * initData with the intent extras. It also hides the soft keyboard on taps outside a focused
 * EditText, offers back presses to an optional listener first, and pins the font scale to 1. It
 * keeps a dimming overlay window in step with the app's stored night-mode flag and forwards state
 * calls to a StatusLayoutManager once one exists. Analytics, push and share hooks run only when a
 * stored versionCode matches the installed one.
 */
package cmj.baselibrary.common;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import statuslayout.StatusLayoutManager;

import cmj.baselibrary.R;
import cmj.baselibrary.weight.statuslayoutmanager.OnStatusChildClickListener;

import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.socialize.UMShareAPI;

import java.util.List;

import app.util.DensityUtil;
import app.util.ImageLoader;
import app.util.SecurePrefs;
import app.util.SignatureUtils;
import app.util.StatusBarIconUtils;
import app.util.StatusBarUtil;
import app.util.ToastUtils;

/**
 * <p>项目中Activity的基类</p>
 */

public abstract class BaseActivity extends AppCompatActivity implements ViewImpl, LoadImpl, ContractImpl {

    /**
     * 是否显示退出提示框
     */
    public static final String EXIT_DIALOG_KEY = "BUNDLE_KEY_IS_EXIT_DIALOG";
    /**
     * 退出提示框对应的Bundle对象
     */
    public static Bundle createExitBundle(boolean isShow) {
        // Meant as intent extras; readIntentExtras reads the flag back into isExitDialog,
        // defaulting to false.
        Bundle args = new Bundle();
        args.putBoolean(EXIT_DIALOG_KEY, isShow);
        return args;
    }

    /**
     * Set at the start of onCreate; getContext returns it, so it is null before then.
     */
    public BaseActivity activity;

    /**
     * Null until a subclass calls initStatusLayout; the show methods do nothing until then.
     */
    public StatusLayoutManager statusLayoutManager;

    /**
     * 是否显示退出对话框
     */
    public boolean isExitDialog;

    public WindowManager windowManager = null;
    public View overlayView = null;
    public WindowManager.LayoutParams overlayParams;
    /**
     * True while overlayView is attached to windowManager; it keeps the overlay from being added
     * twice or removed when absent.
     */
    public boolean overlayAdded;

    /**
     * Read in onCreate before initView, so it must be changed before super.onCreate runs to take
     * effect.
     */
    public boolean fitStatusBar = true;

    public void inflateContentView(int layoutResID) {
        // Inflates with no parent, so layout attributes on the root are ignored and setContentView
        // gives the view match-parent size.
        setContentView(LayoutInflater.from(this).inflate(layoutResID, null));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On a press, the keyboard is hidden first if the touch lies outside the focused field,
        // and the event is then dispatched normally. Other actions go to the window first and fall
        // back to onTouchEvent when the window does not consume them.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (shouldHideKeyboard(view, ev)) {
                //隐藏键盘
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (null != inputMethodManager) {
                    inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * 判断键盘是否要关闭
     */
    public boolean shouldHideKeyboard(View v, MotionEvent event) {
        // Only an EditText with focus counts; with focus on another view or none, the keyboard is
        // left alone.
        if (null != v && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // Compares the touch point with the field's rectangle in the window, and points on the
            // edges count as outside. Example: for a field at left 0, top 100, sized 300 by 50, a
            // tap at (150, 120) keeps the keyboard and a tap at (150, 160) hides it.
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    /**
     * 设置点击返回键监听
     */
    public OnBackListener onBackListener;

    public void setOnBackListener(OnBackListener onBackListener) {
        this.onBackListener = onBackListener;
    }

    @Override
    public void onBackPressed() {
        // 返回键先交给监听器（如全屏视频），已处理时不再执行默认返回
        if (onBackListener != null && onBackListener.onBack()) {
            return;
        }
        super.onBackPressed();
    }

    public void showOverlay() {
        // Stores night mode and adds the overlay only when none is attached; a second call does
        // nothing.
        if (!overlayAdded) {
            //set the dark theme is active
            BaseApplication.getInstance().setNightMode(true);
            addOverlay();
        }
    }

    public void hideOverlay() {
        //set the dark theme is not active
        BaseApplication.getInstance().setNightMode(false);
        if (overlayAdded) {
            // Detaches at once and clears the window references so a later addOverlay starts
            // fresh.
            windowManager.removeViewImmediate(overlayView);
            windowManager = null;
            overlayView = null;
            overlayAdded = false;
        }
    }

    @Override
    public void finish() {
        super.finish();
        // 退出时的切换动画
        overridePendingTransition(R.anim.base_pull_in_left, R.anim.base_push_out_right);
    }

    public int getStatusBarColor() {
        // White status bar with dark icons by default; subclasses override this and
        // isStatusBarLight to change them.
        return Color.parseColor("#FFFFFFFF");
    }

    public boolean isStatusBarLight() {
        return true;
    }

    /**
     * Runs in onCreate before inflation, so isExitDialog is already set when initView and initData
     * run.
     */
    public final void readIntentExtras() {
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            isExitDialog = bundle.getBoolean(EXIT_DIALOG_KEY, false);
        }
    }

    public Context getContext() {
        return activity;
    }

    @Override
    public Resources getResources() {
        // Forces the font scale back to 1 on every lookup, so text ignores the system font-size
        // setting. Example: with the system at 1.3, the first call writes 1.0 and updates the
        // resources, and later calls find 1.0 and skip the update.
        Resources res = super.getResources();
        Configuration config = res.getConfiguration();
        if (config.fontScale != 1.0f) {//非默认值
            config.fontScale = 1.0f;
            res.updateConfiguration(config, res.getDisplayMetrics());
        }
        return res;
    }

    public final void addOverlay() {
        // A plain application window that neither takes focus nor receives touches, so it dims the
        // screen while input reaches the activity beneath it.
        overlayParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, PixelFormat.TRANSPARENT);
        windowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        overlayView = new View(this);
        windowManager.addView(overlayView, overlayParams);
        // ARGB black with alpha 0x66 (102 of 255), which dims by about 40 percent.
        overlayView.setBackgroundColor(0x66000000);
        overlayAdded = true;
    }

    @Override
    public void initStatusLayout(View rootView, int totalTag, String id,
                                 OnStatusChildClickListener listener) {
        // totalTag is passed as the error layout and id as the empty-state text.
        statusLayoutManager = new StatusLayoutManager.Builder(rootView)
                .setErrorLayout(totalTag)
                .setEmptyText(id)
                .setOnStatusChildClickListener(listener)
                .build();
    }

    @Override
    public void initStatusLayout(View view) {
        statusLayoutManager = new StatusLayoutManager.Builder(view)
                .build();
    }

    @Override
    public void showCustomLayout(int status, int... viewIds) {
        // This and the following state methods are no-ops until initStatusLayout has built the
        // manager.
        if (null != statusLayoutManager) {
            statusLayoutManager.showCustomLayout(status, viewIds);
        }
    }

    @Override
    public void showLoadingState() {
        if (null != statusLayoutManager) {
            statusLayoutManager.showLoadingLayout();
        }
    }

    @Override
    public void showEmptyState() {
        if (null != statusLayoutManager) {
            statusLayoutManager.showEmptyLayout();
        }
    }

    @Override
    public void showErrorState() {
        if (null != statusLayoutManager) {
            statusLayoutManager.showErrorLayout();
        }
    }

    @Override
    public void showSuccessLayout() {
        if (null != statusLayoutManager) {
            statusLayoutManager.showSuccessLayout();
        }
    }

    @Override
    public void showToastTips(String des) {
        showToastTips(des, false);
    }

    @Override
    public void showToastTips(String des, boolean isSuccess) {
        // Null or empty text shows nothing; isSuccess only chooses the background drawable for the
        // toast.
        if (!TextUtils.isEmpty(des)) {
            ToastUtils.setBackgroundRes(isSuccess ? R.drawable.base_toast_positive_bg : R.drawable.base_toast_negative_bg);
            ToastUtils.showShortAsync(des);
        }
    }

    public void setFitStatusBar(boolean fitStatusBar) {
        this.fitStatusBar = fitStatusBar;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Share results are forwarded only when the stored versionCode equals the installed one;
        // the same check gates the push, analytics and share-release calls below.
        if (SecurePrefs.getDefault().contains("versionCode") && SecurePrefs.getDefault().getInt("versionCode") == DensityUtil.getVersionCode(this)) {
            UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The steps run in a fixed order: extras are read before inflation, and the layout exists
        // before the status bar is styled. initView runs before initData, which receives the raw
        // intent extras and so may get null.
        super.onCreate(savedInstanceState);
        // 当前Activity
        activity = this;
        // 读取Bundle对象存储的数据
        readIntentExtras();
        // 设置布局
        inflateContentView(getLayoutId());
        // 状态栏文字颜色配置(默认黑色字体，子类继承修改)
        StatusBarUtil.setStatusBarColorTranslucent(this, getStatusBarColor(), fitStatusBar);
        StatusBarIconUtils.setStatusBarDarkIcon(this, isStatusBarLight());
        // 初始化组件
        initView();
        // 初始化状态数据
        initData(getIntent().getExtras());
        // The overlay for stored night mode is attached in onResume, not during creation.
        overlayAdded = false;

        if (SecurePrefs.getDefault().contains("versionCode") && SecurePrefs.getDefault().getInt("versionCode") == DensityUtil.getVersionCode(this)) {
            PushAgent.getInstance(this).onAppStart();
        }
        // 校验安装包签名
        String signature = SignatureUtils.getSignatureHash(this, getPackageName(), "SHA1");
        // Compares the installed package's SHA1 signature hash with a fixed value that has its
        // colons removed and is lower-cased. A null or different hash only shows a toast, and the
        // activity keeps running.
        if (null == signature || !signature.equals("6C:01:D1:9C:EE:5F:3E:6E:3D:50:2D:CD:97:D1:76:AA:7D:B0:2F:0A"
                .replaceAll(":", "").toLowerCase())) {
            ToastUtils.showShortAsync("安装包已被篡改，请到正规渠道下载！");
        }
    }

    @Override
    public void onDestroy() {
        /** 清除Glide缓存*/
        ImageLoader.clearGlideMemory(this);

        // Removes the overlay window before super.onDestroy so it does not stay attached to a
        // destroyed activity.
        if (overlayAdded) {
            windowManager.removeViewImmediate(overlayView);
            windowManager = null;
            overlayView = null;
            overlayAdded = false;
        }
        super.onDestroy();
        if (SecurePrefs.getDefault().contains("versionCode") && SecurePrefs.getDefault().getInt("versionCode") == DensityUtil.getVersionCode(this)) {
            UMShareAPI.get(this).release();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (SecurePrefs.getDefault().contains("versionCode") && SecurePrefs.getDefault().getInt("versionCode") == DensityUtil.getVersionCode(this)) {
            MobclickAgent.onPause(this);
        }

        // 保护本地防止悬浮窗攻击
        ActivityManager m = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        // Looks only at the top activity of the most recent task and shows a one-button warning
        // dialog when its package equals the fixed name in the comparison.
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = m.getRunningTasks(1);
        if (runningTaskInfos != null && runningTaskInfos.size() > 0) {
            ComponentName componentName = runningTaskInfos.get(0).topActivity;
            if (componentName.getPackageName().equalsIgnoreCase("自身应用包名")) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("警告");
                builder.setPositiveButton("检测到窗口被劫持", null);
                builder.show();// 弹出提示用户的对话框
            }
        }
    }

    @Override
    public void onResume() {
        // A finishing activity skips the overlay sync and the analytics call.
        if (isFinishing()) {
            super.onResume();
            return;
        }
        // Brings this activity's overlay in line with the stored night-mode flag, which another
        // activity may have changed meanwhile. Example: if night mode was switched on elsewhere,
        // overlayAdded is false and isNightMode is true here, so addOverlay runs.
        if (!overlayAdded && BaseApplication.getInstance().isNightMode()) {
            //set the dark theme overlay active
            addOverlay();
        } else if (overlayAdded && !BaseApplication.getInstance().isNightMode()) {
            //set the dark theme overlay not active
            hideOverlay();
        }
        super.onResume();

        if (SecurePrefs.getDefault().contains("versionCode") && SecurePrefs.getDefault().getInt("versionCode") == DensityUtil.getVersionCode(this)) {
            MobclickAgent.onResume(this);
        }
    }

}
