/*
 * Shows a gold-only order that produced a coupon: goods, exchange price, coupon code, used state
 * and a short order summary. The order id comes from the saved-state bundle, and the shared
 * order-detail presenter loads it and calls updateActiveList. deleteItem has an empty body, so
 * nothing happens if the presenter calls it.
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

import cmj.app_mine.R;
import cmj.app_mine.contract.MineGoldOrderDetailContract;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.result.GetGoldOrderDetailResult;

import app.presenter3.MineGoldOrderDetailPresenter;

import app.util.ActivityNavigator;
import app.util.ImageLoader;

public class MineGoldOrderGoldDetailActivity extends BaseActivity implements MineGoldOrderDetailContract.View {

    public static final String GOLD_ORDER_DETAIL_ONLY_KEY = "MINE_GOLD_ORDER_DETAIL_ONLY";

    public ImageView headerImage;
    public TextView headerStateView;
    public ImageView goodsImage;
    public TextView goodsNameView;
    public TextView goodsNumView;
    public TextView goldPriceView;
    public TextView couponCodeView;
    public TextView usedStateView;
    public TextView orderInfoView;


    public String orderId;

    public MineGoldOrderDetailContract.Presenter presenter;


    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_gold_order_details;
    }

    @Override
    public View getStatueLayout(int layoutId) {
        return null;
    }

    @Override
    public void initView() {
        headerImage = findViewById(R.id.detail_header_iv);
        headerStateView = findViewById(R.id.detail_header_state);

        goodsImage = findViewById(R.id.detail_goods_icon);
        goodsNameView = findViewById(R.id.detail_goods_name);
        goodsNumView = findViewById(R.id.detail_goods_num);
        goldPriceView = findViewById(R.id.detail_goods_gold_price);

        couponCodeView = findViewById(R.id.detail_goods_gold_number);
        usedStateView = findViewById(R.id.detail_goods_gold_state);
        orderInfoView = findViewById(R.id.detail_order_info);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // As in the other order screen, nothing is requested unless a saved-state bundle supplies
        // the order id.
        if (savedInstanceState != null) {
            orderId = savedInstanceState.getString(GOLD_ORDER_DETAIL_ONLY_KEY);

            new MineGoldOrderDetailPresenter(this);
            presenter.requestData(orderId);

            ActivityNavigator.addActivity(this);
        }
    }

    public void goodsOnClick(View view) {
        // Acts only for the goods-jump view and opens the item detail screen with the order's
        // goods id; it needs the order to be loaded already.
        if (view.getId() == R.id.detail_goods_jump) {
            //跳掉商品详情页
            Bundle bundle = new Bundle();
            bundle.putString(GoldMallDetailActivity.GOLD_MALL_DETAIL_KEY, presenter.getActiveData().getGoodsid());
            ActivityNavigator.startActivity(bundle, GoldMallDetailActivity.class);

        }
    }

    @Override
    public void setPresenter(MineGoldOrderDetailContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }


    @Override
    public void updateActiveList() {
        GetGoldOrderDetailResult data = presenter.getActiveData();

        ImageLoader.loadWithType(this, data.getImage(), goodsImage, ImageLoader.PlaceholderType.XINWENLIEBIAO);

        // Only status 1 changes the header text; other statuses keep whatever the layout shows.
        if (data.getStatusid() == 1) {//已兑换
            headerStateView.setText("兑换成功");
        }

        goodsNameView.setText(data.getTitle());
        goodsNumView.setText("X" + data.getNumber());
        String priceStr = "兑换价格：" + data.getGoldprice();
        SpannableString string = new SpannableString(priceStr);
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#333333"));
        // "兑换价格：" is 5 characters, so the colour span starts at index 5 and covers only the price
        // value.
        string.setSpan(span, 5, string.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        goldPriceView.setText(string);

        String codeStr = "券码：" + data.getSn();
        SpannableString spannableString = new SpannableString(codeStr);
        // "券码：" is 3 characters, so only the coupon code itself is coloured, using the same span
        // object as the price.
        spannableString.setSpan(span, 3, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        couponCodeView.setText(spannableString);

        // 0 means unused, and any other value is shown as used.
        usedStateView.setText(data.getIsuse() == 0 ? "未使用" : "已使用");
        String orderStr = data.getOrderid();
        String paywayStr = "金币支付";
        String orderTimeStr = data.getOrdertime();

        // The payment method is always gold, and the creation time is shown as received, without
        // the formatting the other order screen applies.
        orderInfoView.setText("订单编号：" + orderStr + "\n" + "支付方式：" + paywayStr + "\n" + "创建时间：" + orderTimeStr);
    }

    @Override
    public void deleteItem() {

    }
}
