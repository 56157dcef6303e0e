/*
 * Lets the user compose and post a question: a phone number, a department, a category, a title,
 * content of up to 400 characters, up to three images and an agreement checkbox. The fields build
 * up a single ReqGovernAddQuestion as the user works. The category comes from the options picker
 * built in setDialogData, and the department comes from an RxBus EventMessage. Images go from
 * PictureSelector through onActivityResult to presenter.uploadImg, and updateImgItem then reads
 * back the uploaded URL. submit checks the fields in a fixed order, stops at the first failure
 * with a toast, and hands the request to presenter.addComment only when the user is logged in.
 */
package cmj.app_government.ui.ask;

import app.government.presenter.GovernQuestionUpdatePresenter;

import a4.b_2;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cmj.app_government.R;
import cmj.app_government.adapter.GovernUpdateImageAdapter;
import cmj.app_government.data.AddImageData;
import cmj.app_government.data.GetQuestionClassResult;
import cmj.app_government.mvp.contract.GovernQuestionUpdateContract;
import cmj.app_government.ui.ins.AllInstitutionListActivity;
import cmj.app_government.weight.FollowTracker;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.request.ReqGovernAddQuestion;
import cmj.baselibrary.data.result.GetGovernInsResult;
import cmj.baselibrary.data.result.GetGovernQuestionClassResult;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.xiaojinzi.component.impl.Router;

import app.util.PhoneNumberUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import engine.ImageCompressEngine;
import engine.ImageCropEngine;
import engine.ImageEngineFactory;

import app.util.AppUtils;
import app.util.ToastUtils;

import event.EventMessage;
import event.RxBus;

import io.reactivex.rxjava3.disposables.Disposable;

/**
 * <p>Title: GovernQuestionUpdateActivity</p>
 * <p>Description: 发布提问界面</p>
 */
public class GovernQuestionUpdateActivity extends BaseActivity implements GovernQuestionUpdateContract.View, View.OnClickListener, View.OnTouchListener {

    /**
     * The content watcher enforces this cap.
     */
    private static int maxContentLength = 400; //最大发布提问字符
    private EditText phoneEdit;
    private TextView classResult;
    private TextView insResult;
    private EditText titleEdit;
    private EditText contentEdit;
    private TextView contentNum;
    private RecyclerView imageRecycler;
    private CheckBox agreeCheckBox;
    private TextView agreeTextView;
    private TextView postView;
    private GovernQuestionUpdateContract.Presenter presenter;
    private GovernUpdateImageAdapter imageAdapter;
    /**
     * Backing list of the image grid. An entry with a blank path is the placeholder slot, and
     * updateImgItem and the delete branch keep at most one of them at the end.
     */
    private List<AddImageData> imageData = new ArrayList<>();
    private List<LocalMedia> selectedMedia = new ArrayList<>();
    /**
     * URLs returned by the upload, in grid order. submit joins them into the request's images
     * field.
     */
    private List<String> imageUrls = new ArrayList<>();
    /**
     * Grid position last tapped. updateImgItem uses it to decide whether another placeholder fits.
     */
    private int currentPosition = 0;
    private b_2 picker;
    /**
     * Filled piece by piece by the picker, the department event and submit. agid and questclassid
     * stay 0 until chosen, and submit rejects that.
     */
    private ReqGovernAddQuestion request;
    /**
     * Text as last accepted by onTextChanged, capped at maxContentLength. afterTextChanged reads
     * it for the remaining-count label.
     */
    private CharSequence contentText;
    private int selectionStart;
    private int selectionEnd;
    private Disposable eventDisposable;

    @Override
    public int getLayoutId() {
        return R.layout.govern_activity_question_update;
    }

    @Override
    public View getStatueLayout(int what) {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The presenter is stored only when setPresenter is called, so presenter calls elsewhere
        // depend on that having happened.
        new GovernQuestionUpdatePresenter(this);
    }

