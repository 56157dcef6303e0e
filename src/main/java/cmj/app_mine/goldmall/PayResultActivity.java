/*
 * Shows the result of a gold-mall payment: the goods' image, name, time, price, voucher code and
 * order number for one order. initData reads the order id and a success flag and creates the
 * presenter. It asks for the order detail straight away, which works only if setPresenter has
 * already run during that construction. updateActiveList fills the views from
 * presenter.getActiveData(). The back-home button returns through ActivityNavigator, with which
 * this screen also registers itself.
 */
package cmj.app_mine.goldmall;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.presenter3.GoldPayResultPresenter;

import app.util.ActivityNavigator;
import app.util.ImageLoader;

import cmj.app_mine.R;
import cmj.app_mine.contract.GoldPayResultContract;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.result.GetGoldOrderDetailResult;

public class PayResultActivity extends BaseActivity implements GoldPayResultContract.View, View.OnClickListener {

    public static final String EXTRA_ORDER_ID = "PAY_RESULT_ORDERID";
    public static final String EXTRA_IS_SUCCESS = "IS_SUCCESS";

    public ImageView goodsIconView;
    public TextView goodsNameView, goodsDateView, goodsPriceView, ticketView, orderNumView;
    public String orderId;
    public boolean isSuccess;
    public GoldPayResultContract.Presenter presenter;

    @Override
    public int getLayoutId() {
        return R.layout.mine_gold_order_pay_result;
    }

    @Override
    public View getStatueLayout(int statue) {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        if (savedInstanceState != null) {
            orderId = savedInstanceState.getString(EXTRA_ORDER_ID);
            isSuccess = savedInstanceState.getBoolean(EXTRA_IS_SUCCESS);
        }

        new GoldPayResultPresenter(this);
        // Needs presenter to be non-null already, so setPresenter must have been called inside the
        // presenter's constructor; the id may be null if the bundle was.
        presenter.requestData(orderId);

        // Registers this screen with the same helper whose returnHome the back-home button calls.
        ActivityNavigator.addActivity(this);

    }

    @Override
    public void initView() {
        goodsIconView = findViewById(R.id.mine_g_o_result_goods_icon);
        goodsNameView = findViewById(R.id.result_goods_name);
        goodsDateView = findViewById(R.id.result_goods_date);
        goodsPriceView = findViewById(R.id.result_goods_price);
        ticketView = findViewById(R.id.result_goods_ticket);
        orderNumView = findViewById(R.id.result_order_num);

        TextView backHome = findViewById(R.id.result_back_home);
        backHome.setOnClickListener(this);

    }


    @Override
    public void setPresenter(GoldPayResultContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.result_back_home) {
            ActivityNavigator.returnHome();
        }
    }

    @Override
    public void updateActiveList() {
        GetGoldOrderDetailResult result = presenter.getActiveData();
        // A null detail leaves every view as it was.
        if (result != null) {

            ImageLoader.loadWithType(this, result.getImage(), goodsIconView, ImageLoader.PlaceholderType.XINWENLIEBIAO);

            goodsNameView.setText(result.getTitle());
            goodsDateView.setText(result.getOrdertime());

            // Example: goldprice 100, buytype 1 and orderprice 9.9 give "兑换价格：100金币+9.9元"; with
            // buytype 0 the text stops after "金币".
            String priceString = "兑换价格：" + result.getGoldprice() + "金币";

            if (result.getBuytype() != 0) {
                priceString = priceString + "+" + result.getOrderprice() + "元";
            }

            SpannableString priceSpan = new SpannableString(priceString);

            //前缀之后的文字着色
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#333333"));
            // 5 is the length of the prefix "兑换价格：", so everything after the label is drawn in the
            // darker colour.
            priceSpan.setSpan(colorSpan, 5, priceSpan.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            goodsPriceView.setText(priceSpan);


            // Only buytype 0 orders show a voucher code; for other types the ticket view keeps
            // whatever visibility it already has.
            if (result.getBuytype() == 0) {
                if (ticketView.getVisibility() == View.GONE) {
                    ticketView.setVisibility(View.VISIBLE);
                }

                //兑换券码
                String ticket = "券码：" + result.getSn();
                SpannableString spannableString = new SpannableString(ticket);
                ForegroundColorSpan ticketColor = new ForegroundColorSpan(Color.parseColor("#333333"));
                // 3 is the length of "券码：", so only the code itself is coloured.
                spannableString.setSpan(ticketColor, 3, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                ticketView.setText(spannableString);
            }

            //订单号
            String orderNumStr = "订单编号：" + result.getOrderid();
            SpannableString spannableString1 = new SpannableString(orderNumStr);
            // The same span object used for the price is attached again here; 5 is the length of
            // "订单编号：".
            spannableString1.setSpan(colorSpan, 5, spannableString1.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            orderNumView.setText(spannableString1);

        }
    }
}
