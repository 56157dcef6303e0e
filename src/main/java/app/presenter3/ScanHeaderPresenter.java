/*
 * Uploads a new avatar image, records its address on the user profile, and saves a displayed image
 * to local storage. uploadImage sends the file and, on a state-1 reply, passes result.msg as the
 * url to updateUserHead. updateUserHead submits that url through updateUserInfo, and after a
 * successful reply the view shows the new image. save posts the bitmap export to a Handler, and a
 * toast confirms a successful save.
 */
package app.presenter3;

import android.os.Handler;
import android.widget.ImageView;

import cmj.app_mine.contract.ScanHeaderContract;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.BaseResult;
import cmj.baselibrary.data.request.ReqUpdateUserInfo;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.ProcessCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.SimpleCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.io.File;
import java.util.ArrayList;

import app.util.PhotoSaver;

/**
 * purpose:保存头像
 */

public class ScanHeaderPresenter implements ScanHeaderContract.Presenter {

    public ScanHeaderContract.View view;

    public ScanHeaderPresenter(ScanHeaderContract.View scanHeaderView) {
        view = scanHeaderView;
        view.setPresenter(this);
    }

    @Override
    public void bindPresenter() {

    }

    @Override
    public void uploadImage(String imagePath) {
        // A missing file ends the call quietly, with no request and no message.
        File file = new File(imagePath);
        if (file.exists()) {
            ApiClient.getApiClientInstance().uploadImage(file, new SimpleCallBack<>(view, new ProcessCallBack() {
                @Override
                public void onProcessResult(Object result) {

                }

                @Override
                public void onProcessResultBean(BaseResult result) {
                    // The profile update is started only from inside this upload callback, so it
                    // never runs when the upload fails.
                    if (result != null && result.state == 1)
                        updateUserHead(result.msg);
                }
            }));
        }
    }

    @Override
    public void updateUserHead(String url) {
        ReqUpdateUserInfo request = new ReqUpdateUserInfo();
        request.setUserid(BaseApplication.getInstance().getUserIdSafe());
        request.setHeadimage(url);
        ApiClient.getApiClientInstance().updateUserInfo(request, new SimpleArrayCallBack<>(view, new ProcessArrayCallBack() {
            @Override
            public void onProcessResult(ArrayList list) {
            }

            @Override
            public void onProcessResultBean(BaseArrayResult result) {
                // The url captured from the call, not a value read from this reply, is handed to
                // the view.
                if (result != null && result.isSuccessRequest())
                    view.updateImage(url);
            }
        }));
    }

    @Override
    public void save(ImageView scanImage) {
        Runnable runnable = () -> saveViewAsPhoto(scanImage);
        // new Handler() binds to the calling thread's Looper, so save must run on a thread that
        // has one, such as the main thread; the export runs later on that thread.
        new Handler().post(runnable);
    }

    @Override
    public void onDetach() {
        if (view != null)
            view = null;
    }

    /**
     * 保存图片至本地
     */
    private void saveViewAsPhoto(ImageView scanImage) {
        // The toast appears only when saveViewBitmap reports success; a failure shows nothing.
        if (PhotoSaver.saveViewBitmap(scanImage, "photo", true))
            view.showToastTips("保存至/xywb/photo/photo.png");
    }
}
