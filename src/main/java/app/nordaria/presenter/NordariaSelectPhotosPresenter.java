/*
 * Uploads a single photo for the photo-picking screen. requestData takes the local path from
 * picturename, uploads the file, and passes the server's full result together with the caller's
 * position back to the view.
 */
package app.nordaria.presenter;

import cmj.baselibrary.data.BaseResult;
import cmj.baselibrary.data.request.ReqAppSystemPictureAdd;
import cmj.baselibrary.network.ProcessCallBack;
import cmj.baselibrary.network.SimpleCallBack;
import cmj.baselibrary.network.api.ApiClient;

import com.valtemex.ui.contract.NordariaSelectPhotosActivityContract;

import java.io.File;

/**
 * 选择照片页：逐张上传，上传结果的 msg 为图片地址
 */
public class NordariaSelectPhotosPresenter implements NordariaSelectPhotosActivityContract.Presenter {

    public NordariaSelectPhotosActivityContract.View view;

    public NordariaSelectPhotosPresenter(NordariaSelectPhotosActivityContract.View view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void requestData(ReqAppSystemPictureAdd data, final int position) {
        // picturename holds a local file path at this point. If the file does not exist, no
        // request is made and the view is never called back.
        File imgfile = new File(data.picturename);
        if (imgfile.exists()) {
            ApiClient.getApiClientInstance().uploadImage(imgfile, new SimpleCallBack<>(view, new ProcessCallBack() {
                @Override
                public void onProcessResult(Object data) {
                }

                // Success and failure both pass the whole BaseResult to the view, which decides
                // what to show. The upload result arrives here, not in onProcessResult.
                @Override
                public void onProcessResultBean(BaseResult data) {
                    if (view != null) {
                        // position is passed back unchanged so that the view can update the slot
                        // this photo came from.
                        view.updateNordariaPicView(data, position);
                    }
                }
            }));
        }
    }

    @Override
    public void bindPresenter() {
    }

    @Override
    public void onDetach() {
        view = null;
    }
}