    @Override
    public void initView() {
        request = new ReqGovernAddQuestion();
        // Seeds the grid with one blank-path placeholder before any image exists.
        imageData.add(new AddImageData(""));
        imageRecycler = this.findViewById(R.id.g_update_view_recycler);
        imageRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        imageAdapter = new GovernUpdateImageAdapter(null);
        imageAdapter.bindToRecyclerView(imageRecycler);
        imageAdapter.setNewData(imageData);

        phoneEdit = this.findViewById(R.id.g_update_view_phone_edit);
        titleEdit = this.findViewById(R.id.g_update_view_title_edit);
        classResult = this.findViewById(R.id.g_update_view_class_result);
        insResult = this.findViewById(R.id.g_update_view_ins_result);
        contentNum = this.findViewById(R.id.g_update_view_content_num);
        contentEdit = this.findViewById(R.id.g_update_view_content_edit);
        // The touch listener lets the content box scroll inside a scrolling parent (see onTouch).
        contentEdit.setOnTouchListener(this);
        agreeCheckBox = this.findViewById(R.id.g_update_view_agree_mCheckBox);
        agreeTextView = this.findViewById(R.id.g_update_view_agree_mCheckBox_mTextView);
        postView = this.findViewById(R.id.govern_update_post);
        this.findViewById(R.id.g_update_view_agree_mDistributionAgreement).setOnClickListener(v -> openAgreement(v));
        classResult.setOnClickListener(this);
        insResult.setOnClickListener(this);
        agreeTextView.setOnClickListener(this);
        postView.setOnClickListener(this);

        imageAdapter.setOnItemChildClickListener((adapter, view, position) -> onImageItemClick(adapter, view, position));
        subscribeEvents();
        addContentWatcher();
    }

    // 协议
    private void openAgreement(View view) {
        Router.with(GovernQuestionUpdateActivity.this)
                .host("app")
                .path("agreement")
                .putInt("type", 5)
                .forward();
    }

