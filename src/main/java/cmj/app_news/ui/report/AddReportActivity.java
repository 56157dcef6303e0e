/*
 * Runs a report submission screen built on one 4-column grid. The header holds name, phone, title
 * and content fields plus a type picker, the body holds image tiles ending in an add tile, and the
 * footer holds the agreement checkbox and a phone link. Images picked in the gallery are added to
 * the adapter, each gets an upload key in pendingUploads, and they are passed to the presenter.
 * updateImageAdapter later turns each key back into its entry and stores the returned URL.
 * submitReport checks the fields in a fixed order, joins the uploaded URLs and posts the request
 * through the presenter.
 */
package cmj.app_news.ui.report;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import report.presenter.AddReportPresenter;

import cmj.app_news.R;
import cmj.app_news.ui.report.contract.AddReportContract;
import cmj.baselibrary.adapter.AddImageAdapter;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.request.ReqAddReport;
import cmj.baselibrary.data.result.GetReportClassResult;
import cmj.baselibrary.data.result.UploadFileData;
import cmj.baselibrary.dialog.LoopViewDialog;
import cmj.baselibrary.weight.TopHeadView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.xiaojinzi.component.impl.Router;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import engine.ImageCompressEngine;
import engine.ImageCropEngine;
import engine.ImageEngineFactory;

import app.util.PhoneNumberUtils;

public class AddReportActivity extends BaseActivity implements AddReportContract.View {

    public RecyclerView    recyclerView;
    public AddReportContract.Presenter presenter;
    public AddImageAdapter mImageAdapter;
    public LoopViewDialog  mDialog;
    public TopHeadView     mTopHeadView;
    public EditText        nameEdit, phoneEdit, titleEdit, contentEdit;//姓名、手机号、标题、内容
    /**
     * Stays -1 until a type is picked in showReportClassDialog; submitReport refuses to post while
     * it is -1. Otherwise it indexes presenter.getReportClassData().
     */
    public int mReportIndex = -1;//报料类型下标
    public List<LocalMedia> selectList = new ArrayList<>();
    /**
     * This is the adapter's data list through setNewData. Its last entry, with an empty path, is
     * the add tile.
     */
    public List<UploadFileData> uploadFiles = new ArrayList<>();//上传的资源。
    // Upload keys handed to the presenter, mapped to the entries they belong to.
    private final Map<Integer, UploadFileData> pendingUploads = new HashMap<>();
    /**
     * Moves forward by each batch size, so keys from different batches never collide. Example: a
     * first batch of 2 uses keys 0 and 1, and a following batch of 1 uses key 2.
     */
    private int nextUploadKey = 0;
    public TextView reportTypeView;//报料类型；
    public CheckBox agreementCheckBox;
    public TextView phoneView;

    @Override
    public int getLayoutId() {
        return R.layout.news_activity_add_report;
    }

    @Override
    public View getStatueLayout(int viewId) {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
         // Only constructs the presenter with this view; the presenter field is filled only in
         // setPresenter.
         new AddReportPresenter(this);
    }

    @Override
    public void initView() {
        mTopHeadView = findViewById(R.id.mTopHeadView);
        // The top bar's share callback is used as the submit button.
        mTopHeadView.setTopShareListener(this::onSubmitClick);
        recyclerView = findViewById(R.id.mRecyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));

