/*
 * Shows an order's combined gold-and-cash total and lets the user pick a pay channel, then asks
 * the presenter for a pay URL using that channel's code. The order detail is read from the
 * saved-state bundle under payKey, and a presenter is created from its order id. The presenter is
 * stored only when it calls setPresenter, which also binds it. As the pay result listener, a
 * success opens PayResultActivity with the order id, and success or failure shows a toast that
 * starts with the result code.
 */
package cmj.app_mine.goldmall;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.presenter3.ChoicePayPresenter;

import app.util.ActivityNavigator;
import app.util.ToastHelper;

import cmj.app_mine.R;
import cmj.app_mine.contract.ChoicePayContract;
import cmj.baselibrary.alipay.PayResultListener;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.result.GetGoldOrderDetailResult;

public class ChoicePayActivity extends BaseActivity implements ChoicePayContract.View, PayResultListener
{
    public static final String payKey = "CHOICE_PAY";

    /**
     * Stays null until setPresenter runs, and submitPay needs it.
     */
    public ChoicePayContract.Presenter presenter;

    public GetGoldOrderDetailResult orderDetail;

    public TextView priceText;
    public TextView goButton;
    public RadioGroup payGroup;

    @Override
    public int getLayoutId()
    {
        return R.layout.mine_activity_choice_pay_type;
    }

    @Override
    public View getStatueLayout(int type)
    {
        // 重写指定没有
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState)
    {
        if (savedInstanceState != null)
        {
            // orderDetail is filled only from this bundle; the price text below dereferences it,
            // so it must be non-null by then.
            orderDetail = (GetGoldOrderDetailResult) savedInstanceState.getSerializable(payKey);
            new ChoicePayPresenter(this, orderDetail.getOrderid()); // 初始化逻辑控制类
        }

        String text = "合计：" + orderDetail.getGoldprice() + "金币" + "+" + orderDetail.getOrderprice().toString() + "元";

        SpannableString spannableString = new SpannableString(text);
        // Index 3 skips the three-character "合计：" prefix, so only the amounts turn blue. For
        // example, in "合计：500金币+9.9元" the span covers "500金币+9.9元".
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#3377FF")), 3, spannableString.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        priceText.setText(spannableString);

        ActivityNavigator.addActivity(this);
    }

    @Override
    public void initView()
    {
        priceText = findViewById(R.id.mine_choice_pay_price);
        goButton = findViewById(R.id.mine_choice_pay_go);
        payGroup = findViewById(R.id.mPayGroup);

        // initData writes into priceText, so these lookups must have run before it.
        goButton.setOnClickListener(this::submitPay);
    }

    /**
     * 提交支付
     */
    private void submitPay(View v)
    {
        // The checked radio button maps to the channel code sent to the presenter: WeChat gives
        // "weixinpay" and Ali gives "appalipay". If nothing is checked, the code only shows a hint
        // and sends no request.
        if(payGroup.getCheckedRadioButtonId() == R.id.mPayWeChatRB)
            presenter.requestPayUrl("weixinpay");
        else if(payGroup.getCheckedRadioButtonId() == R.id.mPayAliRB)
            presenter.requestPayUrl("appalipay");
        else
            showToastTips("请选择支付方式");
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
    public void setPresenter(ChoicePayContract.Presenter presenter)
    {
        this.presenter = presenter;
        // Binding happens right after the presenter is stored, so the presenter can call back into
        // this view at once.
        presenter.bindPresenter();
    }

    @Override
    public void onPaySuccess(int resultCode)
    {
        // 跳转到支付成功结果页
        Bundle bundle = new Bundle();
        // The result page gets the order id from orderDetail, not from the presenter.
        bundle.putString("PAY_RESULT_ORDERID", orderDetail.getOrderid());
        bundle.putBoolean("IS_SUCCESS", true);

        ActivityNavigator.startActivity(bundle, PayResultActivity.class);

        // The toast starts with the raw result code. For example, code 0 shows "0,支付成功".
        ToastHelper.show(resultCode + ",支付成功");
    }

    @Override
    public void onPayFail(int resultCode)
    {
        ToastHelper.show(resultCode + ",支付失败");
    }

    /**
     * Cancelling leaves the screen as it is and shows no message.
     */
    @Override
    public void onPayCancel()
    {
    }
}
