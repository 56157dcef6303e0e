/*
 * Screen for editing an existing listing: it fills a form from stored listing data, lets the user
 * change photos, class, address, price and a set of extra fields defined per class, and returns
 * the edited request. initData reads the listing id and service price and creates an EditPresenter
 * for this view, and initView binds the widgets only when an id was passed. addFieldViews builds
 * the extra fields into four layouts by field type, and each layout has a list of field items kept
 * in the same order. On submit, validateFields copies the user's input into those items, and
 * getInfroelEdit then packs everything into a ReqNordariaEdit. After a successful save the request
 * and the current service price go back to the caller under RESULT_EDIT_OK.
 */
package com.valtemex.ui;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import app.nordaria.dialog.CityAreaDialog;
import app.nordaria.dialog.ClassSelectDialog;
import app.nordaria.presenter.EditPresenter;
import app.util.ToastUtils;

import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqNordariaEdit;
import cmj.baselibrary.data.result.GetNordariaCityAreaResult;
import cmj.baselibrary.data.result.GetNordariaClassListResult;
import cmj.baselibrary.data.result.GetNordariaDetailsResult;
import cmj.baselibrary.data.result.GetNordariaFieldListResult;
import cmj.baselibrary.permission.PermissionsActivity;
import cmj.baselibrary.weight.TopHeadView;
import cmj.baselibrary.weight.banner.Banner;

import com.valtemex.R;
import com.valtemex.ui.contract.NordariaEditActivityContract;
import com.xiaojinzi.component.impl.Router;

import json.JsonArray;
import json.JsonObject;
import json.JsonUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import permission.PermissionChecker;

import loader.BannerImageLoader;

public class NordariaEditActivity extends BaseActivity implements NordariaEditActivityContract.View, View.OnClickListener {

    /**
     * Request code passed to PermissionsActivity when the camera permission is missing; the photo
     * picker itself is started with request code 1.
     */
    public static final int PERMISSION_REQUEST_CAMERA = 0x08;
    public static final String[] CAMERA_PERMISSIONS = new String[]{Manifest.permission.CAMERA};
    /**
     * Result code set on a successful save, together with the "nordariaEdit" and "serverprice"
     * extras.
     */
    public static final int RESULT_EDIT_OK = 0x02;

    public NordariaEditActivityContract.Presenter presenter;
    /**
     * Starts as an empty object so that updatNordariaDetailsView can set the stored class id, pay
     * flag and service price on it before the user picks anything.
     */
    public GetNordariaClassListResult selectedClass = new GetNordariaClassListResult();
    /**
     * Holds the chosen sub-class. It is replaced by an empty object when the chosen top class
     * turns out to have no sub-classes, so its cid is then whatever an empty result holds.
     */
    public GetNordariaClassListResult selectedSubClass = new GetNordariaClassListResult();
    /**
     * First element of the presenter's details list. getInfroelEdit uses its id as infoid, or 0
     * while it is still null.
     */
    public GetNordariaDetailsResult details;
    /**
     * Built by getInfroelEdit and kept so that updateNordariaAddView can return the same object as
     * the activity result.
     */
    public ReqNordariaEdit request;
    public List<GetNordariaClassListResult> classList;
    public List<GetNordariaFieldListResult> fieldList;
    /**
     * Listing id from the "ids" extra. It is -1 when the extra is absent, and initView then binds
     * no views.
     */
    public int infoId;
    /**
     * Service price sent back with the result. It starts from the "serverprice" extra and is
     * overwritten by each class or sub-class the user picks.
     */
    public String serverPrice;
    public TopHeadView topHeadView;
    public ScrollView scrollView;
    public EditText titleInput;
    public EditText detailsInput;
    public EditText pricesInput;
    public TextView submitButton;
    public ImageView takePhotosButton;
    public TextView editPhotosHint;
    public TextView takePhotosHint;
    public Banner photoBanner;
    public TextView classView;
    public TextView addressView;
    public LinearLayout fieldLayout;
    public LinearLayout field1Layout;
    public LinearLayout field2Layout;
    public LinearLayout field3Layout;
    public LinearLayout field4Layout;

    public RadioGroup fieldRadioGroup;
    /**
     * fieldInput1/fieldInput2, the fieldTitle views, fieldRadioGroup and checkboxLayout always
     * point at the views of the field built last. validateFields reads values by walking the
     * layouts, not through these references.
     */
    public EditText fieldInput2;
    public EditText fieldInput1;
    public TextView fieldTitle1;
    /**
     * Target of dateSetListener. It is set to a date input when that input is built and again when
     * one is tapped, so a picked date lands in the input that opened the picker.
     */
    public TextView dateView;
    public TextView fieldTitle2;
    public TextView fieldTitle3;
    public TextView fieldTitle4;
    public LinearLayout checkboxLayout;
    public GridView gridView;

