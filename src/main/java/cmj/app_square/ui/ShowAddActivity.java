/*
 * Lets the user compose a post of up to 140 characters, up to nine images and an optional topic,
 * then publish it through the presenter. initView reads the topic from the intent and binds the
 * views, and initData then builds the image grid and the presenter, so initView has to run first.
 * Each gallery pick is appended to the grid under a new integer upload key, and the presenter
 * reports the uploaded URL for that key through updateImageAdapter. When publishing, the presenter
 * can read the text, the comma-joined URLs and the topic through the getters. A topic arrives
 * either from the launching intent or from the topic list screen's result.
 */
package cmj.app_square.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cmj.app_square.R;
import cmj.app_square.contract.ShowAddContract;
import cmj.baselibrary.adapter.AddImageAdapter;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.result.GetShowTopicListResult;
import cmj.baselibrary.data.result.UploadFileData;
import cmj.baselibrary.dialog.CommonDialog;
import cmj.baselibrary.weight.TopHeadView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.xiaojinzi.component.anno.RouterAnno;
import com.xiaojinzi.component.support.ParameterSupport;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import helper.ShowHelper;

import app.presenter2.ShowAddPresenter;

import engine.ImageCompressEngine;
import engine.ImageCropEngine;
import engine.ImageEngineFactory;

import app.util.ActivityNavigator;
import app.util.AppUtils;

@RouterAnno(path = "showadd", desc = "发表我秀")
public class ShowAddActivity extends BaseActivity implements ShowAddContract.View {
    public TopHeadView topHead;
    public EditText editText;
    public TextView fontNum, topicText, topicAdd;
    public RecyclerView imageRecycler;
    public AddImageAdapter imageAdapter;
    public ShowAddContract.Presenter presenter;
    public ShowHelper helper;
    public List<LocalMedia> selectedMedia = new ArrayList<>();
    public List<UploadFileData> uploadFiles = new ArrayList<>();
    // Upload keys handed to the presenter, mapped to the entries they belong to.
    private final Map<Integer, UploadFileData> pendingUploads = new HashMap<>();
    /**
     * Next free upload key. It only grows, so keys from earlier requests that are still pending
     * are never handed out again.
     */
    private int nextUploadKey = 0;
    /**
     * Set from the intent extras or from the topic picker result, and read by the presenter
     * through getShowTopic.
     */
    public GetShowTopicListResult topicData;

    @Override
    public void setPresenter(ShowAddContract.Presenter presenter) {
        this.presenter = presenter;
        presenter.bindPresenter();
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.square_activity_show_add;
    }

    @Override
    public String getShowDetails() {
        return editText.getText().toString();
    }

