/*
 * Order confirmation screen for one gold-mall item. It reads the item detail and goods id from the
 * launching Intent, which createIntent builds, fills the price rows by buy type and shows or hides
 * the address section by receive type. On submit it builds a ReqCreateGoldMallOrder with a pay
 * code and, when delivery is needed, the address, and passes it to the presenter. The address
 * comes either from the presenter's address list or from the picker result that returns under
 * request code 0x1002. Success callbacks open PayResultActivity with the order id from the
 * presenter's order result, and onDestroy unregisters this listener.
 */
package cmj.app_mine.goldmall;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import app.presenter3.GoldMakeSureOrderPresenter;

import app.util.ActivityNavigator;
import app.util.ImageLoader;
import app.util.PayListenerRegistry;
import app.util.ToastUtils;

import cmj.app_mine.R;
import cmj.app_mine.contract.GoldMakeSureOrderContract;
import cmj.baselibrary.alipay.PayResultListener;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.request.ReqCreateGoldMallOrder;
import cmj.baselibrary.data.result.GetAddressDetailsResult;
import cmj.baselibrary.data.result.GetGoldMallDetailResult;

import com.xiaojinzi.component.impl.Router;

import constants.CacheKeys;

public class GoldMakeSureOrderActivity extends BaseActivity implements GoldMakeSureOrderContract.View,
        PayResultListener
{
    public GetGoldMallDetailResult mallDetail;
    public String goodsId;
    /**
     * Always 1 here; it feeds only the "x" count label and is not put into the order request.
     */
    public int quantity = 1;
    /**
     * Null until either updateAddressView takes the presenter's first address or the picker
     * returns one in onActivityResult.
     */
    public GetAddressDetailsResult address; // 收货地址

    public View addressLayout;
    public TextView noAddressText;
    public TextView nameText;
    public TextView phoneText;
    public TextView addressText;
    public Group addressGroup;

    public View payLayout;
    public ImageView goodsIcon;
    public TextView goodsNameText;
    public TextView goodsNumText;
    public TextView totalMoneyText;
    public TextView goldPriceText;
    public TextView goldMoneyText;
    public TextView goldFreightText;
    public TextView orderMoneyText;

    public RadioGroup payGroup;

    public View submitButton;

    public GoldMakeSureOrderContract.Presenter presenter;

    /**
     * The extra keys must match the ones initData reads. Because initData reads the detail with
     * getSerializableExtra, the detail must be passed as a Serializable.
     */
    public static Intent createIntent(Context context, GetGoldMallDetailResult data, String goodsId)
    {
        Intent intent = new Intent(context, GoldMakeSureOrderActivity.class);
        intent.putExtra("GoldMallData", data);
        intent.putExtra("GoldMallGoodsId", goodsId);
        return intent;
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.copy_mall_activity_make_sure_order;
    }

    @Override
    public View getStatueLayout(int type)
    {
        // 重写指定没有
        return null;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initData(Bundle savedInstanceState)
    {
        mallDetail = (GetGoldMallDetailResult) getIntent().getSerializableExtra("GoldMallData");
        goodsId = getIntent().getStringExtra("GoldMallGoodsId");

        // Loads the first detail image, or an empty string when the list is null or empty, which
        // leaves the placeholder image.
        ImageLoader.loadWithType(this, mallDetail.getDetailimg() != null && mallDetail.getDetailimg().size() > 0 ?
                mallDetail.getDetailimg().get(0) : "", goodsIcon, ImageLoader.PlaceholderType.XINWENLIEBIAO);
        goodsNameText.setText(mallDetail.getName());
        goodsNumText.setText("x" + quantity);

        goldPriceText.setText(mallDetail.getGoldprice() + "");
        // With buy type 0 both money rows show 0; otherwise they show the group price. For
        // example, a group price of 9.90 gives "￥ 9.90" in both rows. The freight row is always 0.
        goldMoneyText.setText("￥ " + (mallDetail.getBuytype() == 0 ? "0" : mallDetail.getGroupprice().toString()));
        goldFreightText.setText("￥ " + 0);
        totalMoneyText.setText("￥ " + (mallDetail.getBuytype() != 0 ? mallDetail.getGroupprice().toString() : "0"));

        if (mallDetail.getBuytype() == 0) // 0只消耗金币 1金币+元
        {
            // Reuses the text set on goldPriceText above, so that row must be filled first. For
            // example, a gold price of 500 gives "500金币", or with buy type 1 and a group price of
            // 9.9 gives "500金币+9.9元".
            orderMoneyText.setText(goldPriceText.getText() + "金币");
            payLayout.setVisibility(View.GONE);
        }
        else
        {
            orderMoneyText.setText(goldPriceText.getText() + "金币+" + mallDetail.getGroupprice().toString() + "元");
            payLayout.setVisibility(View.VISIBLE);
        }
        addressLayout.setVisibility(mallDetail.getReceivetype() == 0 ? View.GONE : View.VISIBLE); // 0不用配送地址 1必须配送

        // 初始化逻辑控制类
        new GoldMakeSureOrderPresenter(this);

        ActivityNavigator.addActivity(this);
    }

    @Override
    public void initView()
    {
        addressLayout = findViewById(R.id.mAddressLayout);
        noAddressText = findViewById(R.id.mNoAddress);
        // The screen starts in the "no address" state. onSubmitClick treats this hint's visibility
        // as the flag for "no address chosen yet", so updateAddressView must hide it whenever it
        // shows an address.
        noAddressText.setVisibility(View.VISIBLE);
        nameText = findViewById(R.id.mName);
        phoneText = findViewById(R.id.mPhone);
        addressText = findViewById(R.id.mAddress);
        addressGroup = findViewById(R.id.mAddressGroup);
        addressGroup.setVisibility(View.GONE);

        payLayout = findViewById(R.id.mPayLayout);
        goodsIcon = findViewById(R.id.mGoodsIcon);
        goodsNameText = findViewById(R.id.mGoodsName);
        goodsNumText = findViewById(R.id.mGoodsNum);
        totalMoneyText = findViewById(R.id.mGoodsTotalMoney);
        goldPriceText = findViewById(R.id.mGoldPrice);
        goldMoneyText = findViewById(R.id.mGoldMoney);
        goldFreightText = findViewById(R.id.mGoldFreight);
        orderMoneyText = findViewById(R.id.mOrderMoney);

        payGroup = findViewById(R.id.mPayGroup);

        addressLayout.setOnClickListener(this::onAddressClick);
        submitButton = findViewById(R.id.mSubmitOrder);
        submitButton.setOnClickListener(this::onSubmitClick);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void updateAddressView()
    {
        // With no chosen address, it falls back to the first entry of the presenter's list, so
        // that list must hold at least one address whenever this runs without one.
        if(address == null)
            address = presenter.getAddressData().get(0);

        noAddressText.setVisibility(View.GONE);
        addressGroup.setVisibility(View.VISIBLE);

        nameText.setText("收件人：" + address.getReceivename());
        phoneText.setText(address.getMobilephone());
        // The province, city, county and street are joined with no separators.
        addressText.setText("收货地址：" + address.getProvince() + address.getCity() + address.getCounty() + address.getAddress());
    }

    /**
     * 收货地址点击
     */
    private void onAddressClick(View v)
    {
        // The same code is checked in onActivityResult, so the two values must stay equal.
        int requestCode = 0x1002;
        // With an address already chosen it opens the selection screen with that address id.
        // Without one it opens the edit screen so the user can create an address.
        if (address != null)
        {
            Router.with(this)
                    .host("mine")
                    .path("selectaddress")
                    .putInt("addressid", address.getAddressid())
                    .requestCode(requestCode)
                    .forward();
        }
        else
        {
            Router.with(this)
                    .host("mine")
                    .path("editaddress")
                    .requestCode(requestCode)
                    .forward();
        }
    }

    /**
     * 提交点击
     */
    private void onSubmitClick(View v)
    {
        ReqCreateGoldMallOrder reqCreateGoldMallOrder = new ReqCreateGoldMallOrder();

        // The checked radio button gives the pay code ("weixinpay" or "appalipay"). If nothing is
        // checked, the code shows a hint and returns before any request is built.
        if(payGroup.getCheckedRadioButtonId() == R.id.mPayWeChatRB)
            reqCreateGoldMallOrder.setPaycode("weixinpay");
        else if(payGroup.getCheckedRadioButtonId() == R.id.mPayAliRB)
            reqCreateGoldMallOrder.setPaycode("appalipay");
        else
        {
            showToastTips("请选择支付方式");
            return;
        }

        reqCreateGoldMallOrder.setGoodsid(goodsId);
        // Address fields are required and copied only when the receive type is nonzero. A hidden
        // "no address" hint means updateAddressView has run, so address is set.
        if(mallDetail.getReceivetype() != 0)
        {
            if(noAddressText.getVisibility() == View.VISIBLE)
            {
                showToastTips("请添加配送地址");
                return;
            }

            reqCreateGoldMallOrder.setProvide(address.getProvince());
            reqCreateGoldMallOrder.setCity(address.getCity());
            // The address's county goes into the request's area field.
            reqCreateGoldMallOrder.setArea(address.getCounty());
            reqCreateGoldMallOrder.setAddress(address.getAddress());
            reqCreateGoldMallOrder.setMobile(address.getMobilephone());
            reqCreateGoldMallOrder.setName(address.getReceivename());
        }

        // 请求支付
        presenter.requestCreateOrder(reqCreateGoldMallOrder);
    }

    @Override
    public Context getContext()
    {
        return this;
    }

    @Override
    public PayResultListener getListener()
    {
        return this;
    }

    @Override
    public void setPresenter(GoldMakeSureOrderContract.Presenter presenter)
    {
        this.presenter = presenter;
        presenter.bindPresenter();
    }

    @Override
    public void onPaySuccess(int resultCode)
    {
        // If the presenter's order result has no order id, the callback does nothing and no result
        // page opens.
        if(presenter.getOrederResult().getOrderid() == null)
            return;

        if(resultCode == 0)
        {
            // 跳转到支付成功结果页
            Bundle bundle = new Bundle();
            // The order id comes from the presenter's created-order result, not from this screen's
            // fields.
            bundle.putString("PAY_RESULT_ORDERID", presenter.getOrederResult().getOrderid());
            bundle.putBoolean("IS_SUCCESS", true);

            ActivityNavigator.startActivity(bundle, PayResultActivity.class);
        }
        else
        {
            Bundle bundle = new Bundle();
            bundle.putString("PAY_RESULT_ORDERID", presenter.getOrederResult().getOrderid());
            bundle.putBoolean("IS_SUCCESS", true);

            ActivityNavigator.startActivity(bundle, PayResultActivity.class);
        }
    }

    @Override
    public void payOnlyGoldSuccess()
    {
        // Opens the same result page with the same extras as onPaySuccess.
        Bundle bundle = new Bundle();
        bundle.putString("PAY_RESULT_ORDERID", presenter.getOrederResult().getOrderid());
        bundle.putBoolean("IS_SUCCESS", true);

        ActivityNavigator.startActivity(bundle, PayResultActivity.class);
    }

    @Override
    public void onPayFail(int resultCode)
    {
        // The message is the same whatever the result code.
        ToastUtils.showMessage("支付失败，请您稍后再试!");
    }

    @Override
    public void onPayCancel()
    {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // The result code is not checked; any non-null data under 0x1002 updates the address. If
        // the extra is missing, address becomes null and updateAddressView falls back to the
        // presenter's first address.
        if(requestCode == 0x1002 && data != null)
        {
            address = data.getParcelableExtra(CacheKeys.ADDRESS);
            updateAddressView();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        // 取消绑定
        PayListenerRegistry.unregisterPayReceiver(this);
    }
}