    public PermissionChecker permissionChecker;
    public ClassSelectDialog classDialog;
    /**
     * Top-level class whose sub-classes the dialog is showing: the first class when the list
     * opens, then each class the user taps. setOnSelectClass2 pairs a picked sub-class with it.
     */
    private GetNordariaClassListResult shownClass;
    /**
     * Image paths shown in the banner and joined into request.imgs. They are appended from stored
     * details and replaced wholesale by the photo picker result.
     */
    public ArrayList<String> imagePaths = new ArrayList<>();
    /**
     * 检测动态字段的数据填充
     */
    public boolean canSubmit = true;
    /**
     * 选择一级分类后为 true，若该分类没有二级分类则直接使用一级分类
     */
    public boolean awaitingClassSelect = false;
    /**
     * Each list holds the field items in the same order as the children of its layout
     * (field1Layout with field1Items, and so on). validateFields relies on this to write input
     * back by index.
     */
    public List<GetNordariaFieldListResult> field1Items = new ArrayList<>();
    public List<GetNordariaFieldListResult> field2Items = new ArrayList<>();
    public List<GetNordariaFieldListResult> field3Items = new ArrayList<>();
    public List<GetNordariaFieldListResult> field4Items = new ArrayList<>();

    @Override
    public void setPresenter(NordariaEditActivityContract.Presenter presenter) {
        this.presenter = presenter;
        // The presenter is asked to bind as soon as it is handed to the view.
        presenter.bindPresenter();
    }

    @Override
    public void initData(Bundle bundle) {
        infoId = bundle.getInt("ids", -1);
        serverPrice = bundle.getString("serverprice");
        // The presenter is created with this view and the listing id. Any wiring back to
        // setPresenter happens inside that constructor.
        new EditPresenter(this, infoId);
    }

    @Override
    public int getLayoutId() {
        return R.layout.nordaria_activity_nordaria_edit;
    }

    @Override
    public View getStatueLayout(int layout) {
        return null;
    }

