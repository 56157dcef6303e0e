/*
 * Shows one gold-mall item: an image banner, the price, whether it can be mailed, an HTML
 * description in a WebView and the user's delivery address, and enables the exchange button only
 * when the user has enough gold. The item id comes from the saved-state bundle in initData and is
 * handed to the presenter. The presenter then calls back into updateActiveList, updateAddressView
 * and showBottomBtn, and each of these reads its data from the presenter. Picking an address goes
 * through the router, and the result comes back in onActivityResult.
 */
package cmj.app_mine.goldmall;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cmj.app_mine.R;
import cmj.app_mine.contract.GoodsMallDetailContract;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.result.GetAddressDetailsResult;
import cmj.baselibrary.data.result.GetGoldMallDetailResult;
import cmj.baselibrary.weight.banner.Banner;
import cmj.baselibrary.weight.web.TWebChromeClient;
import cmj.baselibrary.weight.web.TWebView;
import cmj.baselibrary.weight.web.TWebViewClient;

import com.xiaojinzi.component.impl.Router;

import java.util.ArrayList;
import java.util.List;

import app.presenter3.GoodsMallDetailPresenter;

import app.util.ActivityNavigator;
import app.util.WebViewHelper;
import app.util.NumberFormatUtils;
import app.util.ToastUtils;

import loader.BannerImageLoader;

import constants.CacheKeys;

public class GoldMallDetailActivity extends BaseActivity implements GoodsMallDetailContract.View {

    public static final String GOLD_MALL_DETAIL_KEY = "MINE_GOLD_MALL_DETAIL";

    public Banner banner;
    public TextView priceView, buyButton;
    public TextView receiveView;
    public TextView purchaseInfoView;
    public ProgressBar progressBar;
    //web detail
    public TWebView webView;
    public LinearLayout contentLayout;
    //address detail
    public RelativeLayout addressLayout;
    public TextView addressNameView;
    public TextView addressView;

    /**
     * Item id read in initData; getDetailId exposes it to the buy-button listener.
     */
    public String detailId;

    /**
     * Address shown in the address view; chooseAddress uses it to choose between selecting and
     * editing an address.
     */
    public GetAddressDetailsResult address;

    /**
     * Assigned only in setPresenter, so it stays null until that callback has run.
     */
    public GoodsMallDetailContract.Presenter presenter;

    public static String getDetailId(GoldMallDetailActivity detailActivity) {
        return detailActivity.detailId;
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_gold_mall_detail;
    }

    @Override
    public View getStatueLayout(int layoutId) {
        return null;
    }

    @Override
    public void initView() {
        banner = findViewById(R.id.mine_gold_mall_mBanner);
        banner.setBannerStyle(4);
        banner.setImageLoader(new BannerImageLoader());
        banner.setIndicatorGravity(7);

        purchaseInfoView = findViewById(R.id.gold_mall_detail_know);

        priceView = findViewById(R.id.gold_mall_detail_price);
        buyButton = findViewById(R.id.gold_mall_detail_btn);
        receiveView = findViewById(R.id.gold_mall_detail_receive);
        contentLayout = findViewById(R.id.gold_mall_detail_content);
        addressLayout = findViewById(R.id.gold_mall_detail_address);
        addressNameView = findViewById(R.id.gold_mall_detail_address_name_and_phone);
        addressView = findViewById(R.id.gold_mall_detail_address_add);
        progressBar = findViewById(R.id.gold_mall_detail_progress);

        // The WebView is built in code and placed in contentLayout, replacing whatever the layout
        // put there, so onDestroy can detach and destroy it.
        webView = new TWebView(this);
        WebViewHelper.init(webView, this);
        webView.setWebViewClient(new TWebViewClient(this, webView, true));
        webView.setWebChromeClient(new TWebChromeClient(this));
        contentLayout.removeAllViews();
        contentLayout.addView(webView);
        webView.getSettings().setDefaultFontSize(14);
        int size = BaseApplication.getInstance().getFontSize();
        // Maps the app font size to a zoom percentage: 14 gives 100, 16 gives 114, 18 gives 129,
        // and any other value gives 143.
        webView.getSettings().setTextZoom(size == 14 ? 100 : size == 16 ? 114 : size == 18 ? 129 : 143);

        addressNameView.setOnClickListener(this::chooseAddress);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Data is requested only when a saved-state bundle exists, because the item id is read
        // from it; with a null bundle nothing is loaded.
        if (savedInstanceState != null) {
            detailId = savedInstanceState.getString(GOLD_MALL_DETAIL_KEY);

            // The new presenter is not stored here; the next line uses the presenter field, which
            // setPresenter fills in.
            new GoodsMallDetailPresenter(this);
            presenter.requestData(detailId);

            ActivityNavigator.addActivity(this);
        }
    }

    private void chooseAddress(View view) {
        // A logged-out user only gets a toast asking them to log in. A user with an address opens
        // the selection screen with that address id, and a user without one opens the editor; both
        // use request code 4098 so that onActivityResult picks up the result.
        if (BaseApplication.getInstance().isLoggedIn()) {
            if (address != null) {
                Router.with(this)
                        .host("mine")
                        .path("selectaddress")
                        .putInt("addressid", address.getAddressid())
                        .requestCode(4098)
                        .forward();
            } else {
                Router.with(this)
                        .host("mine")
                        .path("editaddress")
                        .requestCode(4098)
                        .forward();
            }
        } else {
            ToastUtils.show("您还没有登录哦，请先登录！");
        }
    }

