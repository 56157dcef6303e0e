/*
 * Lets a user report an item by picking one of six reasons, typing up to 100 characters and
 * attaching up to 3 images, then submitting. Images come back from the picture selector in
 * onActivityResult into selectList. On submit, each compressed image is uploaded through the
 * presenter and the returned paths collect in picUrlList. Once the result tagged with the last
 * index arrives, the presenter pulls the request from nordariaAddReportData. The outcome reaches
 * updateNordariaReportView, which closes the progress dialog and either routes to a finish page or
 * shows the server message. The presenter must already be stored by setPresenter before submit is
 * tapped.
 */
package com.valtemex.ui;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.BaseResult;
import cmj.baselibrary.data.request.ReqAppSystemPictureAdd;
import cmj.baselibrary.data.request.ReqNordariaAddReport;
import cmj.baselibrary.data.result.GetNordariaDetailsResult;
import cmj.baselibrary.permission.PermissionsActivity;

import com.valtemex.R;
import com.valtemex.adapter.GridImageAdapter;
import com.valtemex.ui.contract.NordariaAddReportActivityContract;
import com.valtemex.ui.view.FullyGridLayoutManager;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.xiaojinzi.component.anno.RouterAnno;
import com.xiaojinzi.component.impl.Router;
import com.xiaojinzi.component.impl.RouterResult;
import com.xiaojinzi.component.support.CallbackAdapter;
import com.xiaojinzi.component.support.ParameterSupport;

import java.util.ArrayList;

import permission.LoginConstants;

import engine.ImageCompressEngine;
import engine.ImageCropEngine;
import engine.ImageEngineFactory;

import app.nordaria.presenter.AddReportPresenter;

import app.util.ToastUtils;

/**
 * 报料入口页
 */

@RouterAnno(
        path = "inforeaddreport",
        desc = "报料入口页"
)
public class NordariaAddReportActivity extends BaseActivity implements NordariaAddReportActivityContract.View, View.OnClickListener{
    public RadioButton reasonRadio1, reasonRadio2, reasonRadio3, reasonRadio4, reasonRadio5, reasonRadio6;
    public RadioGroup reasonGroup;              //举报原因
    public ConstraintLayout reasonLayout,reason1Layout;             //举报原因布局
    public ImageView arrowImage;                 //箭头图标
    /**
     * Starts true while the reason box, counter, image grid and divider are hidden. While it is
     * true, toggleLayout shows them; while it is false, toggleLayout hides them.
     */
    public boolean isExpanded = true;           // 控制布局显示状态
    /**
     * Starts at DEFAULT_REASON_TYPE, which is 1. CustomOnCheckedChangeListener sets it to 1 to 6
     * for rb1 to rb6, and nordariaAddReportData sends it as reasontype.
     */
    public int reasonType = DEFAULT_REASON_TYPE;
    public TextView number, count, submitBtn;
    public EditText reasonEdit;    //编辑框
    public View view4;                          //分割线
    public RecyclerView recyclerView;
    public GridImageAdapter adapter;
    /**
     * onActivityResult replaces this list with the one the selector returns and rebinds it to the
     * adapter. Submit uploads the compressed path of each entry.
     */
    public ArrayList<LocalMedia> selectList = new ArrayList<>(); //已选图片列表
    /**
     * Cleared on each submit, filled with one entry per upload result in updateNordariaPicView,
     * and joined with commas in nordariaAddReportData.
     */
    public ArrayList<String> picUrlList = new ArrayList<>(); //已上传图片的网络路径列表，用于提交举报信息
    /**
     * Passed to both the adapter and the gallery selector. The count text elsewhere is built with
     * a literal 3 rather than this field.
     */
    public int maxSelectNum = 3; //图片最多选择数量，可设置
    public ProgressDialog progressDialog;                  //上传图片弹窗
    public GetNordariaDetailsResult getNordariaDetailsResult;
    public NordariaAddReportActivityContract.Presenter presenter;
    public ReqNordariaAddReport reqNordariaAddReport;

    @Override
    public int getLayoutId() {
        return R.layout.nordaria_activity_inforeladdreport;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The presenter instance is not kept here; the presenter field is filled only through
        // setPresenter.
        new AddReportPresenter(this);
    }

