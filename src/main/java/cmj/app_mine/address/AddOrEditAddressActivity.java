/*
 * Screen for adding a delivery address, or editing one passed in under the key address. initView
 * reads that address and finds the views; initData then fills the form from it and creates the
 * presenter, which reaches this screen through setPresenter. The area is picked on
 * PickAddressActivity and comes back through onActivityResult. saveAddress validates the form and
 * sends the request, and updateView returns the saved address to the caller and closes.
 */
package cmj.app_mine.address;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import app.presenter3.AddEditAddressPresenter;
import app.util.ActivityNavigator;
import cmj.app_mine.R;
import cmj.app_mine.contract.AddOrEditAddressContract;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.request.ReqAddOrEidtAddress;
import cmj.baselibrary.data.result.GetAddressDetailsResult;
import cmj.baselibrary.data.result.SelectAreaData;

import com.xiaojinzi.component.anno.RouterAnno;
import com.xiaojinzi.component.support.ParameterSupport;

import constants.CacheKeys;

@RouterAnno(desc = "添加编辑地址", path = "editaddress")
public class AddOrEditAddressActivity extends BaseActivity implements AddOrEditAddressContract.View {


    public AddOrEditAddressContract.Presenter presenter;
    public EditText consigneeEdit;
    public EditText phoneEdit;
    public EditText detailEdit;
    public TextView areaText;
    public CheckBox defaultCheck;

    /**
     * Area currently chosen. It stays null until it is rebuilt from the edited address or returned
     * by the picker, and saveAddress refuses to submit while it is null.
     */
    public SelectAreaData selectedArea;

    /**
     * Address being edited, or null when adding. saveAddress creates one when it is null, so an
     * address exists by the time the request is sent.
     */
    public GetAddressDetailsResult address;

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_add_or_edit_address;
    }

    @Override
    public View getStatueLayout(int mStatusHeight) {
        return null;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initData(Bundle savedInstanceState) {
        // Depends on initView having already read address and found the views. The area is rebuilt
        // from the address so an unchanged form can be saved without opening the picker.
        if (address != null) {
            selectedArea = new SelectAreaData();
            selectedArea.setProvince(address.getProvince());
            selectedArea.setCity(address.getCity());
            selectedArea.setCounty(address.getCounty());

            consigneeEdit.setText(address.getReceivename());
            phoneEdit.setText(address.getMobilephone());
            areaText.setText(address.getProvince() + " " + address.getCity() + " " + address.getCounty());
            detailEdit.setText(address.getAddress());
            defaultCheck.setChecked(address.getIsdefault() == 1);
        }

        // The presenter is not stored here; the field is assigned only in setPresenter.
        new AddEditAddressPresenter(this);
    }

    @Override
    public void initView() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            address = ParameterSupport.getParcelable(bundle, "address");
        }

        consigneeEdit = findViewById(R.id.mConsigneeValue);
        phoneEdit = findViewById(R.id.mPhoneNumValue);
        detailEdit = findViewById(R.id.mAddressDetailsValue);
        areaText = findViewById(R.id.mAddressValue);
        defaultCheck = findViewById(R.id.mDefaultAddressValue);

        findViewById(R.id.mSavaAddress).setOnClickListener(v -> onSaveClick(v));
        areaText.setOnClickListener(v -> onAreaClick(v));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 4098 equals the 0x1002 request code used in onAreaClick. Only result code 100 with data
        // replaces the area; any other result keeps the current one.
        if (requestCode == 4098 && resultCode == 100 && data != null) {
            selectedArea = data.getParcelableExtra(CacheKeys.AREA_KEY);
            areaText.setText(selectedArea.getProvince() + " " + selectedArea.getCity() + " " + selectedArea.getCounty());
        }
    }

    public final void saveAddress() {
        // Checks run in form order and stop at the first empty field with a single toast.
        // Whitespace-only text counts as filled, because TextUtils.isEmpty checks only length.
        if (TextUtils.isEmpty(consigneeEdit.getText())) {
            showToastTips("请填写收件人姓名");
            return;
        }
        if (TextUtils.isEmpty(phoneEdit.getText())) {
            showToastTips("请填写收件人手机号");
            return;
        }

        if (selectedArea == null) {
            showToastTips("请选择收件所在地区");
            return;
        }

        if (TextUtils.isEmpty(detailEdit.getText())) {
            showToastTips("请填写收件街道");
            return;
        }

        ReqAddOrEidtAddress reqAddOrEidtAddress = new ReqAddOrEidtAddress();
        // An address id is sent only when editing; a new address goes without one.
        if (address != null) {
            reqAddOrEidtAddress.setAddressid(address.getAddressid());
        }
        reqAddOrEidtAddress.setUserid(BaseApplication.getInstance().getUserIdSafe());
        reqAddOrEidtAddress.setReceivename(consigneeEdit.getText().toString());
        reqAddOrEidtAddress.setMobilephone(phoneEdit.getText().toString());
        reqAddOrEidtAddress.setProvince(selectedArea.getProvince());
        reqAddOrEidtAddress.setCity(selectedArea.getCity());
        reqAddOrEidtAddress.setCounty(selectedArea.getCounty());
        reqAddOrEidtAddress.setAddress(detailEdit.getText().toString());
        reqAddOrEidtAddress.setIsdefault(defaultCheck.isChecked() ? 1 : 0);

        // Keep a local copy so it can be returned to the caller once saved
        if (address == null) {
            address = new GetAddressDetailsResult();
        }
        address.setReceivename(consigneeEdit.getText().toString());
        address.setMobilephone(phoneEdit.getText().toString());
        address.setProvince(selectedArea.getProvince());
        address.setCity(selectedArea.getCity());
        address.setCounty(selectedArea.getCounty());
        address.setAddress(detailEdit.getText().toString());
        address.setIsdefault(defaultCheck.isChecked() ? 1 : 0);
        presenter.addEditAddress(reqAddOrEidtAddress);
    }

    @Override
    public void setPresenter(AddOrEditAddressContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    @Override
    public void updateView() {
        Intent intent = new Intent();
        // The address goes back under AREA_KEY, the same key used for the area, with result code
        // 100.
        intent.putExtra(CacheKeys.AREA_KEY, address);
        setResult(100, intent);
        finish();
    }

    private void onSaveClick(View v) {
        saveAddress();
    }

    private void onAreaClick(View v) {
        // When editing and the area has not been rebuilt yet, it is recreated from the address so
        // the picker receives the stored province, city and county. When adding with no area
        // picked, null is passed.
        if(address!=null&&selectedArea==null){
            selectedArea = new SelectAreaData();
            selectedArea.setCounty(address.getCounty());
            selectedArea.setCity(address.getCity());
            selectedArea.setProvince(address.getProvince());
        }

        Bundle bundle = new Bundle();
        bundle.putParcelable(CacheKeys.AREA_KEY, selectedArea);
        ActivityNavigator.startActivityForResult(this, bundle, 0x1002, PickAddressActivity.class);
    }
}
