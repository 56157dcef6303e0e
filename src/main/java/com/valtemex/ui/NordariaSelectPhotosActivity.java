/*
 * Lets the user pick up to three images into a four-column grid, uploads each through the
 * presenter, and returns the server messages to the caller. The add tile opens PictureSelector for
 * images with crop and compress engines under request code 188, and onActivityResult replaces
 * selectList with the returned selection. Submit makes one presenter.requestData call per selected
 * image with a 1-based index, and each updateNordariaPicView callback appends its msg to list. The
 * callback whose index equals the selection size closes the progress dialog and, when its state is
 * positive, finishes with list as the picData extra.
 */
package com.valtemex.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.BaseResult;
import cmj.baselibrary.data.request.ReqAppSystemPictureAdd;

import com.valtemex.R;
import com.valtemex.adapter.GridImageAdapter;
import com.valtemex.ui.contract.NordariaSelectPhotosActivityContract;
import com.valtemex.ui.view.FullyGridLayoutManager;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;

import app.nordaria.presenter.NordariaSelectPhotosPresenter;

import engine.ImageEngineFactory;
import engine.ImageCompressEngine;
import engine.ImageCropEngine;

import app.util.ToastUtils;

public class NordariaSelectPhotosActivity extends BaseActivity implements NordariaSelectPhotosActivityContract.View {

    public TextView submit;
    public RecyclerView recyclerview;
    public NordariaSelectPhotosActivityContract.Presenter presenter;
    public GridImageAdapter adapter;
    /**
     * Applied both to the grid adapter and to the picker's maximum selection.
     */
    public int maxSelectNum=3;
    public ProgressDialog progressDialog;
    public ArrayList<LocalMedia> selectList = new ArrayList<>();
    /**
     * Result code passed to setResult when the final upload callback reports a positive state.
     */
    public static final int PICK_RESULT_CODE = 1;
    /**
     * One request object reused for every image; its picturename is overwritten before each
     * requestData call.
     */
    public ReqAppSystemPictureAdd reqAppSystemPictureAdd=new ReqAppSystemPictureAdd();
    /**
     * Messages from upload callbacks in arrival order, handed back to the caller as picData.
     */
    public ArrayList<String>list = new ArrayList();

    @Override
    public int getLayoutId() {
        return R.layout.nordaria_activity_nordaria_select_photos;
    }

    @Override
    public View getStatueLayout(int statueType) {
        return null;
    }

    @Override
    public void initView() {
        submit = findViewById(R.id.submit);
        submit.setOnClickListener(view -> uploadPictures(view));
        recyclerview=findViewById(R.id.recycler);

        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        recyclerview.setLayoutManager(manager);
        adapter = new GridImageAdapter( this,mAddPicListener);
        adapter.setList(selectList);
        adapter.setSelectMax(maxSelectNum);
        recyclerview.setAdapter( adapter);
        adapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // The size check skips preview when nothing is selected; each of the three handled
                // type codes opens the same preview at the tapped position, and other codes do
                // nothing.
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);
                    int mimeType = PictureMimeType.getMimeType(media.getMimeType());
                    switch (mimeType) {
                        case 1:
                            PictureSelector.create(NordariaSelectPhotosActivity.this)
                                    .openPreview()
                                    .startActivityPreview(position, true, selectList);
                            break;
                        case 2:
                            PictureSelector.create(NordariaSelectPhotosActivity.this)
                                    .openPreview()
                                    .startActivityPreview(position, true, selectList);
                            break;
                        case 3:
                            PictureSelector.create(NordariaSelectPhotosActivity.this)
                                    .openPreview()
                                    .startActivityPreview(position, true, selectList);
                            break;
                    }
                }
            }

            @Override
            public void delOnClick(int position) {
            }
        });
    }

    /**
     * 添加拍照图片回调
     */
    public GridImageAdapter.onAddPicClickListener mAddPicListener = new GridImageAdapter.onAddPicClickListener(){

        @Override
        public void onAddPicClick() {
            // The current selection is passed to the gallery, and the new selection comes back
            // through onActivityResult under code 188.
            PictureSelector.create(NordariaSelectPhotosActivity.this)
                    .openGallery(SelectMimeType.ofImage())
                    .setImageEngine(ImageEngineFactory.create())
                    .isPreviewImage(true)
                    .setMinSelectNum(1)
                    .setMaxSelectNum(maxSelectNum)
                    .setSelectedData(selectList)
                    .setCropEngine(new ImageCropEngine(160,160))
                    .setCompressEngine(new ImageCompressEngine())//图片压缩
                    .forResult(188);
        }
    };

    private void uploadPictures(View view) {
        progressDialog = new ProgressDialog(this);
        // Touching outside dismisses the dialog; nothing here cancels the requests already sent.
        progressDialog.setCanceledOnTouchOutside(true);
        progressDialog.setTitle("正在上传...");
        progressDialog.show();
        if (selectList!=null&& selectList.size()>0){
            // Clearing first keeps messages from an earlier submit out of the returned list.
            list.clear();
            // Indices are sent 1-based so the last image's callback carries selectList.size():
            // three photos send 1, 2 and 3, and the callback with 3 ends the upload.
            for (int i=0;i<selectList.size();i++){
                reqAppSystemPictureAdd.picturename=selectList.get(i).getCompressPath();
                presenter.requestData(reqAppSystemPictureAdd,i+1);
            }
        }else{
            // With no selection the dialog is closed at once and a toast asks for photos.
            progressDialog.cancel();
            ToastUtils.show("请选择照片");
        }


    }


    @Override
    public void initData(Bundle savedInstanceState) {
        // The presenter instance is not stored here; uploads depend on setPresenter having
        // assigned the field.
        new NordariaSelectPhotosPresenter(this);
    }

    @Override
    public void setPresenter(NordariaSelectPhotosActivityContract.Presenter presenter) {
        this.presenter = presenter;
        presenter.bindPresenter();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // 图片选择结果回调
            switch (requestCode) {
                case 188:
                    // selectList is reassigned here, so the adapter is handed the new list and
                    // redrawn.
                    selectList = PictureSelector.obtainSelectorList(data);
                    for (LocalMedia media : selectList) {
                        Log.i("图片-----》", media.getPath());
                    }
                    adapter.setList(selectList);
                    adapter.notifyDataSetChanged();
                    break;
            }
        }

    }

    /**
     * Every callback records result.msg; the nonzero check means a 0 index never finishes, and
     * only the callback whose index equals the selection size closes the dialog after 500 ms. Only
     * that callback's state decides whether the activity returns the collected messages.
     */
    @Override
    public void updateNordariaPicView(BaseResult result,int finalI) {
            list.add(result.msg);
             if (finalI!=0&&finalI==selectList.size()){
                 new Handler().postDelayed(new Runnable() {
                     @Override
                     public void run() {
                         progressDialog.cancel();
                         if (result.state>0){
                             Intent intent = new Intent();
                             intent.putStringArrayListExtra("picData",list);
                             setResult(PICK_RESULT_CODE,intent);
                             finish();
                         }
                     }
                 },500);

             }


    }


}