    @Override
    public void setPresenter(GoodsMallDetailContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the request code and a non-null intent are checked; resultCode is not checked.
        if (requestCode == 4098 && data != null) {
            address = data.getParcelableExtra(CacheKeys.ADDRESS_DETAIL);

            // Builds name, three spaces and phone on the first line, then province, city, county
            // and street joined with no separators on the second; updateAddressView builds the
            // same format.
            String nameAndPhone = address.getReceivename() + "   " + address.getMobilephone();
            String addressDetail = address.getProvince() + address.getCity() + address.getCounty() + address.getAddress();
            String addressText = nameAndPhone + "\n" + addressDetail;
            addressNameView.setText(addressText);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            // Clears the page and history before the WebView is destroyed. The view is also
            // detached from its parent first, because a WebView should be removed from the view
            // hierarchy before destroy() is called.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();

            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            // Nulling the field makes a second pass through this block skip the teardown.
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Autoplay runs only between onStart and onStop, so the banner does not cycle while the
        // screen is hidden.
        if (banner != null) banner.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (banner != null) banner.stopAutoPlay();
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void updateActiveList() {
        GetGoldMallDetailResult data = presenter.getActiveData();
        // With no data the banner is hidden and the method returns early, so the price, address
        // and web views keep their previous content.
        if (data == null) {
            banner.setVisibility(View.GONE);
            return;
        }

        List<String> title = new ArrayList<>();
        // Adds one copy of the item name per image so the title list lines up with the image list
        // index by index.
        for (String url : data.getDetailimg()) title.add(data.getName());
        banner.update(data.getDetailimg(), title);
        banner.setVisibility(View.VISIBLE);
        banner.start();
        banner.setOnBannerListener(position -> onBannerPageSelected(position));

        purchaseInfoView.setText(data.getPurchaseinfo());
        // Buy type 0 is gold only, with the address hidden and a price such as "100金币". Any other
        // buy type shows the address and a gold-plus-cash price built with NumberFormatUtils.
        if (data.getBuytype() == 0) {
            if (addressLayout.getVisibility() == View.VISIBLE) addressLayout.setVisibility(View.GONE);
            priceView.setText(data.getGoldprice() + "金币");
        } else {
            if (addressLayout.getVisibility() == View.GONE) addressLayout.setVisibility(View.VISIBLE);
            priceView.setText(data.getGoldprice() + "金币+￥" + NumberFormatUtils.formatFloat(data.getGroupprice().floatValue()));
        }

        if (data.getReceivetype() != 0) {
            //支持邮寄
            receiveView.setText("支持邮寄");

            // For mailable items this replaces the price text set above. For example, gold 100 and
            // group price 9.9 give "100金币+9.9元(包邮)", and the span over the last four characters
            // shrinks "(包邮)" to 70%.
            String feeText = data.getGoldprice() + "金币+" + data.getGroupprice() + "元(包邮)";
            RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.7f);
            SpannableString spannableString = new SpannableString(feeText);
            spannableString.setSpan(sizeSpan, feeText.length() - 4, feeText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            priceView.setText(spannableString);
        } else {
            //不支持邮寄
            receiveView.setText("不支持邮寄");
        }

        webView.loadData(data.getDetail());
    }

    public static void onBannerPageSelected(int position) {
    }

    @Override
    public void updateAddressView() {
        // Only the first address in the presenter's list is used; a null or empty list leaves the
        // current address and its view unchanged.
        if (presenter.getAddressData() != null && presenter.getAddressData().size() > 0) {
            address = presenter.getAddressData().get(0);

            String nameAndPhone = address.getReceivename() + "   " + address.getMobilephone();
            String addressDetail = address.getProvince() + address.getCity() + address.getCounty() + address.getAddress();
            String addressText = nameAndPhone + "\n" + addressDetail;
            addressNameView.setText(addressText);
        }
    }

    @Override
    public void showBottomBtn(int userGold) {
        // The first call hides the loading spinner; later calls find it already gone.
        if (progressBar.getVisibility() == View.VISIBLE) progressBar.setVisibility(View.GONE);

        // Needs presenter.getActiveData() to be non-null. For example, a user with 120 gold and a
        // price of 100 gets the red "立即兑换" button, while 80 gold gives the grey "金币不足" label.
        if (userGold >= presenter.getActiveData().getGoldprice()) {//金币够兑换
            // The detail is captured once so the click listener passes the same object that was
            // checked here.
            GetGoldMallDetailResult detail = presenter.getActiveData();

            buyButton.setText("立即兑换");
            buyButton.setBackground(ContextCompat.getDrawable(this, R.drawable.mine_shape_rect_red));
            buyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(GoldMakeSureOrderActivity.createIntent(GoldMallDetailActivity.this, detail, getDetailId(GoldMallDetailActivity.this)));
                }
            });
        } else {//金币不够兑换
            buyButton.setText("金币不足");
            buyButton.setBackground(ContextCompat.getDrawable(this, R.drawable.mine_shape_rect_grey));
        }

        if (buyButton.getVisibility() == View.GONE) buyButton.setVisibility(View.VISIBLE);
    }
}
