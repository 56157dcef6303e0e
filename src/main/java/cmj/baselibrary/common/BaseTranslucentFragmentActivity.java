/*
 * FragmentActivity base with the same status bar, font-scale, keyboard-hiding, status-layout,
 * toast, analytics and share handling as the AppCompat variant. It adds a night-mode overlay,
 * back-press delegation and a replaced root view. onCreate sets up the window, calls
 * initView(savedInstanceState) and initData, and checks the SHA1 signature against a fixed
 * fingerprint. On each resume, a translucent black window overlay is added when the application is
 * in night mode and removed when it is not; overlayAdded records whether that view is attached.
 * When exactly one activity is active, the content FrameLayout is created as a GrayFrameLayout.
 */
package cmj.baselibrary.common;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import statuslayout.StatusLayoutManager;

import cmj.baselibrary.R;
import cmj.baselibrary.weight.GrayFrameLayout;
import cmj.baselibrary.weight.statuslayoutmanager.OnStatusChildClickListener;

import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.socialize.UMShareAPI;

import java.util.List;

import app.util.ImageLoader;
import app.util.SignatureUtils;
import app.util.StatusBarUtils2;
import app.util.ToastUtils;

public abstract class BaseTranslucentFragmentActivity extends FragmentActivity
        implements FragmentActivityViewImpl, LoadImpl, ContractImpl {

    public static final String EXIT_DIALOG_KEY = "BUNDLE_KEY_IS_EXIT_DIALOG";
    public boolean isExitDialog;

    public StatusLayoutManager statusLayoutManager;
    /**
     * windowManager and overlayView are set by addGrayOverlay and nulled on removal or destroy, so
     * they are non-null only while overlayAdded is true.
     */
    public WindowManager windowManager = null;
    public View overlayView = null;
    public boolean backEnabled = true;
    /**
     * Parameters of the most recently added overlay; they are kept after the overlay is removed.
     */
    public WindowManager.LayoutParams layoutParams;
    /**
     * Guards adding and removing so the overlay is attached only once; onCreate resets it to
     * false.
     */
    public boolean overlayAdded;
    /**
     * 当前类的对象
     */
    public BaseTranslucentFragmentActivity activityInstance;

    /**
     * Checked first by onBackPressed; null means the default back handling.
     */
    public OnBackListener onBackListener;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            //获得当前得到焦点的View，一般情况下就是EditText（特殊情况就是轨迹求或者实体案件会移动焦点）
            View v = getCurrentFocus();
            if (isTouchOutsideEditText(v, event)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(
                        Activity.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    //将软键盘隐藏
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(event);
        } else {
            return getWindow().superDispatchTouchEvent(event) || onTouchEvent(event);
        }
    }

    /**
     * Turns on application night mode and adds the overlay only when this activity has none. When
     * an overlay already exists, night mode is left unchanged.
     */
    public void addOverlayIfNeeded() {
        if (!overlayAdded) {
            BaseApplication.getInstance().setNightMode(true);
            addGrayOverlay();
        }
    }

    public int getOverlayColor() {
        return Color.parseColor("#FFFFFFFF");
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.base_pull_in_left, R.anim.base_push_out_right);
    }

    public Context getContext() {
        return this.activityInstance;
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config = res.getConfiguration();
        if (config.fontScale != 1) {
            config.fontScale = 1;
            res.updateConfiguration(config, res.getDisplayMetrics());
        }
        return res;
    }

    public boolean isOverlayEnabled() {
        return true;
    }

    private void initExitDialogFlag() {
        final Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            isExitDialog = bundle.getBoolean(EXIT_DIALOG_KEY, false);
        }
    }

    @Override
    public void initStatusLayout(View anchorView) {
        this.statusLayoutManager = new StatusLayoutManager.Builder(anchorView).build();
    }

    @Override
    public void initStatusLayout(View anchorView, int errorLayout, String emptyTitle, OnStatusChildClickListener callback) {
        this.statusLayoutManager = new StatusLayoutManager.Builder(anchorView)
                .setErrorLayout(errorLayout).setEmptyText(emptyTitle).setOnStatusChildClickListener(callback).build();
    }

    /**
     * Same bounds test as the AppCompat variant: only a focused EditText counts, and touches
     * exactly on an edge are treated as outside.
     */
    public boolean isTouchOutsideEditText(View focusView, MotionEvent event) {
        if (focusView != null && focusView instanceof EditText) {
            int[] l = {0, 0};
            focusView.getLocationInWindow(l);
            int left = l[0], top = l[1], right = left + focusView.getWidth(), bottom = top + focusView.getHeight();
            // 点击的是输入框区域，保留点击EditText的事件
            if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    public void setOnBackListener(OnBackListener onBackListener) {
        this.onBackListener = onBackListener;
    }

    @Override
    public void onBackPressed() {
        // 返回键先交给监听器（如全屏视频），已处理时不再执行默认返回
        if (onBackListener != null && onBackListener.onBack()) {
            return;
        }
        // Reached when there is no listener or the listener returns false.
        super.onBackPressed();
    }

    public void setContentLayout(int layoutResId) {
        setContentView(LayoutInflater.from(this).inflate(layoutResId, null));
    }

    public void setBackEnabled(boolean enabled) {
        backEnabled = enabled;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned before any init hook, so getContext works inside initView and initData.
        activityInstance = this;
        initExitDialogFlag();
        StatusBarUtils2.makeStatusBarTransparent(this);
        StatusBarUtils2.setStatusBarDarkMode(this, true, true);
        setContentLayout(getLayoutId());
        // Unlike the AppCompat variant, initView receives savedInstanceState.
        initView(savedInstanceState);
        initData(this.getIntent().getExtras());
        // With the flag cleared, onResume decides from the application's night mode whether to add
        // the overlay.
        overlayAdded = false;
        PushAgent.getInstance(this).onAppStart();
        // 签名SHA1信息
        String signature = SignatureUtils.getSignatureHash(this, this.getPackageName(), "SHA1");
        String sRelease = "6C:01:D1:9C:EE:5F:3E:6E:3D:50:2D:CD:97:D1:76:AA:7D:B0:2F:0A";
        // Same comparison as the splash check: the colon-free, lowercased fingerprint must equal
        // the hash string exactly.
        if (sRelease.replaceAll(":", "").toLowerCase().equals(signature)) {

        } else {
            ToastUtils.showShortAsync("安装包已被篡改，请到正规渠道下载！");
        }
    }

    /**
     * 替换RootView
     */
    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        // The inflater calls this for each view. Only when getActiveCount returns 1 and the tag is
        // FrameLayout are the attributes scanned for an id. A compiled id reads as "@" plus a
        // decimal resource id, so substring(1) drops the "@" before parsing. If that id resolves
        // to android:id/content, a GrayFrameLayout is built in its place; every other case uses
        // the default creation.
        int activeCount = BaseApplication.getInstance().getActiveCount();
        if (activeCount == 1 && "FrameLayout".equals(name)) {
            int attributeCount = attrs.getAttributeCount();
            int i;
            for (i = 0; i < attributeCount; i++) {
                String attributeName = attrs.getAttributeName(i);
                String attributeValue = attrs.getAttributeValue(i);
                if (attributeName.equals("id")) {
                    int id = Integer.parseInt(attributeValue.substring(1));
                    final String idVal = getResources().getResourceName(id);
                    if ("android:id/content".equals(idVal)) {
                        return new GrayFrameLayout(context, attrs);
                    }
                }
            }
        }
        return super.onCreateView(name, context, attrs);
    }


    @Override
    public void onDestroy() {
        ImageLoader.clearGlideMemory(this);
        // Detaches the overlay before destruction, with the same reset as removeGrayOverlay but
        // without changing the application's night mode.
        if (overlayAdded) {
            windowManager.removeViewImmediate(overlayView);
            windowManager = null;
            overlayView = null;
            overlayAdded = false;
        }
        super.onDestroy();
        UMShareAPI.get(this).release();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unlike the splash activity, this pause reporting is not gated on a stored version code.
        MobclickAgent.onPause(this);
        //检测栈顶自身应用包名、哪些窗口被劫持不能操作的情况
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = ((ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(1);
        // Same top-task check as the splash activity; the null and empty checks come before
        // indexing.
        if (runningTaskInfos != null && runningTaskInfos.size() > 0 && runningTaskInfos.get(0).topActivity.getPackageName().equalsIgnoreCase("自身应用包名")) {
            // 监测到窗口被劫持
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("警告");
            builder.setPositiveButton("检测到窗口被劫持", null);
            builder.show();
        }
    }

    @Override
    public void onResume() {
        // A finishing activity skips the overlay sync and analytics but still calls
        // super.onResume.
        if (this.isFinishing()) {
            super.onResume();
            return;
        }
        if (!overlayAdded && BaseApplication.getInstance().isNightMode()) {
            // 如果本身activity的overlay不显示 且 应用切换到夜间模式
            addGrayOverlay();
        } else if (overlayAdded && !BaseApplication.getInstance().isNightMode()) {
            // The overlay is removed once night mode is off; removeGrayOverlay also writes night
            // mode false again.
            removeGrayOverlay();
        }
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void showCustomLayout(int errorCustomLayout, int... ignoredViewIds) {
        if (this.statusLayoutManager != null) {
            this.statusLayoutManager.showCustomLayout(errorCustomLayout, ignoredViewIds);
        }
    }

    @Override
    public void showEmptyState() {
        if (this.statusLayoutManager != null) {
            this.statusLayoutManager.showEmptyLayout();
        }
    }

    @Override
    public void showErrorState() {
        if (this.statusLayoutManager != null) {
            this.statusLayoutManager.showErrorLayout();
        }
    }

    @Override
    public void showLoadingState() {
        if (this.statusLayoutManager != null) {
            this.statusLayoutManager.showLoadingLayout();
        }
    }

    @Override
    public void showSuccessLayout() {
        if (this.statusLayoutManager != null) {
            this.statusLayoutManager.showSuccessLayout();
        }
    }

    @Override
    public void showToastTips(String msg) {
        showToastTips(msg, false);
    }

    @Override
    public void showToastTips(String msg, boolean isSuccess) {
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.setBackgroundRes(isSuccess ? R.drawable.base_toast_positive_bg : R.drawable.base_toast_negative_bg);
            ToastUtils.showShortAsync(msg);
        }
    }

    /**
     * Adds a full-window application view that takes no touch or focus, so taps reach the activity
     * beneath, and the transparent pixel format lets the dim color blend. Callers check
     * overlayAdded first, because each call attaches a new view and replaces the stored
     * references.
     */
    private void addGrayOverlay() {
        layoutParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                        | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSPARENT);
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        overlayView = new View(this);
        windowManager.addView(overlayView, layoutParams);
        // 半透明黑色遮罩
        overlayView.setBackgroundColor(0x66000000);
        overlayAdded = true;
    }

    /**
     * 创建弹窗Bundle
     */
    public static Bundle createExitDialogBundle(boolean isExitDialog) {
        // Returns a new Bundle holding only the flag, for intent extras read back by
        // initExitDialogFlag.
        final Bundle bundle = new Bundle();
        bundle.putBoolean(EXIT_DIALOG_KEY, isExitDialog);
        return bundle;
    }

    /**
     * Clears application night mode on every call, even with no overlay attached, then detaches
     * the overlay synchronously and resets the fields when one exists.
     */
    public void removeGrayOverlay() {
        BaseApplication.getInstance().setNightMode(false);
        if (overlayAdded) {
            windowManager.removeViewImmediate(overlayView);
            windowManager = null;
            overlayView = null;
            overlayAdded = false;
        }
    }
}