    /**
     * Joins every non-empty URL with commas, so the empty-URL add tile is skipped. URLs "a", ""
     * and "b" give "a,b", and with no URLs the result is "". The trailing comma is cut by
     * deleteCharAt.
     */
    @Override
    public String getShowImages() {
        StringBuilder sb = new StringBuilder();
        for (UploadFileData data : imageAdapter.getData()) {
            if (data.getUrl().length() > 0) {
                sb.append(data.getUrl() + ",");
            }
        }
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.lastIndexOf(","));
        }
        return sb.toString();
    }

    @Override
    public GetShowTopicListResult getShowTopic() {
        return topicData;
    }

    @Override
    public View getStatueLayout(int errorType) {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        helper = new ShowHelper();
        imageAdapter = new AddImageAdapter();
        // Caps the grid at nine images, matching the nine-cell layout of the detail screen.
        imageAdapter.setMaxImageCount(9);
        imageAdapter.bindToRecyclerView(imageRecycler);
        // Seeds the list with one entry whose path and URL are empty; this entry is the add tile
        // that stays last.
        uploadFiles.add(new UploadFileData("", false));
        imageAdapter.setNewData(uploadFiles);
        // Child clicks handle the delete button, and item clicks handle the add tile.
        imageAdapter.setOnItemChildClickListener((adapter, view, position) -> onImageDeleteClick(adapter,view,position));
        imageAdapter.setOnItemClickListener((adapter, view, position) -> onAddImageClick(adapter,view,position));
        if (topicData != null) {
            topicText.setText(topicData.getTitle());
            topicText.setVisibility(View.VISIBLE);
        }
        // Builds the presenter with this activity as its view; setPresenter keeps the instance
        // that publishing and uploading use.
        new ShowAddPresenter(this,this);
    }

    @Override
    public void initView() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Read here, before initData, so that initData can show the topic title straight away.
            topicData = (GetShowTopicListResult) ParameterSupport.getParcelable(bundle, "topicData");
        }
        topHead = findViewById(R.id.mTopHeadView);
        topHead.setRightTitle("发表");
        topHead.setTopShareListener(this::onPublishClick);
        editText = findViewById(R.id.mEditText);
        fontNum = findViewById(R.id.mFontNum);
        topicText = findViewById(R.id.mTopic);
        topicAdd = findViewById(R.id.mTopicAdd);
        topicAdd.setOnClickListener(this::onTopicClick);
        imageRecycler = findViewById(R.id.mRecyclerView);
        imageRecycler.setLayoutManager(new GridLayoutManager(this, 4));
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Remaining-character count against a limit of 140, taken from the text length
                // after the change. With 10 characters, a one-character keystroke gives 129. A
                // negative value switches the colour to red.
                int num = 140 - (s.length() - count + after);
                fontNum.setText(num+"字");
                fontNum.setTextColor(ShowAddActivity.this.getResources().getColor(num >= 0 ? R.color.base_title_lightGray :
                        R.color.base_red_light));
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void onPublishClick(View view){
        // Publishing happens only after the login check passes.
        if(AppUtils.checkLogin(this)){
            presenter.addShow();
        }
    }

    private void onTopicClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("select",true);
        // The topic list answers with resultCode 6, and onActivityResult checks only that code,
        // not the request code 255.
        ActivityNavigator.startForResult(this,bundle,255, ShowTopicListActivity.class);
    }

    private void onImageDeleteClick(BaseQuickAdapter adapter, View view, int position){

        if (view.getId() == R.id.mDel) {
            imageAdapter.remove(position);
            // If the new last entry has a path, no add tile is left at the end, so a fresh empty
            // one is appended. If the tile is still last, nothing is added.
            if (imageAdapter.getData().get(imageAdapter.getData().size() - 1).getPath().length() > 0) {
                imageAdapter.addData(new UploadFileData("", true));
            }
        }
    }

    private void onAddImageClick(BaseQuickAdapter adapter, View view, int position){
        // Only the last position, the add tile, opens the storage permission dialog; taps on
        // picked images do nothing here.
        if(position == adapter.getData().size() - 1){
            CommonDialog dialog = CommonDialog.newInstanceWithColors("权限获取",
                    getResources().getString(R.string.appname) + "客户端需要使用存储权限，是否允许？"
                    ,"","");
            dialog.setOnSureClickListener(result1 -> openGallery3(result1));
            dialog.show(getSupportFragmentManager(),ShowAddActivity.class.getSimpleName());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result from the topic list: the chosen topic travels as a Serializable under "keydata"
        // inside a bundle that is also stored under "keydata".
        if (resultCode == 6) {
            Bundle bundle = data.getBundleExtra("keydata");
            GetShowTopicListResult dataTopic = (GetShowTopicListResult) bundle.getSerializable("keydata");
            topicData = dataTopic;
            if (topicData != null) {
                topicText.setText(topicData.getTitle());
                topicText.setVisibility(View.VISIBLE);
            }
        }else if (resultCode == RESULT_OK &&
                requestCode == 188){
            selectedMedia = PictureSelector.obtainSelectorList(data);
            // The picks go where the add tile, always last, sits now; updateImageAdapter later gets
            // upload keys that map to the added entries.
            int start = imageAdapter.getData().size() - 1;
            imageAdapter.addImages(selectedMedia);
            // Keys run on from nextUploadKey, one per pick. With nextUploadKey at 3 and two picks,
            // keys 3 and 4 are stored and nextUploadKey becomes 5.
            for (int i = 0; i < selectedMedia.size(); i++) {
                pendingUploads.put(nextUploadKey + i, imageAdapter.getData().get(start + i));
            }
            presenter.uploadImage(nextUploadKey, selectedMedia);
            nextUploadKey += selectedMedia.size();
        }
    }

    /**
     * Opens the image gallery for exactly one picture, crops it to 160 by 160 and compresses it.
     * The result comes back under request code 188, and the result string is not used.
     */
    private void openGallery3(String result) {
        // 进入相册
        PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(ImageEngineFactory.create())
                .isPreviewImage(true)//是否可预览图片
                .setMaxSelectNum(1)//最大选择数量
                .setMinSelectNum(1)//最小选择数量
                .setCropEngine(new ImageCropEngine(160,160))
                .setCompressEngine(new ImageCompressEngine())
                .forResult(188);
    }


    public final String getCompressDir() {
        String dir = BaseApplication.getInstance().getFilesDir().getAbsolutePath() + "/xywb/compress/image";
        // The result of mkdirs is ignored, and the path is returned whether or not the folder
        // already existed.
        new File(dir).mkdirs();
        return dir;
    }

    @Override
    public void updateImageAdapter(int position, String url) {
        // Marks the entry of this upload as uploaded with its url in place, then passes the same
        // object back to the adapter at its current index.
        UploadFileData data = pendingUploads.remove(position);
        // The index is looked up again because deletions since the request may have shifted the
        // entries. A deleted entry or an unknown key yields -1, and the URL is then dropped.
        position = imageAdapter.getData().indexOf(data);
        if (data == null || position < 0) {
            return;
        }
        data.setUploadFinish(true);
        data.setUrl(url);
        // Removing and re-inserting at the same index makes the adapter redraw that cell with the
        // new state.
        imageAdapter.remove(position);
        imageAdapter.addData(position, data);
    }
}