    @Override
    public void initView() {
        Bundle bundles = getIntent().getExtras();
        if (bundles != null) {
            // Stays null when the intent has no extras, yet nordariaAddReportData reads its userid
            // and id, so a submit needs the "resultAddReport" extra.
            getNordariaDetailsResult = ParameterSupport.getParcelable(bundles, "resultAddReport");
        }
        reasonGroup = findViewById(R.id.radioGroup);
        reasonRadio1 = findViewById(R.id.rb1);
        reasonRadio2 = findViewById(R.id.rb2);
        reasonRadio3 = findViewById(R.id.rb3);
        reasonRadio4 = findViewById(R.id.rb4);
        reasonRadio5 = findViewById(R.id.rb5);
        reasonRadio6 = findViewById(R.id.rb6);
        reasonLayout = findViewById(R.id.resonLayout);
        reason1Layout = findViewById(R.id.reason1Layout);
        arrowImage = findViewById(R.id.img1);
        //提交
        submitBtn = findViewById(R.id.submit);
        // The submit tap is handled by this activity's own onClick, which checks for R.id.submit.
        submitBtn.setOnClickListener(this);
        //举报原因编辑框隐藏
        reason1Layout.setVisibility(View.GONE);
        reasonEdit = findViewById(R.id.editReason);
        number = findViewById(R.id.number);                      //用来记录textView中输入文本的字数
        // Keeps the number label at "n/100" and trims input past 100 characters.
        reasonEdit.addTextChangedListener(textWatcher);
        count = findViewById(R.id.count);                        //已选图片数
        recyclerView = findViewById(R.id.recycler);               //放图片的列表
        count.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        view4 = findViewById(R.id.view4);                        //分割线
        view4.setVisibility(View.GONE);
        //原因布局点击展开或折叠
        reasonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleLayout();
            }
        });
        //箭头点击
        arrowImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleLayout();
            }
        });

        //添加RadioGroup监听事件
        reasonGroup.setOnCheckedChangeListener(new CustomOnCheckedChangeListener());

        // 设置 RecyclerView 的方向（垂直方向）
        FullyGridLayoutManager manager = new FullyGridLayoutManager(NordariaAddReportActivity.this,
                4, RecyclerView.VERTICAL, false);
        // Lays the image grid out four cells per row.
        recyclerView.setLayoutManager(manager);
        adapter = new GridImageAdapter(this, onAddPicClickListener);
        adapter.setList(selectList);
        // The adapter shows an add cell until selectList holds maxSelectNum images; its add cell
        // calls onAddPicClickListener.
        adapter.setSelectMax(maxSelectNum);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(listener);

        // Created only once, so the later camera-permission check has a helper to ask.
        if (permissionHelper == null) {
            permissionHelper = new LoginConstants(this);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks leave selectList and the grid unchanged.
        if (resultCode == RESULT_OK) {
            //返回图片
            switch (requestCode) {
                // 188 is the request code passed to forResult when the gallery opens in
                // onAddPicClick.
                case 188: //调用相册
                    selectList = PictureSelector.obtainSelectorList(data);
                    for (LocalMedia media : selectList) {
                        Log.i("图片-----》", media.getPath());
                    }
                    adapter.setList(selectList);
                    adapter.notifyDataSetChanged();
                    //textView文本数量
                    count.setText(selectList.size() + "/3张（每张大小不超过2M）");
                    break;
            }
        }
    }
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.submit) { //提交事件
            // A new dialog is built on each tap; updateNordariaReportView dismisses it once the
            // report result arrives.
            progressDialog = new ProgressDialog(NordariaAddReportActivity.this);
            progressDialog.setCanceledOnTouchOutside(true);
            progressDialog.setTitle("正在上传...");
            progressDialog.show();
            ReqAppSystemPictureAdd request = new ReqAppSystemPictureAdd();
            // Cleared so paths from an earlier submit are not sent again.
            picUrlList.clear();
            // With no images the report goes out at once; otherwise it is sent from
            // updateNordariaPicView after the last upload.
            if (selectList == null || selectList.size() <= 0) { //没有选择图片的情况则直接提交举报
                presenter.addReportData();
            } else {
                // Uploads are tagged with 1-based indexes. With 3 images the tags are 1, 2 and 3,
                // and updateNordariaPicView sends the report when tag 3 comes back.
                for (int i = 0; i < selectList.size(); i++) {  //循环上传图片
                    request.picturename = selectList.get(i).getCompressPath();
                    presenter.requestPicData(request, i + 1);
                }
            }
        }
    }

    @Override
    public void updateNordariaPicView(BaseResult nordariaPicResult, int i) {
        // The server's msg field carries the uploaded picture path that is later joined into imgs.
        picUrlList.add(nordariaPicResult.msg);
        // The check i != 0 keeps a zero tag from matching an empty selectList. Only the tag equal
        // to selectList.size() triggers the report.
        if (i != 0 && i == selectList.size()) {
            //上传最后一张图片后提交举报
            presenter.addReportData();
        }
    }

    @Override
    public void updateNordariaReportView(BaseArrayResult nordariaResult) {
        // Dismissed first so the dialog closes on success, on a server error, and on a null result
        // alike.
        progressDialog.dismiss();
        if (nordariaResult != null && nordariaResult.state > 0) {
            // A positive state counts as success. The app then routes to the report-finish page
            // and closes this page only after that route succeeds.
            Router.with(this)
                    .host("nordaria")
                    .path("inforelreportfinish")
                    .forward(new CallbackAdapter(){
                        @Override
                        public void onSuccess(@NonNull RouterResult result) {
                            super.onSuccess(result);
                            //关闭当前页面
                            finish();
                        }
                    });
        } else if (nordariaResult != null) {
            // With a non-positive state, the server's message is shown. With a null result, only
            // the dialog is closed.
            ToastUtils.show(nordariaResult.msg);
        }
    }

    @Override
    public View getStatueLayout(int height) {
        return null;
    }

    @Override
    public void setPresenter(NordariaAddReportActivityContract.Presenter presenter) {
        this.presenter = presenter;
        // Binding happens right after storing, so the presenter is ready before any submit can use
        // it.
        this.presenter.bindPresenter();
    }

    public static final int PERMISSION_REQUEST_CODE = 8;
    public static final String[] CAMERA_PERMISSIONS = { Manifest.permission.CAMERA };

    public final void requestCameraPermission() {
        // Opens the permission screen with request code 8 for the camera permission only.
        PermissionsActivity.startForResult(this, PERMISSION_REQUEST_CODE, CAMERA_PERMISSIONS);
    }

    public LoginConstants permissionHelper;
    //添加图片点击事件
    public GridImageAdapter.onAddPicClickListener onAddPicClickListener =
            new GridImageAdapter.onAddPicClickListener() {
        // When the camera permission is missing, asks for it instead of opening the gallery; the
        // user must tap the add cell again after granting it. Otherwise opens an image-only
        // gallery preloaded with selectList, capped at maxSelectNum, with 160×160 cropping and
        // compression, so getCompressPath has a value at upload.
        @Override
        public void onAddPicClick() {
            //判断是否缺少相机权限
            if (permissionHelper.lacksPermissions(CAMERA_PERMISSIONS)) {
                requestCameraPermission();
            } else {
                // 进入相册
                PictureSelector.create(NordariaAddReportActivity.this)
                        .openGallery(SelectMimeType.ofImage())
                        .setImageEngine(ImageEngineFactory.create())// 图片加载引擎
                        .isPreviewImage(true)
                        .setMinSelectNum(1)//最小选择数量
                        .setMaxSelectNum(maxSelectNum)  //最大图片选择数量
                        .setSelectedData(selectList)//当前已选中的图片
                        .setCropEngine(new ImageCropEngine(160,160))//图片裁剪
                        .setCompressEngine(new ImageCompressEngine())//图片压缩
                        .forResult(188);

            }
        }
    };
    //删除及预览图片事件
    private GridImageAdapter.OnItemClickListener listener = new GridImageAdapter.OnItemClickListener() {
        // Rebuilds the counter text from selectList.size() after the adapter removes an item.
        @Override
        public void delOnClick(int position) {
            count.setText(selectList.size() + "/3张（每张大小不超过2M）");
        }

        @Override
        public void onItemClick(int position, View v) {
            // Images, videos and audio (mime types 1, 2 and 3) all open the same preview at the
            // tapped position; any other type does nothing.
            if (selectList.size() > 0) {  //预览图片
                LocalMedia media = selectList.get(position);
                int mimeType = PictureMimeType.getMimeType(media.getMimeType());
                switch (mimeType) {
                    case 1: //图片
                        PictureSelector.create(NordariaAddReportActivity.this).openPreview().startActivityPreview(position, true, selectList);
                        break;
                    case 2:   //视频
                        PictureSelector.create(NordariaAddReportActivity.this).openPreview().startActivityPreview(position, true, selectList);
                        break;
                    case 3:      //音频
                        PictureSelector.create(NordariaAddReportActivity.this).openPreview().startActivityPreview(position, true, selectList);
                        break;
                }
            }

        }

    };

    //限制举报原因最多输入100字
    public TextWatcher textWatcher = new TextWatcher() {
        // Holds the whole text from onTextChanged so afterTextChanged can measure it.
        public CharSequence temp;
        public int editStart;
        public int editEnd;
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }
        /**
         * 记录改变后的文本
         */
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            temp = s;
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Takes the cursor range before editing, so the character deleted is the one just
            // before the cursor.
            editStart = reasonEdit.getSelectionStart();
            editEnd = reasonEdit.getSelectionEnd();
            number.setText(temp.length() + "/100");
            // For example, typing a 101st character updates the label to "101/100" and then
            // deletes one character before the cursor. setText triggers this watcher again, which
            // puts the label back to "100/100".
            if (temp.length() > 100) { //达到字数最大长度，光标之前的文本会删除一个字符
                s.delete(editStart - 1, editEnd);
                int tempSelection = editEnd; //光标，不是文字数量
                reasonEdit.setText(s); //重新赋值
                reasonEdit.setSelection(tempSelection);  //恢复光标位置
            }
        }
    };
    //展开或折叠举报原因及图片布局
    public final void toggleLayout() {
        // Flipping the flag first keeps the next tap doing the opposite action.
        if (isExpanded) {
            isExpanded = false;
            // 展开
            arrowImage.setImageResource(R.drawable.nordaria_fl_jiaotou02);
            reason1Layout.setVisibility(View.VISIBLE);
            count.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            view4.setVisibility(View.VISIBLE);
        } else {
            isExpanded = true;
            // 折叠
            arrowImage.setImageResource(R.drawable.nordaria_fl_jiaotou01);
            reason1Layout.setVisibility(View.GONE);
            count.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            view4.setVisibility(View.GONE);
        }
    }

    //RadioGroup监听事件
    private class CustomOnCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
        /**
         * Maps rb1 to rb6 onto reason types 1 to 6. An id outside those six leaves reasonType
         * unchanged.
         */
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
            // 根据选中项设置举报原因类型
            if (checkId == R.id.rb1) {
                reasonType = 1;
            }else if (checkId == R.id.rb2) {
                reasonType = 2;
            }
            if (checkId == R.id.rb3) {
                reasonType = 3;
            }else if (checkId == R.id.rb4) {
                reasonType = 4;
            }
            if (checkId == R.id.rb5) {
                reasonType = 5;
            }else if (checkId == R.id.rb6) {
                reasonType = 6;
            }
        }
    }

    @Override
    public ReqNordariaAddReport nordariaAddReportData() {
        // A fresh request is built on each call from the page's current state.
        reqNordariaAddReport = new ReqNordariaAddReport();
        // Reads the details passed in the "resultAddReport" extra, so that extra must be present
        // when a report is sent.
        reqNordariaAddReport.userid = getNordariaDetailsResult.userid;
        reqNordariaAddReport.infoid = getNordariaDetailsResult.id;
        reqNordariaAddReport.reasontype = reasonType;
        reqNordariaAddReport.notes = reasonEdit.getText().toString();
        StringBuilder picUrls = new StringBuilder();
        // Each path is prefixed with a comma. For example, ["a","b"] builds ",a,b".
        for (int i = 0; i < picUrlList.size(); i++) {
            picUrls.append(",").append(picUrlList.get(i));
        }
        // Dropping the first comma turns ",a,b" into "a,b". With no uploads the result is an empty
        // string.
        reqNordariaAddReport.imgs = picUrls.toString().replaceFirst(",","");
        return reqNordariaAddReport;
    }

    /**
     * The reason type used until the user picks another radio button.
     */
    public static final int DEFAULT_REASON_TYPE = 1;

}