    private void onImageItemClick(BaseQuickAdapter adapter, View view, int position) {
        int id = view.getId();
        currentPosition = position;
        // Tapping the placeholder opens the gallery for one image, with the camera allowed,
        // cropped by ImageCropEngine(150, 150) and compressed. The result arrives in
        // onActivityResult under CHOOSE_REQUEST.
        if (id == R.id.add_image_mImageView) {
            PictureSelector.create(GovernQuestionUpdateActivity.this)
                    .openGallery(SelectMimeType.ofImage())
                    .setImageEngine(ImageEngineFactory.create())
                    .isDisplayCamera(true)
                    .isPreviewImage(true)
                    .setMaxSelectNum(1)
                    .setMinSelectNum(1)
                    .setCropEngine(new ImageCropEngine(150, 150))
                    .setCompressEngine(new ImageCompressEngine())
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        } else if (id == R.id.image_mImageDel) {
            // With three URLs the grid had no placeholder, so one is appended before the removal
            // to make room for adding again.
            if (this.imageUrls.size() == 3) {
                this.imageData.add(new AddImageData(""));
            }
            this.imageAdapter.remove(position);
            this.imageUrls.remove(position);
            this.imageAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores cancelled picks and other request codes. An empty selection is not uploaded.
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            selectedMedia = PictureSelector.obtainSelectorList(data);
            if (selectedMedia.size() > 0) {
                presenter.uploadImg(selectedMedia);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.g_update_view_class_result) {
            // The picker exists only after setDialogData has run, so until then this tap does
            // nothing.
            if (picker != null) {
                picker.x();
            }
        } else if (vId == R.id.g_update_view_ins_result) {
            Bundle bundle = new Bundle();
            bundle.putInt("ALL_INS_CLASS", 1);
            Intent intent = new Intent(this, AllInstitutionListActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (vId == R.id.g_update_view_agree_mCheckBox_mTextView) {
            // The label toggles the checkbox so the text is tappable too.
            agreeCheckBox.setChecked(!agreeCheckBox.isChecked());
        } else if (vId == R.id.govern_update_post) {
            submit();
        }
    }

    /**
     * Checks run in order: phone present, phone format, department, category, title, content, then
     * agreement. The first failure shows a toast and returns, so later fields are not written to
     * the request.
     */
    private void submit() {
        if (!TextUtils.isEmpty(phoneEdit.getText())) {
            if (PhoneNumberUtils.isMobileNumber(phoneEdit.getText().toString())) {
                request.setUserphone(phoneEdit.getText().toString());
            } else {
                ToastUtils.showToast("请输入正确的手机号");
                return;
            }
            // The username comes from the stored member data, not from any input on this screen.
            request.setUsername(BaseApplication.getInstance().getMemberMessage().getLocke());
            if (request.getAgid() == 0) {
                ToastUtils.showToast("请选择提问部门");
                return;
            }
            if (request.getQuestclassid() == 0) {
                ToastUtils.showToast("请选择提问分类");
                return;
            }
            if (!TextUtils.isEmpty(titleEdit.getText())) {
                request.setTitle(titleEdit.getText().toString());
            } else {
                ToastUtils.showToast("请输入标题");
                return;
            }
            if (!TextUtils.isEmpty(contentEdit.getText())) {
                request.setNotes(contentEdit.getText().toString());
            } else {
                ToastUtils.showToast("请输入内容");
                return;
            }
            if (imageUrls.size() > 0) {
                // List.toString gives a form like "[a, b]", and cutting off the first and last
                // characters leaves "a, b". The URLs are therefore separated by a comma and a
                // space.
                String linkImg = imageUrls.toString();
                request.setImages(linkImg.subSequence(1, linkImg.length() - 1).toString());
            } else {
                request.setImages(null);
            }
            if (!agreeCheckBox.isChecked()) {
                ToastUtils.showToast("请阅读并同意《提问协议》");
                return;
            }
            // Posting happens only if AppUtils.checkLogin(this) returns true, and only after all
            // checks pass.
            if (AppUtils.checkLogin(this)) {
                presenter.addComment(request);
            }
        } else {
            ToastUtils.showToast("手机号不能为空");
        }


    }

    @Override
    public void onDestroy() {
        // Stops RxBus deliveries once the activity is destroyed, so onInsResult no longer writes
        // into its views and request.
        if (eventDisposable != null) {
            eventDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getId() == R.id.g_update_view_content_edit) {
            // While the content box can scroll, the parent is told not to intercept, so drags
            // scroll the text. On ACTION_UP control goes back to the parent.
            if (canScroll(contentEdit)) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                if (event.getAction() == MotionEvent.ACTION_UP)
                    v.getParent().requestDisallowInterceptTouchEvent(false);
            }
        }
        // Returning false leaves normal EditText touch handling (cursor, focus) in place.
        return false;
    }

    private boolean canScroll(EditText editText) {
        int y = editText.getScrollY();
        // Text layout height minus the visible content area. For example, a 500px layout in a
        // 300px view with 20px top and bottom padding gives 500 − 260 = 240.
        int height = editText.getLayout().getHeight() - (editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom());
        if (height == 0) {
            return false;
        }
        // With height 240 and scrollY 0, 0 < 239 holds, so it can scroll. When the text fits,
        // height is 0 or negative and scrollY is 0, so the result is false.
        return y > 0 || y < height - 1;
    }

    @Override
    public void setPresenter(GovernQuestionUpdateContract.Presenter presenter) {
        this.presenter = presenter;
        // bindPresenter runs only once the presenter reference is stored.
        presenter.bindPresenter();
    }

    @Override
    public void setDialogData() {
        ArrayList<GetGovernQuestionClassResult> questionClass = presenter.getQuestionClass();
        final List<GetQuestionClassResult> classList = new ArrayList<>();
        // Copies each category into GetQuestionClassResult, keeping cid, id and classname.
        for (GetGovernQuestionClassResult data : questionClass) {
            GetQuestionClassResult mData = new GetQuestionClassResult();
            mData.setCid(data.getCid());
            mData.setId(data.getId());
            mData.setClassname(data.getClassname());
            classList.add(mData);
        }

        picker = new x3.a_2(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                String tx = classList.get(options1).getPickerViewText();
                classResult.setText(tx);
                // The selected index maps to cid as questclassid and id as fieldid. submit needs a
                // nonzero questclassid.
                request.setQuestclassid(classList.get(options1).getCid());
                request.setFieldid(classList.get(options1).getId());
            }
        }).I("")
                .u(false)
                .k(14)
                .n(ContextCompat.getColor(this, R.color.colorBg))
                .s(1.6f)
                .w(0)
                .h(ContextCompat.getColor(this, R.color.colorWhite))
                .F(ContextCompat.getColor(this, R.color.colorWhite))
                .G(ContextCompat.getColor(this, R.color.colorWhite))
                .i(ContextCompat.getColor(this, R.color.colorGrey_3))
                .A(ContextCompat.getColor(this, R.color.base_red_light))
                .C(ContextCompat.getColor(this, R.color.colorGrey_3))
                .f(false)
                .d(false)
                .g(0)
                .b();
        // The picker is stored in the field so that a tap on the category row can use it.
        picker.G(classList);
    }