    @Override
    public void initView() {
        if (permissionChecker == null) {
            permissionChecker = new PermissionChecker(this);
        }
        // With no id nothing below is bound, so the form widgets and click listeners stay unset
        // for the rest of the screen's life.
        if (infoId == -1) return;
        topHeadView = findViewById(R.id.mTopHeadView);
        scrollView = findViewById(R.id.scrollView);

        takePhotosButton = findViewById(R.id.takePhotos);
        takePhotosButton.setOnClickListener(this);

        titleInput = findViewById(R.id.title);
        detailsInput = findViewById(R.id.edtDetails);
        classView = findViewById(R.id.nordariaClass);
        addressView = findViewById(R.id.nordariaAddress);
        addressView.setOnClickListener(this);
        pricesInput = findViewById(R.id.prices);
        submitButton = findViewById(R.id.nordariaSubmit);
        submitButton.setOnClickListener(this);
        photoBanner = findViewById(R.id.bg_photo);
        // The banner starts empty and is refilled from stored details or from the photo picker
        // result.
        photoBanner.setImages(imagePaths);
        photoBanner.setBannerStyle(0);
        photoBanner.setImageLoader(new BannerImageLoader());
        photoBanner.setIndicatorGravity(7);
        fieldLayout = findViewById(R.id.fieldLayout);
        field1Layout = findViewById(R.id.fieldLayout1);
        field2Layout = findViewById(R.id.fieldLayout2);
        field3Layout = findViewById(R.id.fieldLayout3);
        field4Layout = findViewById(R.id.fieldLayout4);
        takePhotosHint = findViewById(R.id.txtTakePhotos);
        editPhotosHint = findViewById(R.id.txtEditPhotos);
        editPhotosHint.setOnClickListener(this);
        // The share slot of the top bar opens the user's own listing list through the router.
        topHeadView.setTopShareListener(this::openMyList);
        classView.setOnClickListener(this::openClassList);
        // Lets the details box scroll inside the outer ScrollView; see onDetailsTouch.
        detailsInput.setOnTouchListener(this::onDetailsTouch);
        detailsInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    v.setBackgroundColor(getResources().getColor(android.R.color.white));

                } else {
                    v.setBackgroundColor(getResources().getColor(android.R.color.white));
                }
            }
        });

        // Keeps the price to at most two decimals, no bare leading dot and no leading zero before
        // a digit. setText re-enters this watcher, but the corrected text passes every check, so
        // the second pass changes nothing.
        pricesInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().contains(".")) {
                    // Digits after the dot are counted as length - 1 - dotIndex. For "12.345" the
                    // dot is at 2 and 6 - 1 - 2 = 3 > 2, so the text is cut to indexOf + 3 = 5
                    // characters, giving "12.34", with the cursor at the end.
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        pricesInput.setText(s);
                        pricesInput.setSelection(s.length());
                    }
                }
                // A lone "." becomes "0." with the cursor after the dot at index 2. s is
                // reassigned, so the next check sees "0." and leaves it alone.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    pricesInput.setText(s);
                    pricesInput.setSelection(2);
                }

                // A leading zero followed by anything but a dot is cut back to the single "0". For
                // example, "05" becomes "0" with the cursor at 1, while "0" alone (length 1) and
                // "0.5" pass through.
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        pricesInput.setText(s.subSequence(0, 1));
                        pricesInput.setSelection(1);
                        return;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Moving focus to the ScrollView itself keeps the EditTexts from taking focus, and the
        // keyboard from opening, when the screen appears.
        scrollView.smoothScrollTo(0, 20);
        scrollView.setFocusable(true);
        scrollView.setFocusableInTouchMode(true);
        scrollView.requestFocus();
        submitButton.setBackgroundResource(R.drawable.nordaria_shape_submit_bg);
    }

    /**
     * 只在编辑框内部可滚动时才禁止父布局拦截触摸事件，抬起手指时恢复
     */
    private boolean onDetailsTouch(View v, MotionEvent event) {
        // The outer ScrollView is blocked from stealing the gesture only while the details text
        // can actually scroll up or down, and it is released again on ACTION_UP. When the text
        // fits, the page scrolls normally.
        if (v.getId() == R.id.edtDetails && isScrollable(detailsInput)) {
            // 禁止 ScrollView 拦截触摸事件
            v.getParent().requestDisallowInterceptTouchEvent(true);
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // 允许 ScrollView 拦截触摸事件
                v.getParent().requestDisallowInterceptTouchEvent(false);
            }
        }
        // Returning false leaves the touch unconsumed, so the EditText still handles cursor
        // placement, selection and its own scrolling.
        return false;
    }

    public final boolean isScrollable(EditText et) {
        // -1 checks whether the view can scroll up and 1 whether it can scroll down. Either
        // direction counts.
        if (et.canScrollVertically(-1) || et.canScrollVertically(1)) {
            return true;
        }
        return false;
    }

    private void openClassList(View view) {
        // Opening the list clears the flag, so the automatic sub-class fetch for the first class
        // does not treat an empty sub-list as a selection.
        awaitingClassSelect = false;
        presenter.getClassListData();
    }

    private void openMyList(View view) {
        Router.with(this).host("nordaria").path("inforelmylist").forward();
    }

    /**
     * 相册回调
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the one used to start NordariaSelectPhotosActivity. Other codes, and a
        // null Intent, leave the photos untouched.
        if (requestCode == 1) {
            if (data != null) {
                // The returned list replaces imagePaths outright instead of being merged. The
                // photo hints and banner switch only when the list has at least one entry.
                imagePaths = data.getStringArrayListExtra("picData");
                if (imagePaths != null && !imagePaths.isEmpty()) {
                    takePhotosButton.setVisibility(View.GONE);
                    takePhotosHint.setVisibility(View.GONE);
                    editPhotosHint.setVisibility(View.VISIBLE);
                    photoBanner.setImages(imagePaths);
                    photoBanner.setOnBannerListener(NordariaEditActivity::onBannerClick);
                }
            }
        }
    }

    public static void onBannerClick(int position) {
        // 点击轮播图不做处理
    }

    @Override
    public void onClick(View view) {
        // Cleared before anything else so that a failed validation on an earlier submit does not
        // block this one.
        canSubmit = true;
        if (view.getId() == R.id.takePhotos) {
            // The camera button and the "edit photos" text follow the same path: request the
            // camera permission if it is missing, otherwise open the picker with request code 1.
            if (!permissionChecker.hasPermissions(CAMERA_PERMISSIONS)) {
                requestCameraPermission();
            } else {
                Intent intent = new Intent(this, NordariaSelectPhotosActivity.class);
                startActivityForResult(intent, 1);
            }

        } else if (view.getId() == R.id.txtEditPhotos) {
            if (!permissionChecker.hasPermissions(CAMERA_PERMISSIONS)) {
                requestCameraPermission();
            } else {
                Intent intent = new Intent(this, NordariaSelectPhotosActivity.class);
                startActivityForResult(intent, 1);
            }

        } else if (view.getId() == R.id.nordariaAddress) {
            presenter.getCityAreaListData();
        } else if (view.getId() == R.id.nordariaSubmit) {
            // The base fields are checked in a fixed order (title, details, address, class,
            // price), and only the first empty one is reported. The class and address checks read
            // the text shown in their views, which is filled either from stored details or by the
            // dialogs.
            if (TextUtils.isEmpty(titleInput.getText())) {
                ToastUtils.show("请输入标题");
            } else if (TextUtils.isEmpty(detailsInput.getText())) {
                ToastUtils.show("请选择内容");
            } else if (TextUtils.isEmpty(addressView.getText())) {
                ToastUtils.show("请选择位置");
            } else if (TextUtils.isEmpty(classView.getText())) {
                ToastUtils.show("请选择分类");
            } else if (TextUtils.isEmpty(pricesInput.getText())) {
                ToastUtils.show("请输入卖价");
            } else {
                // Extra-field validation runs only when at least one field layout has children. A
                // class with no extra fields goes straight to the presenter.
                if (field1Layout.getChildCount() > 0 || field2Layout.getChildCount() > 0
                        || field3Layout.getChildCount() > 0 || field4Layout.getChildCount() > 0) {
                    validateFields();
                    if (canSubmit) {
                        presenter.editData();
                    }
                } else {
                    presenter.editData();
                }
            }

        }

    }

    @Override
    public ReqNordariaEdit getInfroelEdit() {
        request = new ReqNordariaEdit();
        request.infoid = details != null ? details.id : 0;
        request.title = titleInput.getText().toString().trim();
        request.details = detailsInput.getText().toString().trim();
        request.address = addressView.getText().toString().trim();
        request.scid = selectedSubClass != null ? selectedSubClass.getCid() : null;
        request.prices = pricesInput.getText().toString().trim();
        request.cid = selectedClass != null ? selectedClass.getCid() : null;
        // The pay flag comes from the top-level class, and defaults to 0 only when that reference
        // is null.
        request.isneedpay = selectedClass != null ? selectedClass.getIsneedpay() : 0;
        // Each path is prefixed with a comma and the first comma is then stripped. For example,
        // ["a.jpg", "b.jpg"] gives ",a.jpg,b.jpg", which becomes "a.jpg,b.jpg", and an empty list
        // gives "".
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < imagePaths.size(); i++) {
            builder.append(",").append(imagePaths.get(i));
        }
        request.imgs = builder.toString().replaceFirst(",", "");

        // The field items are merged grouped by field type (types 1, 2, 3, then 4), not in the
        // order the server listed them, and serialized as JSON into otherattr.
        List<GetNordariaFieldListResult> fields = new ArrayList<>();
        if (field1Items != null && field1Items.size() > 0) {
            fields.addAll(field1Items);
        }
        if (field2Items != null && field2Items.size() > 0) {
            fields.addAll(field2Items);
        }
        if (field3Items != null && field3Items.size() > 0) {
            fields.addAll(field3Items);
        }
        if (field4Items != null && field4Items.size() > 0) {
            fields.addAll(field4Items);
        }
        request.otherattr = JsonUtils.toJson(fields);
        return request;
    }


    @Override
    public void updatNordariaDetailsView() {
        // Only the first element of the presenter's details list is used, and it is assumed to be
        // present.
        List<GetNordariaDetailsResult> data = presenter.getNordariaDetailsData();
        details = data.get(0);
        titleInput.setText(details.title);
        detailsInput.setText(details.notes);
        String subClassName = "";
        if (details.scname != null && !details.scname.isEmpty()) {
            subClassName = details.scname;
        }
        // The class label is "class" alone, or "class-subclass" when a non-empty sub-class name is
        // stored. This is the same form setOnSelectClass2 writes.
        if (subClassName.isEmpty()) {
            classView.setText(details.cname);
        } else {
            classView.setText(details.cname + '-' + subClassName);
        }
        addressView.setText(details.address);
        pricesInput.setText(details.prices);
        // The stored ids, pay flag and service price are copied into the selection objects, so
        // saving without reopening the class dialog resends the original class and sub-class.
        selectedClass.setServerprice(details.serverprice);
        selectedClass.setIsneedpay(details.isneedpay);
        selectedClass.setCid(details.cid);
        selectedSubClass.setName(details.scname);
        selectedSubClass.setCid(details.scid);
        if (details.imgs != null && !details.imgs.isEmpty()) {
            takePhotosButton.setVisibility(View.GONE);
            takePhotosHint.setVisibility(View.GONE);
            editPhotosHint.setVisibility(View.VISIBLE);
            // Stored images are appended to imagePaths, not assigned, before the list is handed to
            // the banner.
            for (int j = 0; j < details.imgs.size(); j++) {
                imagePaths.add(details.imgs.get(j));
            }
            photoBanner.setImages(imagePaths);
        } else {
            takePhotosButton.setVisibility(View.VISIBLE);
            takePhotosHint.setVisibility(View.VISIBLE);
            editPhotosHint.setVisibility(View.GONE);
            photoBanner.setImages(new ArrayList<>());
        }
        // otherattr holds a JSON array of field objects carrying the same keys that getInfroelEdit
        // serializes. Each one is rebuilt into a field item, with keycontent as the saved answer.
        JsonArray jsonArray = (JsonArray) JsonUtils.parseArray(details.otherattr);
        List<GetNordariaFieldListResult> fieldResults = new ArrayList<>();
        for (int k = 0; k < jsonArray.size(); k++) {
            JsonObject jsonObject = jsonArray.getObject(k);
            GetNordariaFieldListResult fields = new GetNordariaFieldListResult();
            fields.keyname = jsonObject.getString("keyname");
            fields.fieldtype = jsonObject.getInt("fieldtype");
            fields.txttype = jsonObject.getInt("txttype");
            fields.timeformat = jsonObject.getString("timeformat");
            fields.txttooblbar = jsonObject.getString("txttooblbar");
            fields.uploadnumber = jsonObject.getInt("uploadnumber");
            fields.txtminlength = jsonObject.getInt("txtminlength");
            fields.txtmaxlength = jsonObject.getInt("txtmaxlength");
            fields.txtmaxlength = jsonObject.getInt("txtmaxlength");
            fields.keycontent = jsonObject.getString("keycontent");
            fieldResults.add(fields);
        }
        // flag true makes addFieldViews pre-fill every input, radio and checkbox from keycontent.
        addFieldViews(fieldResults, true);
    }

    @Override
    public void updateNordariaAddView(BaseArrayResult response) {
        ToastUtils.show(response.msg);
        // A positive state means the save succeeded. The toast with the server message is shown in
        // either case, but only success closes the screen with a result.
        if (response.state > 0) {
            Intent intent = new Intent();
            intent.putExtra("nordariaEdit", request);
            intent.putExtra("serverprice", serverPrice);
            setResult(RESULT_EDIT_OK, intent);
            finish();
        }
    }

    @Override
    public void updateNordariaAreaListView(List<GetNordariaCityAreaResult> data) {
        // The same ClassSelectListener type serves both dialogs; the area dialog reports through
        // setOnSelectCityArea.
        CityAreaDialog cityAreaDialog = new CityAreaDialog(this, data, new ClassSelectListener());
        if (!cityAreaDialog.isShowing()) {
            cityAreaDialog.show();
        }
    }

    @Override
    public void updateNordariaClassListView(List<GetNordariaClassListResult> data) {
        // A new dialog is created on every call, and classDialog keeps the latest one for binding
        // sub-classes and dismissal.
        classList = data;
        classDialog = new ClassSelectDialog(this, classList, new ClassSelectListener());
        if (!classDialog.isShowing()) {
            classDialog.show();
        }
        // The first class's sub-classes are requested at once so the dialog opens with a populated
        // second column. awaitingClassSelect is false here, so an empty result for this class
        // changes nothing.
        if (data != null && data.size() > 0) {
            shownClass = data.get(0);
            presenter.getClasScidData(data.get(0).getCid());
        }
    }

    @Override
    public void updateNordariaClassScidView(List<GetNordariaClassListResult> data) {
        // A non-empty list fills the dialog's second column, and the user then picks a sub-class
        // through setOnSelectClass2.
        if (data.size() > 0) {
            classDialog.bindInstitutes(data);
        } else if (awaitingClassSelect) {
            selectedSubClass = new GetNordariaClassListResult();
            classView.setText(selectedClass.getName());
            if (classDialog != null) {
                classDialog.dismiss();
            }
            awaitingClassSelect = false;
            presenter.getFieldListData(selectedClass.getCid());
        }
    }

    @Override
    public void updateNordariaFieldListView(BaseArrayResult response) {
        // All four layouts and item lists are emptied together before the rebuild, so the layout
        // children and the item lists start in step. This stops fields of a previously chosen
        // class from lingering.
        if (field1Layout.getChildCount() > 0) {
            field1Layout.removeAllViews();
        }
        if (field2Layout.getChildCount() > 0) {
            field2Layout.removeAllViews();
        }
        if (field3Layout.getChildCount() > 0) {
            field3Layout.removeAllViews();
        }
        if (field4Layout.getChildCount() > 0) {
            field4Layout.removeAllViews();
        }
        field1Items.clear();
        field2Items.clear();
        field3Items.clear();
        field4Items.clear();
        // Only a non-null response with positive state shows the field section. Otherwise the
        // section is hidden and stays empty.
        if (response != null && response.state > 0) {
            fieldList = response.data;
            fieldLayout.setVisibility(View.VISIBLE);
            addFieldViews(fieldList, false);
        } else {
            fieldLayout.setVisibility(View.GONE);
        }
    }

    /**
     * @param fieldResult  请求回来的数据
     * @param flag         是否用已有的内容回填字段
     */
    public void addFieldViews(List<GetNordariaFieldListResult> fieldResult, boolean flag) {
        // A null list adds nothing. A fieldtype outside 1 to 4 is skipped without a view or an
        // item, so such a field is neither shown nor submitted.
        if (fieldResult == null) return;
        for (int i = 0; i < fieldResult.size(); i++) {
            int fieldtype = fieldResult.get(i).fieldtype;
            switch (fieldtype) {
                case 1:
                    View fieldView1 = View.inflate(this, R.layout.nordaria_layout_field_item1, null);
                    fieldInput1 = fieldView1.findViewById(R.id.fieldClass1);
                    fieldTitle1 = fieldView1.findViewById(R.id.fieldName1);
                    field1Layout.addView(fieldView1);
                    //为字段标题赋值
                    fieldTitle1.setText(fieldResult.get(i).keyname);
                    //为输入框设置行数区间
                    fieldInput1.setMaxLines(fieldResult.get(i).txtmaxlength);
                    fieldInput1.setMinLines(fieldResult.get(i).txtminlength);
                    //在此为可能存在的内容赋值，如果是再页面首次加载网络数据，就显示网络返回的数据
                    if (flag) {
                        fieldInput1.setText(fieldResult.get(i).keycontent);
                    } else {
                        fieldInput1.setText("");
                    }
                    //集合中收集column集合
                    field1Items.add(fieldResult.get(i));
                    // txttype picks the keyboard: 0 and 6 plain text, 1 hidden password text, 2
                    // numbers, 4 email, 5 phone. Type 3 turns the input into a date picker
                    // trigger, and any other value keeps the layout's default input type.
                    switch (fieldResult.get(i).txttype) {
                        case 0:
                            fieldInput1.setInputType(InputType.TYPE_CLASS_TEXT);
                            break;
                        case 1:
                            fieldInput1.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                            break;
                        case 2:
                            fieldInput1.setInputType(InputType.TYPE_CLASS_NUMBER);
                            break;
                        case 3:
                            // dateView holds the input of the date field last built or tapped.
                            // dateSetListener writes the picked date there.
                            dateView = fieldView1.findViewById(R.id.fieldClass1);
                            if (flag) {
                                dateView.setText(fieldResult.get(i).keycontent);
                            } else {
                                dateView.setText("");
                            }
                            // 设置显示当前日期
                            Calendar cal = Calendar.getInstance();
                            int year = cal.get(Calendar.YEAR);//获取年月日
                            int month = cal.get(Calendar.MONTH);//获取年月日
                            int day = cal.get(Calendar.DAY_OF_MONTH);
                            fieldInput1.setClickable(true);
                            // Making the input unfocusable stops the keyboard from opening, so
                            // taps go only to the click listener that opens the date picker.
                            fieldInput1.setFocusable(false);
                            fieldInput1.setTag(3);
                            fieldInput1.setGravity(Gravity.RIGHT + Gravity.CENTER_VERTICAL);
                            fieldInput1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The tapped input becomes the target before the dialog opens,
                                    // so with several date fields each picker writes back to its
                                    // own input.
                                    dateView = (TextView) v;
                                    new DatePickerDialog(NordariaEditActivity.this, dateSetListener, year, month, day)
                                            .show();
                                }
                            });
                            break;
                        case 4:
                            fieldInput1.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                            break;
                        case 5:
                            fieldInput1.setInputType(InputType.TYPE_CLASS_PHONE);
                            break;
                        case 6:
                            fieldInput1.setInputType(InputType.TYPE_CLASS_TEXT);
                            break;
                    }
                    break;
                case 2:
                    View fieldView2 = View.inflate(this, R.layout.nordaria_layout_field_item2, null);
                    fieldTitle2 = fieldView2.findViewById(R.id.fieldName2);
                    fieldInput2 = fieldView2.findViewById(R.id.fieldClass2);
                    field2Layout.addView(fieldView2);
                    fieldTitle2.setText(fieldResult.get(i).keyname);
                    if (flag) {
                        fieldInput2.setText(fieldResult.get(i).keycontent);
                    } else {
                        fieldInput2.setText("");
                    }
                    field2Items.add(fieldResult.get(i));
                    // Only txttype 0 gets a text keyboard and a line range. Other txttype values
                    // keep the layout defaults.
                    if (fieldResult.get(i).txttype == 0) {
                        fieldInput2.setInputType(InputType.TYPE_CLASS_TEXT);
                        fieldInput2.setMaxLines(fieldResult.get(i).txtmaxlength);
                        fieldInput2.setMinLines(fieldResult.get(i).txtminlength);
                    }
                    break;
                case 3:
                    View fieldRadio = View.inflate(this, R.layout.nordaria_layout_field_item3, null);
                    fieldRadioGroup = fieldRadio.findViewById(R.id.radioGroup3);
                    fieldTitle3 = fieldRadio.findViewById(R.id.name3);
                    field3Layout.addView(fieldRadio);
                    fieldTitle3.setText(fieldResult.get(i).keyname);
                    field3Items.add(fieldResult.get(i));
                    // The options are the txttooblbar string split on newlines, one radio button
                    // per line.
                    String[] radiovalues = fieldResult.get(i).txttooblbar.split("\\n");
                    for (int j = 0; j < radiovalues.length; j++) {
                        String skey = radiovalues[j];
                        RadioButton rb = new RadioButton(this);    //实例化单选按钮
                        // Each option adds two children to the group, a radio button and then a
                        // one-pixel divider. So buttons sit at even indices, which validateFields
                        // depends on.
                        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 120);//创建RadioGroup布局参数，用于上行个RadioButon
                        params.leftMargin = 16;
                        params.rightMargin = 10;
                        rb.setLayoutParams(params);
                        rb.setGravity(Gravity.CENTER_VERTICAL);
                        rb.setText(skey);
                        rb.setTextSize(16);
                        rb.setChecked(false);
                        rb.setTextColor(getResources().getColor(R.color.nordaria_fabu));
                        rb.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.nordaria_pay_style), null, null, null); //在RadioButton控件左边放一个图标
                        View view = new View(this);
                        view.setLayoutParams(new RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
                        view.setBackgroundColor(getResources().getColor(R.color.nordaria_graymore));
                        fieldRadioGroup.addView(rb);    //定义的RadioGroup添加一个单选按钮
                        fieldRadioGroup.addView(view);
                        // On pre-fill, the option whose text equals the saved keycontent is
                        // checked. An option text that appears twice would check more than one
                        // button.
                        if (flag) {
                            if (skey.equals(fieldResult.get(i).keycontent)) {
                                rb.setChecked(true);
                            } else {
                                rb.setChecked(false);
                            }
                        }
                    }
                    break;
                case 4:
                    View fieldCheckbox = View.inflate(this, R.layout.nordaria_layout_field_item4, null);
                    checkboxLayout = fieldCheckbox.findViewById(R.id.fieldItemLayout4);
                    fieldTitle4 = fieldCheckbox.findViewById(R.id.name4);
                    fieldTitle4.setText(fieldResult.get(i).keyname);
                    field4Items.add(fieldResult.get(i));
                    // As with radio fields, the options come from txttooblbar split on newlines,
                    // and each option adds a checkbox followed by a divider to checkboxLayout.
                    String[] checkedKeys = fieldResult.get(i).txttooblbar.split("\\n");
                    for (int values = 0; values < checkedKeys.length; values++) {
                        String key = checkedKeys[values];
                        CheckBox checkBox = new CheckBox(this);
                        // Every checkbox gets the same id, so the fixed id finds one only when
                        // findViewById is called on the checkbox itself, as validateFields does.
                        checkBox.setId(R.id.nordaria_check_ids);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 120);
                        params.leftMargin = 16;
                        params.rightMargin = 10;
                        checkBox.setLayoutParams(params);
                        checkBox.setText(key);
                        checkBox.setTextSize(16);
                        checkBox.setTextColor(getResources().getColor(R.color.nordaria_fabu));
                        View lineView = new View(this);
                        lineView.setLayoutParams(new RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
                        lineView.setBackgroundColor(getResources().getColor(R.color.nordaria_graymore));
                        checkboxLayout.addView(checkBox);
                        checkboxLayout.addView(lineView);
                        String checkedItems =fieldResult.get(i).keycontent;
                        // Saved answers are newline-joined option texts, the format validateFields
                        // produces. A null keycontent gives an empty array, so nothing is checked.
                        String[] checkedStrings = checkedItems != null ? checkedItems.split("\\n") : new String[0];
                        for (int idx = 0; idx < checkedStrings.length; idx++) {
                            if (flag) {
                                if (key.equals(checkedStrings[idx])) {
                                    checkBox.setChecked(true);
                                }
                            }
                        }
                    }
                    // The checkbox block is attached only after all options are added. It still
                    // lands in field4Layout in the same order as field4Items.
                    field4Layout.addView(fieldCheckbox);
                    break;
            }
        }
    }

    /**
     * 设备权限
     */
    public final void requestCameraPermission() {
        // The permission activity is started for a result under PERMISSION_REQUEST_CAMERA, and the
        // user must tap the photo button again afterwards to open the picker.
        PermissionsActivity.startForResult(this, PERMISSION_REQUEST_CAMERA, CAMERA_PERMISSIONS);
    }

    /**
     * 日期选择回调
     */
    public DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            // DatePicker months are zero-based, so month + 1 is written. Month and day get a
            // leading "0" when below 10. For example, month 2 and day 5 give the year followed by
            // "年03月05日".
            String time;
            if (month + 1 < 10) {
                if (dayOfMonth < 10) {
                    time = new StringBuffer().append(year)
                            .append("年")
                            .append("0")
                            .append(month + 1)
                            .append("月")
                            .append("0")
                            .append(dayOfMonth)
                            .append("日")
                            .toString();
                } else {
                    time = new StringBuffer().append(year)
                            .append("年")
                            .append("0")
                            .append(month + 1)
                            .append("月")
                            .append(dayOfMonth)
                            .append("日")
                            .toString();
                }
            } else {
                if (dayOfMonth < 10) {
                    time = new StringBuffer().append(year)
                            .append("年")
                            .append(month + 1)
                            .append("月")
                            .append("0")
                            .append(dayOfMonth)
                            .append("日")
                            .toString();
                } else {
                    time = new StringBuffer().append(year)
                            .append("年")
                            .append(month + 1)
                            .append("月")
                            .append(dayOfMonth)
                            .append("日")
                            .toString();
                }
            }
            // The text goes to whichever input was built or tapped last, as tracked in dateView.
            dateView.setText(time);
        }
    };

    /**
     * Each layout is walked in order. The first empty text field, or the first radio or checkbox
     * group with no choice, shows a toast naming that field's title, sets canSubmit to false and
     * stops. Every field visited before it has already had its keycontent updated.
     */
    public final void validateFields() {
        for (int i = 0; i < field1Layout.getChildCount(); i++) {
            View temp = field1Layout.getChildAt(i);
            TextView fieldName = temp.findViewById(R.id.fieldName1);
            TextView fieldContent = temp.findViewById(R.id.fieldClass1);
            if (TextUtils.isEmpty(fieldContent.getText())) {
                ToastUtils.show("请输入" + fieldName.getText().toString());
                canSubmit = false;
                return;
            } else {
                // The child index doubles as the item index, which holds because each field view
                // and its item are added together in addFieldViews.
                GetNordariaFieldListResult fieldItem = field1Items.get(i);
                fieldItem.keycontent = fieldContent.getText().toString();
                field1Items.set(i, fieldItem);
            }
        }
        for (int j = 0; j < field2Layout.getChildCount(); j++) {
            View temp = field2Layout.getChildAt(j);
            TextView fieldName = temp.findViewById(R.id.fieldName2);
            TextView fieldContent = temp.findViewById(R.id.fieldClass2);
            if (TextUtils.isEmpty(fieldContent.getText())) {
                ToastUtils.show("请输入" + fieldName.getText().toString());
                canSubmit = false;
                return;
            } else {
                GetNordariaFieldListResult fieldItem = field2Items.get(j);
                fieldItem.keycontent = fieldContent.getText().toString();
                field2Items.set(j, fieldItem);
            }
        }
        for (int k = 0; k < field3Layout.getChildCount(); k++) {
            View temp = field3Layout.getChildAt(k);
            RadioGroup radioGroup = temp.findViewById(R.id.radioGroup3);
            TextView fieldName = temp.findViewById(R.id.name3);
            boolean isChecked = false;
            // Only even indices hold radio buttons; odd ones are dividers. Each checked button
            // writes its text into keycontent, and the last checked one wins.
            for (int l = 0; l < radioGroup.getChildCount(); l++) {
                if (l % 2 == 0) {
                    RadioButton radioButton = (RadioButton) radioGroup.getChildAt(l);
                    if (radioButton.isChecked()) {
                        GetNordariaFieldListResult fieldItem = field3Items.get(k);
                        fieldItem.keycontent = radioButton.getText().toString();
                        field3Items.set(k, fieldItem);
                        isChecked = true;
                    }
                }
            }
            if (!isChecked) {
                ToastUtils.show("请选择" + fieldName.getText().toString());
                canSubmit = false;
                return;
            }
        }
        for (int o = 0; o < field4Layout.getChildCount(); o++) {
            View temp = field4Layout.getChildAt(o);
            LinearLayout checkboxLayout = temp.findViewById(R.id.fieldItemLayout4);
            TextView fieldName = temp.findViewById(R.id.name4);
            boolean isChecked = false;
            // 重新收集勾选的内容
            field4Items.get(o).keycontent = null;
            for (int p = 0; p < checkboxLayout.getChildCount(); p++) {
                // Same layout as the radio group: checkboxes at even indices, dividers at odd
                // ones. Every checkbox shares the id nordaria_check_ids, and findViewById on the
                // child returns the child itself.
                if (p % 2 == 0) {
                    View checkBoxLayoutChild = checkboxLayout.getChildAt(p);
                    CheckBox checkBox = checkBoxLayoutChild.findViewById(R.id.nordaria_check_ids);
                    if (checkBox.isChecked()) {
                        GetNordariaFieldListResult fieldItem = field4Items.get(o);
                        // Checked texts are joined with newlines in layout order. For example,
                        // with options A, B and C and only A and C ticked, keycontent becomes
                        // "A\nC", which addFieldViews can split back on reload.
                        if (fieldItem.keycontent == null) {
                            fieldItem.keycontent = checkBox.getText().toString();
                        } else {
                            fieldItem.keycontent = fieldItem.keycontent + "\n" + checkBox.getText().toString();
                        }
                        field4Items.set(o, fieldItem);
                        isChecked = true;
                    }
                }
            }
            if (!isChecked) {
                ToastUtils.show("请至少选择一个" + fieldName.getText().toString());
                canSubmit = false;
                return;
            }
        }
    }

    /**
     * Inner class so that the dialogs' picks can update this activity's selection, labels, service
     * price and fields.
     */
    public class ClassSelectListener implements NordariaAddActivity.OnSecletClass {

        @Override
        public void setOnSelectClass(GetNordariaClassListResult classResult) {
            // The tapped class becomes both the selection and the class the dialog shows, and its
            // sub-classes are fetched. With the flag set, updateNordariaClassScidView treats an
            // empty result as the final choice.
            awaitingClassSelect = true;
            selectedClass = classResult;
            shownClass = classResult;
            serverPrice = classResult.getServerprice();
            presenter.getClasScidData(classResult.getCid());
        }

        @Override
        public void setOnSelectClass2(GetNordariaClassListResult subClassResult) {
            // The sub-class is paired with shownClass, the top class whose sub-list is on display,
            // which is the first class if the user never tapped one.
            selectedClass = shownClass;
            selectedSubClass = subClassResult;
            serverPrice = subClassResult.getServerprice();
            // The class text reads "class-subclass", the same form updatNordariaDetailsView uses
            // when it loads a sub-class name.
            classView.setText(selectedClass.getName() + "-" + subClassResult.getName());
            // Fields are fetched for the sub-class id. Picking a top class with no sub-classes
            // fetches by the class id instead.
            presenter.getFieldListData(subClassResult.getCid());
        }

        @Override
        public void setOnSelectCityArea(GetNordariaCityAreaResult area) {
            // Only the area name is kept, as the address text that getInfroelEdit submits.
            addressView.setText(area.name);
        }
    }
}