        mImageAdapter = new AddImageAdapter();
        // Also caps each gallery pick: onAddImageClick asks for at most this count minus the add
        // tile's position.
        mImageAdapter.setMaxImageCount(4);
        mImageAdapter.addHeaderView(createHeaderView());
        mImageAdapter.addFooterView(createFooterView());
        mImageAdapter.bindToRecyclerView(recyclerView);
        // Seeds the list with the add tile, so the grid starts with just that tile between the
        // header and footer.
        uploadFiles.add(new UploadFileData("", false));
        mImageAdapter.setNewData(uploadFiles);
        mImageAdapter.setOnItemChildClickListener((adapter, view, position) -> onImageChildClick(adapter,view,position));
        mImageAdapter.setOnItemClickListener((adapter, view, position) -> onAddImageClick(adapter,view,position));
    }

    //图片添加布局点击
    private void onAddImageClick(BaseQuickAdapter adapter, View view, int position){
        // Only the last data item, the add tile, opens the picker. Example: with one image and the
        // add tile, position is 1, so up to 4 - 1 = 3 images can be chosen.
        if (position == adapter.getData().size() - 1) {
            PictureSelector.create(this).openGallery(SelectMimeType.ofImage())
                    .isDisplayCamera(true)
                    .setImageEngine(ImageEngineFactory.create())
                    .isPreviewImage(true)
                    .setMaxSelectNum(mImageAdapter.getMaxImageCount() - position)//最多选择几张图片
                    .setMinSelectNum(1)//最少选择几张图片
                    .setCropEngine(new ImageCropEngine(160, 160))
                    .setCompressEngine(new ImageCompressEngine())
                    .forResult(188);
        }
    }

    //图片删除点击事件
    private void onImageChildClick(BaseQuickAdapter adapter, View view, int position) {
        int id = view.getId();
        if (id == R.id.mDel) {
           // After a delete, a placeholder is appended only if the last entry now has a non-empty
           // path, meaning no add tile is present. Example: with 4 images and no add tile,
           // deleting one brings the add tile back.
           mImageAdapter.remove(position);
            if (mImageAdapter.getData().get(mImageAdapter.getData().size()-1).getPath().length() > 0){
                mImageAdapter.addData(new UploadFileData("", true));
            }
        }
    }


    //选择图片回调
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        // A cancelled pick changes nothing.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        //选择图片返回
        if (requestCode == 188) {
            selectList = PictureSelector.obtainSelectorList(result);
            if (selectList.size() > 0) {
                // The start index is taken before addImages changes the list: size()-1 is where
                // the add tile sits now. updateImageAdapter later gets upload keys that map to
                // the added entries.
                int start = mImageAdapter.getData().size() - 1;
                mImageAdapter.addImages(selectList);
                for (int i = 0; i < selectList.size(); i++) {
                    // Binds key nextUploadKey + i to the entry at start + i. Example: with data
                    // [image, add tile], start is 1, so picking two images with nextUploadKey 0
                    // binds key 0 to index 1 and key 1 to index 2.
                    pendingUploads.put(nextUploadKey + i, mImageAdapter.getData().get(start + i));
                }
                // Passes the batch's first key. The counter is advanced only after the call, so
                // the next batch starts after this one's keys.
                presenter.uploadImage(nextUploadKey, selectList);
                nextUploadKey += selectList.size();
            }
        }

    }


    //设置presenter
    @Override
    public void setPresenter(AddReportContract.Presenter presenter) {
        this.presenter = presenter;
        // Every other method reaches the presenter through the field stored just above.
        presenter.bindPresenter();
    }

    @Override
    public void updateView() {

    }

    @Override
    public void reportSuccess(boolean isSuccess) {
        // On success the screen closes. On failure the form stays filled so the user can retry.
        if (isSuccess){
            showToastTips("报料发表成功，等待审核", true);
            finish();
        }else {
            showToastTips("报料发表失败，请重试", false);
        }

    }

    //更新协议电话显示
    @Override
    @SuppressLint("SetTextI18n")
    public void updateArgeementView() {
        // The phone view starts disabled in createFooterView; enabling it here lets a tap reach
        // dialPhone, which dials the same getBodys value shown after the colon.
        phoneView.setEnabled(true);
        phoneView.setText(presenter.getAreementData().getTitle() + "：" + presenter.getAreementData().getBodys());
    }

    //图片上传完成后，替换对应位置的数据
    @Override
    public void updateImageAdapter(int index, String videoUrl) {
        // Each key is used once. The entry is looked up by indexOf because deletions shift
        // positions after the upload starts.
        UploadFileData uploadFileData = pendingUploads.remove(index);
        index = mImageAdapter.getData().indexOf(uploadFileData);
        // Returns if the key is unknown or its entry was deleted before the upload finished.
        if (uploadFileData == null || index < 0) {
            return;
        }
        uploadFileData.setUploadFinish(true);
        uploadFileData.setUrl(videoUrl);
        // Removing and re-adding the same object at the same index makes the tile redraw with its
        // new state.
        mImageAdapter.remove(index);
        mImageAdapter.addData(index, uploadFileData);
    }

    //提交按钮点击
    private void onSubmitClick(View view){
         submitReport();
    }
    public final void submitReport(){
        // Checks run in the order the user sees them. The first failure shows a toast, focuses its
        // field where there is one, and stops the submit.
        if (!agreementCheckBox.isChecked()){
            showToastTips("同意相关协议方可发表报料");
            return;
        }
        if (TextUtils.isEmpty(nameEdit.getText())){
            showToastTips("请输入报料人姓名");
            focusEditText(nameEdit);
            return;
        }
        if (TextUtils.isEmpty(phoneEdit.getText())){
            showToastTips("请输入报料人手机号");
            focusEditText(phoneEdit);
            return;
        }
        if (!PhoneNumberUtils.isMobileNumber(phoneEdit.getText())){
            showToastTips("请输入合法的手机号");
            focusEditText(phoneEdit);
            return;
        }
        if (mReportIndex == -1){
            showToastTips("请选择报料类型");
            return;
        }
        if (TextUtils.isEmpty(titleEdit.getText())){
            showToastTips("请输入报料标题");
            focusEditText(titleEdit);
            return;
        }
        if (TextUtils.isEmpty(contentEdit.getText())){
            showToastTips("请输入报料内容");
            focusEditText(contentEdit);
            return;
        }

        ReqAddReport reqAddReport =new ReqAddReport();
        reqAddReport.setUserid(BaseApplication.getInstance().getUserIdSafe());
        reqAddReport.setRealname(nameEdit.getText().toString().trim());
        reqAddReport.setMobile(phoneEdit.getText().toString().trim());
        reqAddReport.setTitle(titleEdit.getText().toString().trim());
        reqAddReport.setBodys(contentEdit.getText().toString().trim());
        // mReportIndex is a position in the same list the type dialog was built from, so it
        // selects the matching class id.
        reqAddReport.setClassid(presenter.getReportClassData().get(mReportIndex).getCid());
        // More than one entry means at least one tile besides the add tile. Only entries with a
        // non-empty URL are joined, so uploads still pending are left out.
        if (mImageAdapter.getData().size() > 1){
            StringBuilder images = new StringBuilder();
            for (UploadFileData uploadFileData : mImageAdapter.getData()) {
                if (uploadFileData.getUrl().length() > 0){
                    images.append(uploadFileData.getUrl());
                    images.append(",");
                }
            }
            if (images.length() > 0) {
                // Drops the trailing comma. Example: URLs a and b build "a,b," and end up as
                // "a,b".
                images.deleteCharAt(images.length()-1);
            }
            reqAddReport.setImages(images.toString());
        }
        presenter.postAddReport(reqAddReport);
    }

    public final void focusEditText(EditText editText){
        // In touch mode, requestFocus has no effect on a view that is not focusable in touch mode,
        // so that flag is set first.
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
    }

    public View createHeaderView() {
        // Inflates against the RecyclerView for its layout params without attaching, because the
        // adapter adds the header itself.
        View view = getLayoutInflater().inflate(R.layout.news_layout_report_add_header, recyclerView, false);
        nameEdit = view.findViewById(R.id.mName);
        phoneEdit = view.findViewById(R.id.mPhoneValues);
        titleEdit = view.findViewById(R.id.mTitleValues);
        contentEdit = view.findViewById(R.id.mContentValues);
        reportTypeView = view.findViewById(R.id.mTypeValues);
        // The header's fields are assigned here, and submitReport later reads them, so this must
        // run before any submit.
        reportTypeView.setOnClickListener(this::showReportClassDialog);//报料类型选择；
        return view;
    }

    //报料类型选择；
    private void showReportClassDialog(View view) {
        // Does nothing until the presenter has the class list.
        if (presenter.getReportClassData() == null || presenter.getReportClassData().size() == 0) {
            return;
        }
        // The dialog is built once, so its names come from the class list as it was at the first
        // open.
        if (mDialog == null) {
            ArrayList<String> strings = new ArrayList<>();
            for (GetReportClassResult classResultResult : presenter.getReportClassData()) {
                strings.add(classResultResult.getName());
            }
            mDialog = LoopViewDialog.newInstance(strings);
            mDialog.setOnDialogSureClickListener((position) -> {
                // The picked position indexes the same class list that supplied the dialog's
                // names.
                mReportIndex = position;
                reportTypeView.setText(presenter.getReportClassData().get(mReportIndex).getName());
                mDialog.dismiss();
            });
        }
        mDialog.show(getFragmentManager(), getLocalClassName());
    }


    public View createFooterView() {
        View view = getLayoutInflater().inflate(R.layout.news_layout_report_add_footer, recyclerView, false);
        view.findViewById(R.id.mDistributionAgreement).setOnClickListener(this::openAgreement);
        agreementCheckBox = view.findViewById(R.id.mCheckBox);
        phoneView = view.findViewById(R.id.mPhone);
        phoneView.setOnClickListener(this::dialPhone);
        // Stays disabled until updateArgeementView fills in the agreement data that dialPhone
        // reads.
        phoneView.setEnabled(false);
        return view;
    }

    //查看发布协议
    private void openAgreement(View view){
        // Opens the agreement page through the router, passing type 2.
        Router.with(this).host("app").path("agreement").putInt("type", 2).forward();
    }

    //拨打电话
    private void dialPhone(View view){
        // Opens the dialer prefilled with the agreement's body text. Nothing is called directly.
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+presenter.getAreementData().getBodys())));
    }


}