    @Override
    public void updateView() {
        // Records the success, then closes the screen.
        FollowTracker.track(this, "提交成功");
        finish();
    }

    @Override
    public void updateImgItem() {
        // Takes the newly uploaded URL from the presenter and appends it to imageUrls.
        imageUrls.add(presenter.getImgUrl());
        Iterator<AddImageData> iterator = imageData.iterator();
        while (iterator.hasNext()) {
            // Removes the blank placeholder so the new image goes at the end.
            if (TextUtils.isEmpty(iterator.next().getPath())) iterator.remove();
        }
        imageData.add(new AddImageData(presenter.getImgUrl()));
        // A new placeholder is added only if the tapped slot was 0 or 1, so the grid holds one or
        // two images and still has room. A tap at slot 2 means the third image fills the grid.
        if (currentPosition < 2)
            imageData.add(new AddImageData(""));
        imageAdapter.setNewData(imageData);
    }

    //订阅事件
    private void subscribeEvents() {
        eventDisposable = RxBus.getDefault()
                .toObservable(EventMessage.class)
                .subscribe(msg -> onInsResult(msg));
    }

    //单位选择列表
    private void onInsResult(EventMessage event) throws Throwable {
        // Only messages with code 1001 and type 0 are handled. Their data is cast to
        // GetGovernInsResult, and a null payload is ignored.
        if (event.getCode() == 1001 && event.getType() == 0) {
            GetGovernInsResult result = (GetGovernInsResult) event.getData();
            if (result != null) {
                insResult.setText(result.getAyname());
                // Sets agid, which submit requires to be nonzero, and the institution cid.
                request.setAgid(result.getAyid());
                request.setCid(result.getCid());
            }
        }
    }

    private void addContentWatcher() {
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Pasting 450 characters cuts the text to the first 400 and moves the cursor to
                // the end. The setText call fires this watcher again with 400 characters, which
                // takes the else branch.
                if (s.length() > maxContentLength) {
                    String newText = s.toString().substring(0, maxContentLength);
                    contentEdit.setText(newText);
                    contentEdit.setSelection(newText.length());
                    contentText = s.subSequence(0, maxContentLength);
                    ToastUtils.showToast("超出字数限制");
                } else {
                    contentText = s;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                selectionStart = contentEdit.getSelectionStart();
                selectionEnd = contentEdit.getSelectionEnd();
                // The remaining count is 400 minus the accepted length. For example, 380
                // characters shows 20.
                contentNum.setText("剩余" + (400 - contentText.length()) + "字");
                // If the stored text is over the limit, the character just before the cursor is
                // deleted and the cursor is put back at its old start index.
                if (contentText.length() > maxContentLength) {
                    s.delete(selectionStart - 1, selectionEnd);
                    int tempSelection = selectionStart;
                    contentEdit.setText(s);
                    contentEdit.setSelection(tempSelection);
                }
            }
        };
        contentEdit.addTextChangedListener(textWatcher);
    }
}
