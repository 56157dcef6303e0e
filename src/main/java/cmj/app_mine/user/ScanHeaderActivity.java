/*
 * Shows the member's current avatar full-screen and lets the user pick a new one from the gallery,
 * with or without the camera option, or save the shown image. The share button in the top bar
 * opens a PhotoOptionDialog whose three options each check storage permission before acting. A
 * picked image is cropped and compressed by the picker, then its path goes to the presenter for
 * upload. updateImage, also used at start-up, records headImageUrl and loads the image. On finish,
 * a headImageUrl that differs from the stored avatar is returned to the caller in the "photo"
 * extra.
 */
package cmj.app_mine.user;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import cmj.app_mine.R;
import cmj.app_mine.contract.ScanHeaderContract;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.dialog.CommonDialog;
import cmj.baselibrary.weight.TopHeadView;

import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.manager.PictureCacheManager;
import com.tbruyelle.rxpermissions3.RxPermissions;
import com.xiaojinzi.component.anno.RouterAnno;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import dialog.PhotoOptionDialog;

import app.presenter3.ScanHeaderPresenter;

import engine.ImageEngineFactory;
import engine.ImageCompressEngine;
import engine.ImageCropEngine;

import app.util.AppUtils;
import app.util.ImageLoader;
import app.util.StatusBarUtil;

/**
 * <p>
 * 浏览头像
 */
@RouterAnno(
        desc = "浏览头像",
        path = "scanheader"
)
public class ScanHeaderActivity extends BaseActivity implements ScanHeaderContract.View {

    /**
     * 头像裁剪尺寸
     */
    private static final int PX_GALLERY_MIN = 160;

    /**
     * 图库选择
     */
    private static final int REQUEST_SELECT_IMG = 188;

    /**
     * presenter
     */
    public ScanHeaderContract.Presenter presenter;

    /**
     * view
     */
    public TopHeadView headView;
    /**
     * Created on the first tap and then reused, so its three listeners are set only once.
     */
    public PhotoOptionDialog photoDialog;
    public ImageView imageView;

    /**
     * 当前图片路径
     */
    public String headImageUrl;

    /**
     * 选中的图片
     */
    public List<LocalMedia> selectedMedia = new ArrayList<>();

    /**
     * 权限
     */
    public RxPermissions rxPermissions = null;

