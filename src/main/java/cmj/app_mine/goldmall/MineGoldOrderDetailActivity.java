/*
 * Shows one gold-mall order: its status, receiver, goods, amounts and a multi-line order summary.
 * For an unpaid order it also shows a footer with cancel and pay buttons and a payment countdown.
 * The order id comes from the saved-state bundle, the presenter loads the order and calls
 * updateActiveList, and cancelling goes from the dialog to deleteOrder, then to the presenter, and
 * back to deleteItem.
 */
package cmj.app_mine.goldmall;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cmj.app_mine.R;
import cmj.app_mine.contract.MineGoldOrderDetailContract;
import cmj.app_mine.weight.CountdownView;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.result.GetGoldOrderDetailResult;

import java.util.Date;

import dialog.CancelOrderDialog;

import app.presenter3.MineGoldOrderDetailPresenter;

import app.util.ActivityNavigator;
import app.util.AppUtils;
import app.util.ImageLoader;
import app.util.DateUtils;
import app.util.ToastUtils;

public class MineGoldOrderDetailActivity extends BaseActivity implements MineGoldOrderDetailContract.View, View.OnClickListener {

    public static final String GOLD_ORDER_DETAIL_KEY = "MINE_GOLD_ORDER_DETAIL";

    public ImageView headerImage;
    public TextView headerStateView;
    public TextView receiverView;
    public TextView phoneView;
    public TextView addressView;
    public TextView expressInfoView;
    public ImageView goodsImage;
    public TextView goodsNameView;
    public TextView goodsNumView;
    public TextView goldNumView;
    public TextView moneyNumView;
    public TextView expressNumView;
    public TextView totalPayView;
    public TextView orderInfoView;
    public LinearLayout footView;

    public TextView dismissButton;
    public TextView payButton;
    public CountdownView countdownView;
    /**
     * Created once in initView; confirming the dialog triggers deleteOrder.
     */
    public CancelOrderDialog dialog;

    /**
     * Read from the saved-state bundle in initData and sent with the cancel request.
     */
    public String orderId;

    public MineGoldOrderDetailContract.Presenter presenter;


    @Override
    public int getLayoutId() {
        return R.layout.mine_test_gold_order_detail;
    }

    @Override
    public View getStatueLayout(int layoutId) {
        return null;
    }

    @Override
    public void initView() {
        headerImage = findViewById(R.id.g_o_detail_header_iv);
        headerStateView = findViewById(R.id.g_o_detail_header_state);

        receiverView = findViewById(R.id.g_o_detail_address_human);
        phoneView = findViewById(R.id.g_o_detail_address_phone);
        addressView = findViewById(R.id.g_o_detail_address_add);
        expressInfoView = findViewById(R.id.g_o_detail_address_express_info);

        goodsImage = findViewById(R.id.g_o_detail_goods_icon);
        goodsNameView = findViewById(R.id.g_o_detail_goods_name);
        goodsNumView = findViewById(R.id.g_o_detail_goods_num);
        goldNumView = findViewById(R.id.g_o_detail_goods_gold_num);
        moneyNumView = findViewById(R.id.g_o_detail_goods_money_num);
        expressNumView = findViewById(R.id.g_o_detail_goods_express_num);
        totalPayView = findViewById(R.id.g_o_detail_goods_money_all_pay);

        orderInfoView = findViewById(R.id.g_o_detail_order_info);

        footView = findViewById(R.id.mine_gold_order_mFootView);
        dismissButton = findViewById(R.id.mine_gold_order_nopay_dismiss);
        payButton = findViewById(R.id.mine_gold_order_nopay_pay);
        countdownView = findViewById(R.id.mine_gold_order_countdown);
        dismissButton.setOnClickListener(this);
        payButton.setOnClickListener(this);

        findViewById(R.id.g_o_detail_goods_jump).setOnClickListener(this);

        // The null check keeps a single dialog and listener even if initView runs more than once.
        if (dialog == null) {
            dialog = new CancelOrderDialog();
            dialog.setOnConfirmListener(this::deleteOrder);
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Loading happens only when a saved-state bundle carries the order id; with a null bundle
        // the screen stays empty.
        if (savedInstanceState != null) {
            orderId = savedInstanceState.getString(GOLD_ORDER_DETAIL_KEY);

            new MineGoldOrderDetailPresenter(this);
            presenter.requestData(orderId);

            ActivityNavigator.addActivity(this);
        }
    }

    @Override
    public void onClick(View v) {
        // The goods row opens the item detail screen, passing the goods id under the key
        // GoldMallDetailActivity reads. The cancel button shows the confirm dialog. The pay button
        // passes the whole order result as a Serializable under "CHOICE_PAY" to ChoicePayActivity.
        if (v.getId() == R.id.g_o_detail_goods_jump) {
            //跳掉商品详情页
            Bundle bundle = new Bundle();
            bundle.putString(GoldMallDetailActivity.GOLD_MALL_DETAIL_KEY, presenter.getActiveData().getGoodsid());
            ActivityNavigator.startActivity(bundle, GoldMallDetailActivity.class);

        } else if (v.getId() == R.id.mine_gold_order_nopay_dismiss) {
            dialog.show(getFragmentManager(), GOLD_ORDER_DETAIL_KEY);

        } else if (v.getId() == R.id.mine_gold_order_nopay_pay) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("CHOICE_PAY", presenter.getActiveData());
            ActivityNavigator.startActivity(bundle, ChoicePayActivity.class);

        }
    }

