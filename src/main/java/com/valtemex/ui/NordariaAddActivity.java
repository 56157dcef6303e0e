/*
 * Screen for writing and submitting a classified listing: the user enters a title, details, price,
 * location, category and optional photos, plus extra attributes whose input widgets are built at
 * runtime from a field list the presenter delivers. The activity is the view side of a presenter
 * contract. User actions call presenter methods, and the presenter answers through the update*
 * callbacks, which open dialogs, rebuild the attribute section or route onward after submission.
 * Choosing a category is a two-step exchange between ClassSelectDialog, ClassSelectListener and
 * updateNordariaClassScidView that shares selectedClass, shownClass, selectedSubClass and
 * awaitingClassSelect. On submit, validation copies the entered attribute values into the field
 * item lists, and getInfroelAdd then builds the request from the widgets and those lists.
 */
package com.valtemex.ui;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqNordariaAdd;
import cmj.baselibrary.data.result.GetNordariaCityAreaResult;
import cmj.baselibrary.data.result.GetNordariaClassListResult;
import cmj.baselibrary.data.result.GetNordariaFieldListResult;
import cmj.baselibrary.permission.PermissionsActivity;
import cmj.baselibrary.weight.TopHeadView;
import cmj.baselibrary.weight.banner.Banner;

import com.valtemex.R;
import com.valtemex.ui.contract.NordariaAddActivityContract;
import com.xiaojinzi.component.anno.RouterAnno;
import com.xiaojinzi.component.impl.Router;
import com.xiaojinzi.component.impl.RouterResult;
import com.xiaojinzi.component.support.CallbackAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.nordaria.dialog.CityAreaDialog;
import app.nordaria.dialog.ClassSelectDialog;

import permission.PermissionHelper;

import app.nordaria.presenter.AddPresenter;

import app.util.ToastUtils;

import app.util.ActivityNavigator;

import json.JsonUtils;

import loader.BannerImageLoader;

/**
 * Router-registered activity that implements the contract's view and handles clicks for the photo,
 * address and submit controls.
 */
@RouterAnno(
        path = "inforeladd",
        desc = "发布信息页"
)
public class NordariaAddActivity extends BaseActivity implements NordariaAddActivityContract.View, View.OnClickListener {
    private ScrollView scrollView;
    /**
     * Assigned only in setPresenter; every user action that needs data goes through it, so it has
     * to be set before the first click.
     */
    private NordariaAddActivityContract.Presenter presenter;
    private TextView dateText, submitText, classText, takePhotoText, editPhotosText, addressText;
    private EditText classEdit1, classEdit2, titleEdit, detailsEdit, pricesEdit;
    private TopHeadView headView;
    private ImageView takePhotosIcon;
    private TextView nameField1, nameField2, nameField3, nameField4;
    private LinearLayout fieldLayout, layoutField1, layoutField2, layoutField3, layoutField4;
    private RadioGroup radioGroup3;
    private LinearLayout checkLayout4;

    private Banner photoBanner;

    /**
     * Rebuilt from scratch on each getInfroelAdd call.
     */
    private ReqNordariaAdd request;

    /**
     * selectedClass is the committed top-level category, which submit requires and payment routing
     * reads. selectedSubClass is the committed subcategory or null. shownClass is the top-level
     * class whose subclasses the dialog is currently listing, and setOnSelectClass2 takes it as
     * the parent.
     */
    private GetNordariaClassListResult selectedClass,selectedSubClass,shownClass;

    /**
     * Reset to true on every click and set false by validateFields at the first unanswered
     * attribute, so it reflects only the latest submit attempt.
     */
    private boolean submitReady = true;

    private List<GetNordariaFieldListResult> fieldList;

    /**
     * Paths returned by the photo picker, joined with commas into request.imgs.
     */
    private ArrayList<String> photoPaths = new ArrayList<>();

    /**
     * Kept so that updateNordariaClassScidView can feed subclasses into the dialog built by the
     * latest class-list response, and dismiss it.
     */
    private ClassSelectDialog classDialog;
    private List<GetNordariaClassListResult> classList;
    private PermissionHelper permissionHelper;
    /**
     * True only from a user's top-level class pick until the subclass response that completes it.
     * An empty subclass list then finalizes the choice, while the automatic preload of the first
     * class leaves the flag false and changes nothing.
     */
    private boolean awaitingClassSelect = false;

