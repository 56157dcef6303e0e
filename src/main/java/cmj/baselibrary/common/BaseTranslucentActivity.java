/*
 * Base AppCompat activity with a transparent status bar with dark icons, a fixed font scale, and a
 * loading, empty and error status layout. onCreate reads the exit-dialog flag from the intent
 * extras, sets the getLayoutId layout, then calls initView and initData with the extras, in that
 * order. A touch-down outside a focused EditText hides the soft keyboard. Activity results are
 * forwarded to UMShareAPI, which is released on destroy. Pause and resume are reported to
 * MobclickAgent, and finish plays a slide transition.
 */
package cmj.baselibrary.common;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import statuslayout.StatusLayoutManager;

import cmj.baselibrary.R;
import cmj.baselibrary.weight.statuslayoutmanager.OnStatusChildClickListener;

import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.socialize.UMShareAPI;

import app.util.ImageLoader;
import app.util.StatusBarUtils2;
import app.util.ToastUtils;

public abstract class BaseTranslucentActivity extends AppCompatActivity
        implements ViewImpl, LoadImpl, ContractImpl, ActivityCompat.OnRequestPermissionsResultCallback {

    /**
     * Intent extra key; initExitDialogFlag reads it and createExitDialogBundle writes it.
     */
    public static final String EXIT_DIALOG_KEY = "BUNDLE_KEY_IS_EXIT_DIALOG";
    /**
     * True only when the launching intent's extras set EXIT_DIALOG_KEY to true; it stays false
     * when there are no extras.
     */
    public boolean isExitDialog;

    public StatusLayoutManager statusLayoutManager;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN runs the keyboard check before the normal dispatch. Other actions go
        // straight to the window and then to onTouchEvent, which is what
        // Activity.dispatchTouchEvent does for them too.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            //获得当前得到焦点的View，一般情况下就是EditText（特殊情况就是轨迹求或者实体案件会移动焦点）
            View v = getCurrentFocus();
            if (isTouchOutsideEditText(v, event)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(
                        Activity.INPUT_METHOD_SERVICE);
                // v is non-null here, because isTouchOutsideEditText returns true only for a
                // focused EditText.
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

    public boolean isSwipeEnabled() {
        return true;
    }

    /**
     * Returns true only when the focused view is an EditText and the touch lies outside its window
     * bounds; null or any other focus returns false. The comparisons are strict, so edges count as
     * outside. Example: an EditText at (100, 200) sized 300x50 covers x 100 to 400 and y 200 to
     * 250, so a tap at (50, 220) returns true.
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

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish so the slide animation replaces the default exit transition.
        overridePendingTransition(R.anim.base_pull_in_left, R.anim.base_push_out_right);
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

    /**
     * With no extras, isExitDialog keeps its current value; a missing key reads as false.
     */
    private void initExitDialogFlag() {
        final Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            isExitDialog = bundle.getBoolean(EXIT_DIALOG_KEY, false);
        }
    }

    public void setContentLayout(int layoutResId) {
        // The view is inflated with a null parent, so the root's layout_* attributes from the XML
        // are dropped.
        setContentView(LayoutInflater.from(this).inflate(layoutResId, null));
    }

    @Override
    public void initStatusLayout(View anchorView) {
        // Each call replaces the previous manager; the status methods use whichever was built
        // last.
        this.statusLayoutManager = new StatusLayoutManager.Builder(anchorView).build();
    }

    @Override
    public void initStatusLayout(View anchorView, int errorLayout, String emptyTitle, OnStatusChildClickListener callback) {
        this.statusLayoutManager = new StatusLayoutManager.Builder(anchorView)
                .setErrorLayout(errorLayout).setEmptyText(emptyTitle).setOnStatusChildClickListener(callback).build();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is also passed to UMShareAPI after the normal handling.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The exit flag is read before the layout and init hooks run, so initView and initData can
        // already see it.
        initExitDialogFlag();
        StatusBarUtils2.makeStatusBarTransparent(this);
        StatusBarUtils2.setStatusBarDarkMode(this, true, true);
        // The layout must be set before initView so views can be found; initData then receives the
        // intent extras, which may be null.
        setContentLayout(getLayoutId());
        initView();
        initData(this.getIntent().getExtras());
        PushAgent.getInstance(this).onAppStart();
    }

    @Override
    public void onDestroy() {
        // Image memory is cleared before super.onDestroy, and UMShareAPI is released after it.
        ImageLoader.clearGlideMemory(this);
        super.onDestroy();
        UMShareAPI.get(this).release();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        // A finishing activity still calls super.onResume, as Android requires, but skips the
        // analytics call.
        if (this.isFinishing()) {
            super.onResume();
            return;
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
        // Unlike the fragment and fragment-activity versions, this one also sets the message text
        // color to white.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.setBackgroundRes(isSuccess ? R.drawable.base_toast_positive_bg : R.drawable.base_toast_negative_bg);
            ToastUtils.setMessageColor(Color.WHITE);
            ToastUtils.showShortAsync(msg);
        }
    }

    /**
     * 创建弹窗Bundle
     */
    public static Bundle createExitDialogBundle(boolean isExitDialog) {
        // Returns a new Bundle holding only the flag, meant to be passed as intent extras and read
        // back by initExitDialogFlag.
        final Bundle bundle = new Bundle();
        bundle.putBoolean(EXIT_DIALOG_KEY, isExitDialog);
        return bundle;
    }
}