    /**
     * 取消订单
     */
    private void deleteOrder(View view) {
        // Sends the user id and this order id; when the presenter reports success, deleteItem is
        // called.
        presenter.deleteOrder(AppUtils.getApp().getUserIdSafe(), orderId);
    }

    @Override
    public void setPresenter(MineGoldOrderDetailContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    @Override
    public void updateActiveList() {
        GetGoldOrderDetailResult data = presenter.getActiveData();

        // Assumes the presenter already holds the order, since data is dereferenced without a null
        // check.
        ImageLoader.loadWithType(this, data.getImage(), goodsImage, ImageLoader.PlaceholderType.XINWENLIEBIAO);

        // Status 1 hides the footer, 0 shows it and may start the countdown, and -1 only changes
        // the header text; any other status leaves the header and footer as they were.
        if (data.getStatusid() == 1) {//已兑换
            headerStateView.setText("兑换成功");
            if (footView.getVisibility() == View.VISIBLE) footView.setVisibility(View.GONE);

        } else if (data.getStatusid() == 0) {//待支付
            if (footView.getVisibility() == View.GONE) footView.setVisibility(View.VISIBLE);

            String orderTime = data.getOrdertime();//创建时间
            DateUtils.parseDate(orderTime);

            long curTimeMillionSecond = new Date(System.currentTimeMillis()).getTime();
            // Elapsed time since the order was created, in milliseconds.
            long orderTimeMillionSecond = DateUtils.parseDate(orderTime).getTime();
            long differenceMillionSecond = curTimeMillionSecond - orderTimeMillionSecond;//时间差

            // The pay limit is in hours and is converted to milliseconds. For example, a 2-hour
            // limit is 7,200,000 ms; an order placed 30 minutes (1,800,000 ms) ago starts a
            // 5,400,000 ms countdown. Once the limit has passed, no countdown is started.
            if (differenceMillionSecond < data.getLimitpaytime() * 60 * 60 * 1000) {
                countdownView.start(data.getLimitpaytime() * 60 * 60 * 1000 - differenceMillionSecond);
            }

            headerStateView.setText("待支付");

        } else if (data.getStatusid() == -1) {//已取消
            headerStateView.setText("已取消");

        }

        receiverView.setText("收件人：" + data.getReceivename());
        phoneView.setText(data.getReceivemobile());
        addressView.setText("收货地址：" + data.getReceiveaddress());

        goodsNameView.setText(data.getTitle());
        goodsNumView.setText("X" + data.getNumber());
        goldNumView.setText("" + data.getGoldprice());
        // The cash line is filled only for buy types other than 0, while the total-paid line is
        // always set.
        if (data.getBuytype() != 0) {
            moneyNumView.setText("￥" + data.getOrderprice().toString());
        }
        totalPayView.setText("￥" + data.getOrderprice().toString());

        StringBuilder builder = new StringBuilder();
        builder.append("订单编号：").append(data.getOrderid());
        // The payment method is listed only for orders that are not pending. An empty pay code or
        // "gold" shows gold payment, "alipay" shows Alipay, and any other code shows WeChat Pay.
        if (data.getStatusid() != 0) {
            builder.append("\n支付方式：");

            if (!TextUtils.isEmpty(data.getPaycode()) && !data.getPaycode().equals("gold")) {
                //非金币
                builder.append(data.getPaycode().equals("alipay") ? "支付宝支付" : "微信支付");
            } else {
                //金币
                builder.append("金币支付");
            }
        }

        // The transaction-number and payment-time labels are always added, but their values only
        // when present, so a pending order shows empty fields.
        builder.append("\n交易号：");
        if (!TextUtils.isEmpty(data.getPaybookid())) builder.append(data.getPaybookid());

        builder.append("\n").append("创建时间：").append(DateUtils.formatDateString(data.getOrdertime(), "yyyy-MM-dd HH:mm:ss"));

        builder.append("\n付款时间：");
        if (!TextUtils.isEmpty(data.getPaytime())) {
            builder.append(DateUtils.formatDateString(data.getPaytime(), "yyyy-MM-dd HH:mm:ss"));
        }

        orderInfoView.setText(builder.toString());
    }

    @Override
    public void deleteItem() {
        // Called after the presenter has cancelled the order; the screen closes after the toast.
        ToastUtils.show("待支付订单已取消");

        finish();
    }

}