    /**
     * Bound to the thread that creates the activity. Message 0, sent after each category pick,
     * switches the submit button to its active background.
     */
    private Handler handler =new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0){
                submitText.setBackgroundResource(R.drawable.nordaria_shape_submit_bg);
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.nordaria_activity_inforeladd;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The presenter is built around this view; the presenter field itself is filled only when
        // setPresenter is called.
        new AddPresenter(this);
    }

    @Override
    public View getStatueLayout(int layoutId) {
        return null;
    }


    /**
     * Looks up the widgets, wires their listeners, points the banner at the still-empty photo list
     * and installs the price input filter.
     */
    @Override
    public void initView() {
        headView = findViewById(R.id.mTopHeadView);
        scrollView = findViewById(R.id.scrollView);

        takePhotosIcon = findViewById(R.id.takePhotos);
        takePhotosIcon.setOnClickListener(this);
        titleEdit = findViewById(R.id.title);
        detailsEdit = findViewById(R.id.edtDetails);
        classText = findViewById(R.id.nordariaClass);
        addressText = findViewById(R.id.nordariaAddress);
        addressText.setOnClickListener(this);
        pricesEdit = findViewById(R.id.prices);
        submitText = findViewById(R.id.nordariaSubmit);
        submitText.setOnClickListener(this);
        fieldLayout = findViewById(R.id.fieldLayout);
        layoutField1 = findViewById(R.id.fieldLayout1);
        layoutField2 = findViewById(R.id.fieldLayout2);
        layoutField3 = findViewById(R.id.fieldLayout3);
        layoutField4 = findViewById(R.id.fieldLayout4);

        photoBanner = findViewById(R.id.bg_photo);
        photoBanner.setImages(photoPaths);
        photoBanner.setIndicatorPosition(0);
        photoBanner.setImageLoader(new BannerImageLoader());
        photoBanner.setDelayTime(7);//轮播间隔时间

        takePhotoText = findViewById(R.id.txtTakePhotos);

        editPhotosText = findViewById(R.id.txtEditPhotos);
        editPhotosText.setOnClickListener(this);

        // The header's share listener opens the user's own listing list.
        headView.setTopShareListener(v -> openMyList(v));
        classText.setOnClickListener(v -> requestClassList(v));
        // Lets a long details text scroll inside the outer ScrollView; see onDetailsTouch.
        detailsEdit.setOnTouchListener((v, event) -> onDetailsTouch(v, event));
        detailsEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b){
                    view.setBackgroundColor(getResources().getColor(android.R.color.white));
                }else{
                    view.setBackgroundColor(getResources().getColor(android.R.color.white));
                }
            }
        });

        // Keeps the price to at most two decimals and normalizes leading zeros. Each setText call
        // re-enters onTextChanged with the corrected text, which then passes every check, so the
        // re-entry stops after one round.
        pricesEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // For "12.345", length 6 minus 1 minus the dot index 2 gives 3 digits after the
                // dot, so the text becomes subSequence(0, 5) = "12.34" with the cursor at the end.
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        pricesEdit.setText(s);
                        pricesEdit.setSelection(s.length());
                    }
                }
                // A lone "." becomes "0.", and the cursor goes after the dot at index 2.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    pricesEdit.setText(s);
                    pricesEdit.setSelection(2);
                }

                // A leading zero may only be followed by a dot: "05" is cut back to "0", while
                // "0.5" is kept.
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        pricesEdit.setText(s.subSequence(0, 1));
                        pricesEdit.setSelection(1);
                        return;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Giving focus to the ScrollView keeps it off the first EditText when the screen opens.
        scrollView.smoothScrollTo(0,20);
        scrollView.setFocusable(true);
        scrollView.setFocusableInTouchMode(true);
        scrollView.requestFocus();

        // Created once; onClick uses it to decide whether the camera permission still has to be
        // requested.
        if (permissionHelper == null) {
            permissionHelper = new PermissionHelper(this);
        }

        ActivityNavigator.init(this);
    }

    /**
     * Camera is the only permission checked before the photo picker opens.
     */
    public static final String[] CAMERA_PERMISSIONS = {
            Manifest.permission.CAMERA
    };

    public static final int PERMISSION_REQUEST_CODE = 8;

    /**
     * Delegates to PermissionsActivity with request code 8. onActivityResult here reacts only to
     * code 1, so the picker opens only on a later tap of a photo control.
     */
    public final void requestCameraPermission() {
        PermissionsActivity.requestPermissions(this, PERMISSION_REQUEST_CODE, CAMERA_PERMISSIONS);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1 is the request code used when opening NordariaSelectPhotosActivity in onClick.
        if (requestCode == 1) {
            // With no Intent returned, the current photos and controls stay unchanged.
            if (data != null) {
                // The returned list replaces photoPaths entirely, so the picker result is the
                // whole new selection, not an addition to it.
                photoPaths = data.getStringArrayListExtra("picData");
                // With photos, the banner shows them and only the edit link remains visible; with
                // an empty list the take-photo icon and text come back.
                if (photoPaths != null && !photoPaths.isEmpty()) {
                    takePhotosIcon.setVisibility(View.GONE);
                    takePhotoText.setVisibility(View.GONE);
                    editPhotosText.setVisibility(View.VISIBLE);
                    photoBanner.setImages(photoPaths);
                } else {
                    takePhotosIcon.setVisibility(View.VISIBLE);
                    takePhotoText.setVisibility(View.VISIBLE);
                    editPhotosText.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Submission checks title, details, address, category and price in that order and stops at the
     * first missing one with a toast. The address counts as filled only once the area dialog has
     * set it.
     */
    @Override
    public void onClick(View view) {
        // Reset on every click so that a failure from an earlier submit attempt does not block
        // this one.
        submitReady = true;
        if (view.getId() == R.id.takePhotos) {
            // Without camera permission, this tap only starts the permission request and the
            // picker stays closed.
            if (permissionHelper.shouldRequest(CAMERA_PERMISSIONS)) {
                requestCameraPermission();
                return;
            }
            // Request code 1 is the one onActivityResult matches.
            startActivityForResult(new Intent(this, NordariaSelectPhotosActivity.class), 1);
        } else if (view.getId() == R.id.txtEditPhotos) {

            if (permissionHelper.shouldRequest(CAMERA_PERMISSIONS)) {
                requestCameraPermission();
                return;
            }
            startActivityForResult(new Intent(this, NordariaSelectPhotosActivity.class), 1);

        } else if (view.getId() == R.id.nordariaAddress) {
            // The presenter's reply arrives in updateNordariaAreaListView.
            presenter.getCityAreaListData();
        } else if (view.getId() == R.id.nordariaSubmit) {
            if (TextUtils.isEmpty(titleEdit.getText())) {
                ToastUtils.show("请输入标题");
                return;
            }
            if (TextUtils.isEmpty(detailsEdit.getText())) {
                ToastUtils.show("请选择内容");
                return;
            }
            if (TextUtils.isEmpty(addressText.getText())) {
                ToastUtils.show("请选择位置");
                return;
            }
            if (selectedClass == null){
                ToastUtils.show("请选择分类");
                return;
            }
            if (TextUtils.isEmpty(pricesEdit.getText())) {
                ToastUtils.show("请输入卖价");
                return;
            }
            // With no attribute widgets built, either because no category field list was loaded or
            // because it was empty, there is nothing to validate and the request goes out
            // directly.
            if (layoutField1.getChildCount() <= 0 && layoutField2.getChildCount() <= 0 && layoutField3.getChildCount() <= 0 && layoutField4.getChildCount() <= 0) {
                presenter.requestData();
            } else {
                // validateFields both checks the attributes and writes their keycontent into the
                // lists that getInfroelAdd serializes, so it has to run before requestData.
                validateFields();
                if (submitReady) {
                    presenter.requestData();
                }
            }
        }
    }

    /**
     * One list per attribute container, each holding the field definitions in the same order as
     * that container's child views; validateFields relies on this when it maps child i to entry i.
     */
    private List<GetNordariaFieldListResult> field1Items = new ArrayList<>(), field2Items = new ArrayList<>(), field3Items = new ArrayList<>(), field4Items = new ArrayList<>(), unusedFieldItems = new ArrayList<>();

    /**
     * Walks the four containers in order and stops at the first unanswered field, showing a toast
     * and setting submitReady to false; fields checked before it may already have their keycontent
     * updated. Text fields store the entered text, single-choice fields the checked button's label
     * and multi-choice fields every checked label.
     */
    public final void validateFields() {
        for (int i = 0; i < layoutField1.getChildCount(); i++) {
            View view = layoutField1.getChildAt(i);
            TextView fieldName = view.findViewById(R.id.fieldName1);
            TextView fieldClass = view.findViewById(R.id.fieldClass1);
            if (TextUtils.isEmpty(fieldClass.getText())) {
                ToastUtils.show("请输入" + fieldName.getText().toString());
                submitReady = false;
                return;
            } else {
                // Child i of layoutField1 was built from entry i of field1Items. buildFieldViews
                // adds both together and updateNordariaFieldListView clears both together, which
                // keeps this index aligned.
                GetNordariaFieldListResult item = field1Items.get(i);
                item.keycontent = fieldClass.getText().toString();
                field1Items.set(i, item);
            }
        }

        // Same check for type-2 text fields, matched to field2Items by index.
        for (int i = 0; i < layoutField2.getChildCount(); i++) {
            View view = layoutField2.getChildAt(i);
            TextView fieldName = view.findViewById(R.id.fieldName2);
            TextView fieldClass = view.findViewById(R.id.fieldClass2);
            if (TextUtils.isEmpty(fieldClass.getText())) {
                ToastUtils.show("请输入" + fieldName.getText().toString());
                submitReady = false;
                return;
            } else {
                GetNordariaFieldListResult item = field2Items.get(i);
                item.keycontent = fieldClass.getText().toString();
                field2Items.set(i, item);
            }
        }

        boolean result = false;
        // Each RadioGroup holds a button followed by a divider view for every option, so only even
        // child indices are buttons: index 2 is the second option.
        for (int i = 0; i < layoutField3.getChildCount(); i++) {
            View view = layoutField3.getChildAt(i);
            RadioGroup group = view.findViewById(R.id.radioGroup3);
            TextView fieldName = view.findViewById(R.id.name3);
            // Reset for each field so that an earlier field's answer cannot satisfy this one.
            result = false;
            for (int k = 0; k < group.getChildCount(); k++) {
                if (k%2 == 0){
                    RadioButton btn = (RadioButton) group.getChildAt(k);
                    if (btn.isChecked()) {
                        GetNordariaFieldListResult item = field3Items.get(i);
                        item.keycontent = btn.getText().toString();
                        field3Items.set(i, item);
                        result = true;
                    }
                }
            }
            if (!result) {
                ToastUtils.show("请选择" + fieldName.getText().toString());
                submitReady = false;
                return;
            }
        }

        result = false;
        for (int i = 0; i < layoutField4.getChildCount(); i++) {
            View view = layoutField4.getChildAt(i);
            LinearLayout group = view.findViewById(R.id.fieldItemLayout4);
            TextView fieldName = view.findViewById(R.id.name4);
            result = false;
            // Cleared first so that labels from a previous submit attempt are not appended a
            // second time.
            field4Items.get(i).keycontent = null;
            for (int k = 0; k < group.getChildCount(); k++) {
                // Even indices are checkboxes and odd ones are dividers. findViewById on a
                // checkbox returns the checkbox itself, because buildFieldViews gives each one
                // this id.
                if(k%2 == 0){
                    View subView = group.getChildAt(k);
                    CheckBox btn = subView.findViewById(R.id.nordaria_check_ids);
                    if (btn.isChecked()) {
                        GetNordariaFieldListResult item = field4Items.get(i);
                        // Checked labels are joined with newlines, the separator the option list
                        // was split on: with options "A\nB\nC" and A and C checked, keycontent
                        // becomes "A\nC".
                        if (item.keycontent == null) {
                            item.keycontent = btn.getText().toString();
                        } else {
                            item.keycontent = item.keycontent + "\n" + btn.getText().toString();
                        }
                        field4Items.set(i, item);
                        result = true;
                    }
                }

            }
            if (!result) {
                ToastUtils.show("请至少选择一个" + fieldName.getText().toString());
                submitReady = false;
                return;
            }
        }
    }

    /**
     * Assembles a fresh request from the widgets and the attribute lists as they stand; keycontent
     * values are whatever the last validateFields run wrote.
     */
    @Override
    public ReqNordariaAdd getInfroelAdd() {
        request = new ReqNordariaAdd();
        request.userid = Integer.valueOf(BaseApplication.getInstance().getMemberMessage().getUserid());
        StringBuilder builder = new StringBuilder();
        // Each path is prefixed with a comma and replaceFirst drops the first one: ["a", "b"]
        // gives ",a,b" and then "a,b", and an empty list gives "".
        for (int i = 0; i < photoPaths.size(); i++) {
            builder.append(",");
            builder.append(photoPaths.get(i));
        }
        request.imgs = builder.toString().replaceFirst(",", "");
        request.title = titleEdit.getText().toString().trim();
        request.details = detailsEdit.getText().toString().trim();
        request.address = addressText.getText().toString().trim();
        // scid is 0 when no subclass was chosen. cid and isneedpay also fall back to 0 without a
        // class, although onClick requires a class before it submits.
        request.scid = selectedSubClass != null ? selectedSubClass.getCid() : 0;
        request.prices = pricesEdit.getText().toString().trim();
        request.cid = selectedClass != null ? selectedClass.getCid() : 0;
        request.isneedpay = selectedClass != null ? selectedClass.getIsneedpay():0;
        // Attributes are serialized grouped by widget type, all type-1 fields first and then types
        // 2, 3 and 4, not in the order the field list delivered them. Fields of any other type
        // were never added to a list and are left out.
        List<GetNordariaFieldListResult> otherAttrs = new ArrayList<>();
        if (field1Items != null && field1Items.size() > 0) {
            otherAttrs.addAll(field1Items);
        }
        if (field2Items != null && field2Items.size() > 0) {
            otherAttrs.addAll(field2Items);
        }
        if (field3Items != null && field3Items.size() > 0) {
            otherAttrs.addAll(field3Items);
        }
        if (field4Items != null && field4Items.size() > 0) {
            otherAttrs.addAll(field4Items);
        }
        request.otherattr = JsonUtils.toJson(otherAttrs);
        return request;
    }

    /**
     * 限制输入最多两位小数
     */
    public static void addDecimalWatcher(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {}
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {}
            // Same rules as the price watcher in initView: "1.239" becomes "1.23", "." becomes
            // "0." and "07" becomes "0".
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        editText.setText(s);
                        editText.setSelection(s.length());
                    }
                }
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    editText.setText(s);
                    editText.setSelection(2);
                }

                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        editText.setText(s.subSequence(0, 1));
                        editText.setSelection(1);
                        return;
                    }
                }
            }
        });
    }

    /**
     * Scrollable when the text can still move up (-1) or down (1) from its current position.
     */
    public final boolean isScrollable(EditText editText) {
        return editText.canScrollVertically(-1) || editText.canScrollVertically(1);
    }

    /**
     * A positive state counts as success and is passed on as the new listing's id for paid
     * classes; any other state leaves this screen as it is.
     */
    @Override
    public void updateNordariaAddView(BaseArrayResult data) {
        if (data.state > 0){
            // Free classes go to the finish page with state 0, and this screen closes once that
            // routing succeeds. Paid classes go to the payment page with the listing id and the
            // selected class, and this screen stays open.
            if (selectedClass.getIsneedpay() == 0){
                Router.with(this).host("nordaria").path("inforelpayfinish").putInt("state",0).forward(new CallbackAdapter(){
                    @Override
                    public void onSuccess(@NonNull RouterResult result) {
                        super.onSuccess(result);
                        finish();
                    }
                });
            }else {
                Router.with(this).host("nordaria").path("inforelpay").putInt("infoid",data.state).putParcelable("classListResult",selectedClass).forward();
            }
        }
    }


    /**
     * A new dialog is built for each response, so isShowing is false and it is always shown; the
     * user's pick comes back through setOnSelectCityArea.
     */
    @Override
    public void updateNordariaAreaListView(List<GetNordariaCityAreaResult> data) {
        Dialog classSelectDialog = new CityAreaDialog(this, data, new ClassSelectListener());
        if (!classSelectDialog.isShowing()) {
            classSelectDialog.show();
        }
    }

    /**
     * Each response builds a new dialog and replaces classDialog, which later subclass responses
     * then use.
     */
    @Override
    public void updateNordariaClassListView(List<GetNordariaClassListResult> data) {
        classList = data;
        classDialog = new ClassSelectDialog(this, classList, new ClassSelectListener());
        if (!classDialog.isShowing()) {
            classDialog.show();
        }

        // Preselects the first class and loads its subclasses, so the dialog opens with subclasses
        // already listed. selectedClass changes only when the user picks a class or subclass.
        if (data != null && data.size() > 0){
            shownClass = data.get(0);
            presenter.getClasScidData(data.get(0).getCid());
        }
    }

    /**
     * A non-empty subclass list is shown in the current dialog. An empty list completes the choice
     * only after a user pick: the category text is set, the dialog closes and the field list for
     * the top-level class is requested. After the automatic preload, an empty list changes
     * nothing.
     */
    @Override
    public void updateNordariaClassScidView(List<GetNordariaClassListResult> data) {
        if (data.size() > 0){
            classDialog.bindInstitutes(data);
            return;
        }else if (awaitingClassSelect){
            classText.setText(selectedClass.getName());
            if (classDialog!=null){
                classDialog.dismiss();
            }

            awaitingClassSelect = false;
            presenter.getFieldListData(selectedClass.getCid());
        }
    }

    @Override
    public void updateNordariaFieldListView(BaseArrayResult data) {
        // Old widgets go first, so a category change never mixes in the previous category's
        // fields.
        if (layoutField1.getChildCount() > 0) {
            layoutField1.removeAllViews();
        }
        if (layoutField2.getChildCount() > 0) {
            layoutField2.removeAllViews();
        }
        if (layoutField3.getChildCount() > 0) {
            layoutField3.removeAllViews();
        }
        if (layoutField4.getChildCount() > 0) {
            layoutField4.removeAllViews();
        }
        // 字段视图已清空，对应的字段数据也一并清空
        field1Items.clear();
        field2Items.clear();
        field3Items.clear();
        field4Items.clear();

        // A null or non-positive result hides the section and leaves it empty, so submit then
        // skips attribute validation.
        if (data == null || data.state <= 0) {
            fieldLayout.setVisibility(View.GONE);
            return;
        } else {
            fieldList = data.data;
            fieldLayout.setVisibility(View.VISIBLE);
        }
        buildFieldViews(fieldList);
    }

    /**
     * Builds one widget per field and appends it, along with its definition, to the container and
     * item list for its fieldtype: types 1 and 2 are text inputs, 3 is single choice and 4 is
     * multi choice. A field of any other type gets no widget.
     */
    public void buildFieldViews(List<GetNordariaFieldListResult> fields) {
        if (fields == null) {
            return;
        }
        for (int i = 0; i < fields.size(); i++) {
            switch (fields.get(i).fieldtype) {
                case 1:
                    View view1 = View.inflate(this, R.layout.nordaria_layout_field_item1, null);
                    classEdit1 = view1.findViewById(R.id.fieldClass1);

                    nameField1 = view1.findViewById(R.id.fieldName1);
                    layoutField1.addView(view1);
                    nameField1.setText(fields.get(i).keyname);
                    // Line limits come from the field's txtmaxlength and txtminlength.
                    classEdit1.setMaxLines(fields.get(i).txtmaxlength);
                    classEdit1.setMinLines(fields.get(i).txtminlength);
                    field1Items.add(fields.get(i));
                    switch (fields.get(i).txttype) {//按类型设置输入方式
                        case 0://文字
                            classEdit1.setInputType(InputType.TYPE_CLASS_TEXT);
                            break;
                        case 1:
                            classEdit1.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                            break;
                        case 2:
                            classEdit1.setInputType(InputType.TYPE_CLASS_NUMBER);
                            break;
                        case 3:
                            //日期
                            dateText = view1.findViewById(R.id.fieldClass1);
                            // Today's date, read when the widget is built, is the date the picker
                            // opens on every time.
                            Calendar calendar = Calendar.getInstance();
                            final int year = calendar.get(Calendar.YEAR);
                            final int month = calendar.get(Calendar.MONTH);
                            final int day = calendar.get(Calendar.DAY_OF_MONTH);
                            // The field cannot take focus, so no keyboard appears, and a tap opens
                            // the date picker instead.
                            classEdit1.setClickable(true);
                            classEdit1.setFocusable(false);
                            classEdit1.setFocusableInTouchMode(false);
                            classEdit1.setGravity(Gravity.RIGHT|Gravity.CENTER);
                            classEdit1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // dateText is pointed at the tapped field so that the shared
                                    // dateSetListener writes into it when there are several date
                                    // fields.
                                    dateText = (TextView) view;
                                    new DatePickerDialog(NordariaAddActivity.this, dateSetListener, year, month, day).show();
                                }
                            });
                            break;
                        case 4:
                            classEdit1.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                            break;
                        case 5:
                            classEdit1.setInputType(InputType.TYPE_CLASS_PHONE);
                            break;
                        case 6:
                            //汉字和标点
                            classEdit1.setInputType(InputType.TYPE_CLASS_TEXT);
                            break;
                    }
                    break;
                case 2:
                    View view2 = View.inflate(this, R.layout.nordaria_layout_field_item2, null);
                    nameField2 = view2.findViewById(R.id.fieldName2);
                    classEdit2 = view2.findViewById(R.id.fieldClass2);
                    layoutField2.addView(view2);
                    nameField2.setText(fields.get(i).keyname);
                    field2Items.add(fields.get(i));
                    // Only txttype 0 sets an input type and line limits here; other values keep
                    // the layout's defaults.
                    switch (fields.get(i).txttype) {
                        case 0:
                            classEdit2.setInputType(InputType.TYPE_CLASS_TEXT);
                            classEdit2.setMaxLines(fields.get(i).txtmaxlength);
                            classEdit2.setMinLines(fields.get(i).txtminlength);
                            break;
                    }
                    break;
                case 3:
                    View view3 = View.inflate(this, R.layout.nordaria_layout_field_item3, null);
                    radioGroup3 = view3.findViewById(R.id.radioGroup3);
                    nameField3 = view3.findViewById(R.id.name3);
                    nameField3.setText(fields.get(i).keyname);
                    field3Items.add(fields.get(i));
                    // Options come from txttooblbar, one per line. Each becomes a 120-pixel-high
                    // radio button followed by a 1-pixel divider, the interleaving validateFields
                    // depends on.
                    String[] lab_name = fields.get(i).txttooblbar.split("\\n");
                    for (int h = 0; h < lab_name.length; h++) {
                        RadioButton checkBox = new RadioButton(this);
                        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(
                                RadioGroup.LayoutParams.MATCH_PARENT, 120);
                        params.leftMargin = 16;
                        params.rightMargin = 10;
                        checkBox.setLayoutParams(params);
                        checkBox.setGravity(Gravity.CENTER_VERTICAL);
                        checkBox.setText(lab_name[h]);
                        checkBox.setTextSize(16);
                        checkBox.setChecked(false);
                        checkBox.setTextColor(getResources().getColor(R.color.nordaria_fabu));
                        Drawable drawableLeft = getResources().getDrawable(R.drawable.nordaria_pay_style);
                        checkBox.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null);

                        View spaceLine = new View(this);
                        spaceLine.setLayoutParams(new RadioGroup.LayoutParams(
                                RadioGroup.LayoutParams.MATCH_PARENT, 1));
                        spaceLine.setBackgroundColor(getResources().getColor(R.color.nordaria_graymore));
                        radioGroup3.addView(checkBox);
                        radioGroup3.addView(spaceLine);
                    }
                    layoutField3.addView(view3);
                    break;
                case 4:
                    View view4 = View.inflate(this, R.layout.nordaria_layout_field_item4, null);
                    checkLayout4 = view4.findViewById(R.id.fieldItemLayout4);
                    nameField4 = view4.findViewById(R.id.name4);
                    nameField4.setText(fields.get(i).keyname);
                    field4Items.add(fields.get(i));

                    // Same option layout as type 3 but with checkboxes in a LinearLayout, so
                    // several can be checked at once. All of them share one id, which
                    // validateFields uses to reach each box.
                    String[] lab_names = fields.get(i).txttooblbar.split("\\n");
                    for (int h = 0; h < lab_names.length; h++) {
                        CheckBox checkBox = new CheckBox(this);
                        checkBox.setId(R.id.nordaria_check_ids);//接收数据
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, 120);
                        params.leftMargin = 16;
                        params.rightMargin = 10;
                        checkBox.setLayoutParams(params);
                        checkBox.setText(lab_names[h]);
                        checkBox.setTextSize(16);
                        checkBox.setTextColor(getResources().getColor(R.color.nordaria_fabu));

                        View spaceLine = new View(this);
                        spaceLine.setLayoutParams(new RadioGroup.LayoutParams(
                                RadioGroup.LayoutParams.MATCH_PARENT, 1));
                        spaceLine.setBackgroundColor(getResources().getColor(R.color.nordaria_graymore));
                        checkLayout4.addView(checkBox);
                        checkLayout4.addView(spaceLine);
                    }
                    layoutField4.addView(view4);
                    break;
            }
        }
    }

    /**
     * DatePicker months start at 0, so 1 is added. Month and day are padded to two digits: month
     * index 2 and day 7 give "03月07日" after the year and 年.
     */
    private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker arg0, int year, int month, int day) {
            StringBuffer dates = null;
            month = month + 1;
            if (month < 10) {
                if (day < 10) {
                    dates = new StringBuffer().append(year).append("年").append("0")
                            .append(month).append("月").append("0").append(day).append("日");
                } else {
                    dates = new StringBuffer().append(year).append("年").append("0")
                            .append(month).append("月").append(day).append("日");
                }
            } else {
                if (day < 10) {
                    dates = new StringBuffer().append(year).append("年").append(month)
                            .append("月").append("0").append(day).append("日");
                } else {
                    dates = new StringBuffer().append(year).append("年").append(month)
                            .append("月").append(day).append("日");
                }
            }
            dateText.setText(dates.toString());
        }
    };

    /**
     * Returning false leaves the touch for the EditText itself to handle, so cursor placement and
     * focus work as usual.
     */
    private boolean onDetailsTouch(View v, MotionEvent event) {
        // 如果内容能够滚动，则在触摸事件响应时请求父元素不要处理触摸事件
        if (v.getId() == R.id.edtDetails) {
            if (isScrollable(detailsEdit)) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                // 如果是手指抬起事件，还原状态
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
        }
        return false;
    }


    /**
     * 打开我的列表
     * @param view
     */
    private void openMyList(View view) {
        Router.with(this).host("nordaria").path("inforelmylist").forward();
    }

    private void requestClassList(View view) {
        // Cleared so that the automatic pick of the first class in updateNordariaClassListView only
        // loads its subclasses. It does not close the dialog as if it were a final choice.
        awaitingClassSelect = false;
        // The reply arrives in updateNordariaClassListView.
        presenter.getClassListData();
    }

    /**
     * Callbacks from the class and city-area dialogs for a top-level class pick, a subclass pick
     * and an area pick.
     */
    public interface OnSecletClass{
        void setOnSelectClass( GetNordariaClassListResult classItem);
        void setOnSelectClass2(GetNordariaClassListResult classItem);
        void setOnSelectCityArea(GetNordariaCityAreaResult cityArea);
    }

    /**
     * A new instance is made for each dialog, and all of them write the activity's shared
     * selection fields.
     */
    public class ClassSelectListener implements OnSecletClass{

        @Override
        public void setOnSelectClass( GetNordariaClassListResult classItem) {
            // Marks this as a user choice so that, if the class has no subclasses,
            // updateNordariaClassScidView completes the selection.
            awaitingClassSelect = true;
            // The subclass is cleared so that an earlier subcategory is not submitted with the new
            // class.
            selectedClass = classItem;
            shownClass = classItem;
            selectedSubClass = null;
            // The reply in updateNordariaClassScidView either lists the subclasses or completes
            // the choice.
            presenter.getClasScidData(classItem.getCid());
            handler.sendEmptyMessage(0);
        }

        @Override
        public void setOnSelectClass2( GetNordariaClassListResult classItem) {
            // The parent is the class whose subclasses are on display, set either by the user's
            // class pick or by the automatic preload of the first class. The category text becomes
            // "parent-sub", and the field list is requested for the subclass id.
            selectedClass = shownClass;
            selectedSubClass = classItem;
            classText.setText(selectedClass.getName() + "-" + classItem.getName());
            presenter.getFieldListData(classItem.getCid());
            handler.sendEmptyMessage(0);
        }

        @Override
        public void setOnSelectCityArea(GetNordariaCityAreaResult cityArea) {
            // Only the area name is kept, and it is sent as the request's address.
            addressText.setText(cityArea.name);
        }
    }


    /**
     * Stores the presenter and calls its bindPresenter; until this runs, the presenter field is
     * null.
     */
    @Override
    public void setPresenter(NordariaAddActivityContract.Presenter persenter) {
        this.presenter = persenter;
        this.presenter.bindPresenter();
    }
}
