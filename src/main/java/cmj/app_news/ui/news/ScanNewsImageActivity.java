/*
 * Shows a list of image URLs in a full-screen pager with an "n/total" title, and saves the current
 * image after the top bar's share action and a confirm dialog. initView reads the URLs and start
 * position from the intent extras and creates the adapter and views. initData then fills the
 * adapter and keeps currentPosition in step with the page. Saving asks for storage permissions
 * through RxPermissions, then saves the URL at currentPosition or offers the app settings.
 */
package cmj.app_news.ui.news;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import cmj.app_news.R;
import cmj.app_news.adapter.ScanNewsImagesAdapter;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.dialog.CommonDialog;
import cmj.baselibrary.weight.HackyViewPager;
import cmj.baselibrary.weight.TopHeadView;

import com.tbruyelle.rxpermissions3.RxPermissions;
import com.xiaojinzi.component.anno.RouterAnno;
import com.xiaojinzi.component.support.ParameterSupport;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import app.util.AppUtils;
import app.util.ImageSaver;
import app.util.StatusBarUtil;
import app.util.StatusBarIconUtils;

/**
 * 描述：查看大图
 */

@RouterAnno(
        path = "scanimage"
)
public class ScanNewsImageActivity extends BaseActivity {

    /**
     * createIntent writes these keys, and initData reads them back from the saved state. initView
     * reads the intent extras under the same names the routed callers put: mPaths and mPositon.
     */
    public static final String KEY_BASE_URL = "mPaths";
    public static final String KEY_POSITION = "mPositon";

    /**
     * Index of the page on screen; the save path uses it to pick which URL to save.
     */
    public int currentPosition = 0;
    public String[] imageUrls;

    public HackyViewPager viewPager;
    public TopHeadView topHeadView;

    public ScanNewsImagesAdapter imagesAdapter;

    public RxPermissions rxPermissions;

    public CommonDialog permissionDialog, saveDialog;

    public static Intent createIntent(Context context, String[] urls, int position) {
        Intent intent = new Intent();
        intent.putExtra(KEY_BASE_URL, urls);
        intent.putExtra(KEY_POSITION, position);
        intent.setClass(context, ScanNewsImageActivity.class);
        return intent;
    }

    @Override
    public int getLayoutId() {
        StatusBarUtil.setStatusBarColor2(this, Color.parseColor("#000000"));
        StatusBarIconUtils.setStatusBarDarkIcon(this, isStatusBarLight());
        return R.layout.news_activity_scan_news_iamge;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Saved state is used only when the intent gave no URLs; with none from either source the
        // pager stays empty and no page listener is added.
        if (imageUrls == null && savedInstanceState != null) {
            imageUrls = savedInstanceState.getStringArray(KEY_BASE_URL);
            currentPosition = savedInstanceState.getInt(KEY_POSITION);
        }
        if (imageUrls == null) {
            return;
        }

        imagesAdapter.setUrls(imageUrls);
        // Title is one-based, e.g. position 0 of 5 URLs shows "1/5".
        topHeadView.setTitle((currentPosition + 1) + "/" + imageUrls.length);
        // false jumps straight to the start page without a scroll animation.
        viewPager.setCurrentItem(currentPosition, false);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                topHeadView.setTitle((position + 1) + "/" + imageUrls.length);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void initView() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Missing extras leave imageUrls null and currentPosition at 0.
            imageUrls = ParameterSupport.getStringArray(bundle, "mPaths");
            currentPosition = ParameterSupport.getInt(bundle, "mPositon", 0);
        }

        StatusBarUtil.setStatusBarColor2(this, Color.BLACK);
        topHeadView = findViewById(R.id.mTopHeadView);
        topHeadView.setTopShareListener(view -> showSaveDialog(view));

        viewPager = findViewById(R.id.mViewPager);
        imagesAdapter = new ScanNewsImagesAdapter((view, x, y) -> onImagePageTap(view, x, y));
        viewPager.setAdapter(imagesAdapter);
    }

    /**
     * Taps on an image page do nothing.
     */
    public static void onImagePageTap(ImageView view, float x, float y) {
    }

    private void showSaveDialog(View v) {
        // The save dialog is built once and reused on later taps.
        if (saveDialog == null) {
            saveDialog = CommonDialog.newInstanceWithColors(
                    "提示", "保存图片", "#686868", "#f16822");
            saveDialog.setOnSureClickListener(msg -> onSaveDialogConfirmed(msg));
        }
        saveDialog.show(getSupportFragmentManager(), ScanNewsImageActivity.class.getSimpleName());
    }

    private void onSaveDialogConfirmed(String msg) {
        saveCurrentImage();
        saveDialog.dismiss();
    }


    //  保存图片
    public final void saveCurrentImage() {
        if (rxPermissions == null) {
            rxPermissions = new RxPermissions(this);
        }
        // Both storage permissions are asked for in one request; RxPermissions emits a single
        // boolean that is true only when all of them are granted.
        rxPermissions.request(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean result) {
                        if (result) {
                            // The save is posted to a Handler on the current thread's looper and
                            // runs after onNext returns.
                            Runnable runnable = () -> saveImageToAlbum();
                            (new Handler()).post(runnable);
                        } else {
                            // Built once and reused; its confirm button opens the app settings.
                            if (permissionDialog == null) {
                                permissionDialog = CommonDialog.newInstanceWithColors("无法访问您的相册",
                                        "请前往系统设置打开手机存储权限", null, null);
                                permissionDialog.setOnSureClickListener(msg -> onPermissionDialogConfirmed(msg));
                            }
                            // A separate tag keeps this dialog apart from the save dialog in the
                            // fragment manager.
                            permissionDialog.show(getSupportFragmentManager(), ScanNewsImageActivity.class.getSimpleName() + "Permissions");
                        }
                    }

                    private void saveImageToAlbum() {
                        // Saves the URL of the page on screen at the time the posted runnable
                        // runs.
                        ImageSaver.saveImage("altas/", imageUrls[currentPosition]);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void onPermissionDialogConfirmed(String msg) {
        // Opens the app's settings screen, then dismisses the dialog if it exists.
        AppUtils.openAppSettings(ScanNewsImageActivity.this);
        if (permissionDialog != null) {
            permissionDialog.dismiss();
        }
    }
}