    /**
     * 权限提示框
     */
    public CommonDialog permissionDialog;

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_scan_header;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The new instance is not kept here; the presenter field is assigned only in setPresenter.
        new ScanHeaderPresenter(this);
    }

    @Override
    public void initView() {
        //状态栏颜色
        StatusBarUtil.setStatusBarColor2(this, Color.parseColor("#000000"));
        //head view
        headView = findViewById(R.id.mTopHeadView);
        headView.setTopShareListener(view -> showPhotoDialog(view));
        imageView = findViewById(R.id.mImageView);
        // headImageUrl starts as the member's stored avatar, which finish later compares against.
        updateImage(BaseApplication.getInstance().getMemberMessage().getHeadimg());
    }

    /**
     * 打开图库
     */
    public final void openGallery2(boolean isDisplayCamera) {
        // Picks exactly one image, because the minimum and maximum are both 1. The image is
        // cropped to PX_GALLERY_MIN by PX_GALLERY_MIN (160 x 160) and compressed, and the result
        // arrives in onActivityResult under REQUEST_SELECT_IMG.
        PictureSelector.create(ScanHeaderActivity.this)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(ImageEngineFactory.create())
                .isDisplayCamera(isDisplayCamera)
                .isPreviewImage(true)
                .setMaxSelectNum(1)
                .setMinSelectNum(1)
                .setCropEngine(new ImageCropEngine(PX_GALLERY_MIN, PX_GALLERY_MIN))
                .setCompressEngine(new ImageCompressEngine())
                .forResult(REQUEST_SELECT_IMG);
    }

    /**
     * 检测 图库 权限
     */
    private void checkGalleryPermission(View view) {
        // Created on first use and shared by all three permission checks and by
        // saveImageWithPermission.
        if (rxPermissions == null) {
            rxPermissions = new RxPermissions(this);
        }
        // Read and write storage must both be granted already to skip the prompt. The option
        // dialog is dismissed only on this path.
        if (rxPermissions.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE) && rxPermissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            openGallery2(false);
            photoDialog.dismiss();
        } else {
            //没有存储权限
            CommonDialog.newInstanceWithColors("权限获取", getResources().getString(R.string.appname) + "客户端需要使用存储权限，是否允许？", "", "").setOnSureClickListener(value -> {
                openGallery2(false);
            }).show(getSupportFragmentManager(), ScanHeaderActivity.class.getSimpleName());
        }
    }

    /**
     * 检测存储权限后打开带拍照的图库
     */
    private void checkCameraPermission(View view) {
        if (rxPermissions == null) {
            rxPermissions = new RxPermissions(this);
        }
        if (rxPermissions.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE) && rxPermissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            openGallery2(true);
            photoDialog.dismiss();
        } else {
            //没有存储权限
            CommonDialog.newInstanceWithColors("权限获取", getResources().getString(R.string.appname) + "客户端需要使用存储权限，是否允许？", "", "").setOnSureClickListener(value -> {
                openGallery2(true);
            }).show(getSupportFragmentManager(), ScanHeaderActivity.class.getSimpleName());
        }
    }

    /**
     * 检测 保存图片 权限
     */
    private void checkSavePermission(View view) {
        if (rxPermissions == null) {
            rxPermissions = new RxPermissions(this);
        }
        if (rxPermissions.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE) && rxPermissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            saveImageWithPermission();
            photoDialog.dismiss();
        } else {
            //没有存储权限
            CommonDialog.newInstanceWithColors("权限获取", getResources().getString(R.string.appname) + "客户端需要使用存储权限，是否允许？", "", "").setOnSureClickListener(value -> {
                saveImageWithPermission();
            }).show(getSupportFragmentManager(), ScanHeaderActivity.class.getSimpleName());
        }
    }

    /**
     * request permission to save image
     */
    public final void saveImageWithPermission() {
        // rxPermissions is non-null here because checkSavePermission creates it first. request
        // emits one combined boolean, true only if both permissions are granted.
        rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Boolean granted) {
                if (granted) {
                    // The presenter saves the picture from the ImageView, then the option dialog
                    // is closed.
                    presenter.save(imageView);
                    photoDialog.dismiss();
                } else {
                    // The settings prompt is built once and reused. Its confirm action opens the
                    // app's system settings page and dismisses the prompt.
                    if (permissionDialog == null) {
                        permissionDialog = CommonDialog.newInstanceWithColors("无法访问您的相册", "请前往系统设置打开手机存储权限", null, null);
                        permissionDialog.setOnSureClickListener(value -> {
                            AppUtils.openAppSettings(ScanHeaderActivity.this);
                            if (permissionDialog != null) {
                                permissionDialog.dismiss();
                            }
                        });
                    }
                    permissionDialog.show(ScanHeaderActivity.this.getSupportFragmentManager(), ScanHeaderActivity.class.getSimpleName());
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public View getStatueLayout(int height) {
        return null;
    }

    @Override
    public void updateImage(String imgUrl) {
        this.headImageUrl = imgUrl;
        // Whatever URL is shown becomes headImageUrl, so finish treats any URL that differs from
        // the stored avatar as a change.
        ImageLoader.loadWithTypeCrossFade(this, imgUrl, imageView, ImageLoader.PlaceholderType.USER_HEAD);
    }

    @Override
    public void setPresenter(ScanHeaderContract.Presenter presenter) {
        this.presenter = presenter;
        presenter.bindPresenter();
    }

    /**
     * finish
     */
    @Override
    public void finish() {
        // If the URL equals the stored avatar, no result is set. headImageUrl must be non-null at
        // this point.
        if (!headImageUrl.equals(BaseApplication.getInstance().getMemberMessage().getHeadimg())) {
            // Clears the picker's image cache, then returns the new URL in the "photo" extra with
            // result code 256.
            PictureCacheManager.deleteCacheDirFile(this, SelectMimeType.ofImage());
            //返回设置的头像
            Intent intent = new Intent();
            intent.putExtra("photo", headImageUrl);
            ScanHeaderActivity.this.setResult(256, intent);
        }
        super.finish();
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * 显示dialog
     *
     * @param view v
     */
    private void showPhotoDialog(View view) {
        if (photoDialog == null) {
            photoDialog = new PhotoOptionDialog();
            photoDialog.setOnGalleryClickListener(v -> checkGalleryPermission(v));
            photoDialog.setOnCameraClickListener(v -> checkCameraPermission(v));
            photoDialog.setOnSaveClickListener(v -> checkSavePermission(v));
        }
        photoDialog.show(getFragmentManager(), ScanHeaderActivity.class.getSimpleName());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled; cancelled or other results are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_SELECT_IMG:
                    //返回相册
                    selectedMedia = PictureSelector.obtainSelectorList(data);
                    if (selectedMedia.size() > 0) {
                        // Uploads the compressed file path of the first picked item; an empty list
                        // uploads nothing.
                        presenter.uploadImage(selectedMedia.get(0).getCompressPath());
                    }
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes through finish, so a changed avatar is still returned to the caller.
        finish();
    }
}
