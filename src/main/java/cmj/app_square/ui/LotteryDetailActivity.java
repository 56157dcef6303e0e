/*
 * Lottery detail screen. initData looks up the views, wires the header share and winner-list taps,
 * and asks the presenter for the detail, which the presenter hands back through updateUi. updateUi
 * fills the header image, one inflated row per award, the HTML introduction in a web view, the
 * first shop's details and a footer whose look depends on the lottery state. The share and
 * winner-list actions read the presenter's stored result and do nothing until it exists.
 */
package cmj.app_square.ui;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import app.presenter2.LotteryDetailPresenter;
import app.util.ActivityNavigator;
import app.util.DateUtils;
import app.util.ImageLoader;
import app.util.WebViewHelper;
import cmj.app_square.R;
import cmj.app_square.contract.LotteryDetailContract;
import cmj.app_square.dialog.LotteryResultGetDialog;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.ShareData;
import cmj.baselibrary.data.result.GetLotteryDetailResult;
import cmj.baselibrary.weight.TopHeadView;
import cmj.baselibrary.weight.web.GetHtmlData;
import cmj.baselibrary.weight.web.TWebView;
import cmj.baselibrary.weight.web.TWebViewClient;
import share.ShareDialog;

/**
 * 运营活动详情页(抽签详情)
 */
public class LotteryDetailActivity extends BaseActivity implements LotteryDetailContract.View {

    public LotteryDetailContract.Presenter presenter;
    public TWebView webView;
    public String lotteryId;
    public ImageView headerIcon;
    public ImageView footShopIcon;
    public LinearLayout headerJiangLayout;
    public TextView headerJiangList;
    public TextView footShopName;
    public TextView footShopTime;
    public TextView footShopAddress;
    public TextView footShopPhone;
    public TextView footShopInfo;
    public ShareDialog shareDialog;        // 分享dialog

    public static final String LOTTERY_DETAIL_KEY = "lottery_detail";

    @Override
    public int getLayoutId() {
        return R.layout.square_activity_lottery_detail;
    }

    @Override
    public View getStatueLayout(int type) {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The lottery id is restored only from saved state under LOTTERY_DETAIL_KEY.
        if (savedInstanceState != null)
            lotteryId = savedInstanceState.getString(LOTTERY_DETAIL_KEY);
        new LotteryDetailPresenter(this);
        TopHeadView headView = findViewById(R.id.lottery_mTopHeadView);
        // The share handler checks for a loaded result itself, so taps before the data arrives are
        // ignored.
        headView.setTopShareListener(view -> showShareDialog(view));
        headerIcon = findViewById(R.id.lottery_detail_header_icon);
        footShopIcon = findViewById(R.id.lottery_detail_foot_shop_icon);
        headerJiangLayout = findViewById(R.id.lottery_detail_header_jiang_layout);
        headerJiangList = findViewById(R.id.lottery_detail_header_jiang_list);
        footShopName = findViewById(R.id.lottery_detail_foot_shop_name);
        footShopTime = findViewById(R.id.lottery_detail_foot_shop_time);
        footShopAddress = findViewById(R.id.lottery_detail_foot_shop_address);
        footShopPhone = findViewById(R.id.lottery_detail_foot_shop_phone);
        footShopInfo = findViewById(R.id.lottery_detail_foot_shop_info);
        TextView footShopBottom = findViewById(R.id.lottery_detail_foot_shop_bottom);
        // The footer disclaimer embeds the app name string resource.
        footShopBottom.setText("本活动解释权归《"+getResources().getString(R.string.appname)+"》客户端所有");
        webView = findViewById(R.id.lottery_detail_web_content);
        WebViewHelper.initWebView(webView,this);

        webView.setWebViewClient(new TWebViewClient(this,webView));
        headerJiangList.setOnClickListener(view -> openWinnerList(view));
        // Requested last, after every view that updateUi touches has been looked up.
        presenter.requestData(lotteryId);
    }

    @Override
    public void initView() {

    }

    @Override
    public void setPresenter(LotteryDetailContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void updateUi(GetLotteryDetailResult result) {
        // The header shows the first detail image, or an empty path when that list is empty; the
        // list itself must not be null.
        ImageLoader.loadWithType(this,
                result.getDetailimg().size()>0? result.getDetailimg().get(0):"",headerIcon, ImageLoader.PlaceholderType.JIAODIANTU);
        // Each award adds one inflated row to headerJiangLayout; existing rows are not removed, so
        // each call adds its rows after those already there.
        for (GetLotteryDetailResult.AwardDetail jiang:result.getAwardlist()) {
            ConstraintLayout linearLayout = (ConstraintLayout) LayoutInflater.from(this).inflate(R.layout.square_lottery_detail_linearlayout,headerJiangLayout,false);
            TextView jiangName = linearLayout.findViewById(R.id.lottery_detail_jiang_name);
            TextView jiangInfo = linearLayout.findViewById(R.id.lottery_detail_jiang_info);
            // The row title comes from the presenter, built from the award grade and the remaining
            // count.
            jiangName.setText(presenter.writeJiangName(jiang.getGrade(),jiang.getSurplus()));
            jiangInfo.setText(jiang.getAwardName());
            headerJiangLayout.addView(linearLayout);
        }
        webView.loadData(GetHtmlData.getHtmlData(result.getIntroduce()));
        // All shop fields come from the first shopdetail entry, so that list must be non-empty.
        ImageLoader.loadWithTypeNoAnimate(this,result.getShopdetail().get(0).getLogo(),footShopIcon,ImageLoader.PlaceholderType.USER_HEAD);
        footShopName.setText(result.getShopdetail().get(0).getName());
        footShopTime.setText(result.getShopdetail().get(0).getWorktime());
        footShopAddress.setText(result.getShopdetail().get(0).getAddress());
        footShopPhone.setText(result.getShopdetail().get(0).getTel());

        // API 24 and up use the fromHtml that takes a flag; older versions use the single-argument
        // overload.
        if(android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.N){
            footShopInfo.setText(Html.fromHtml(result.getShopdetail().get(0).getBewrite(),Html.FROM_HTML_MODE_LEGACY));
        } else {
            footShopInfo.setText(Html.fromHtml(result.getShopdetail().get(0).getBewrite()));
        }

        TextView footText = findViewById(R.id.lottery_detail_foot);
        // State 2 shows a grey "已结束" footer, state 0 shows the formatted begin time plus "开抢", and
        // any other state only gets a tap handler that opens the result dialog. The GONE checks
        // mean the footer is styled only the first time it is revealed.
        if (result.getState() == 2){
            if (footText.getVisibility() == View.GONE){
                footText.setBackgroundColor(ContextCompat.getColor(this,R.color.square_Lottery_bottom_Color_grey));
                footText.setText("已结束");
                footText.setVisibility(View.VISIBLE);
            }
        }else if(result.getState() == 0){
            if (footText.getVisibility() == View.GONE){
                footText.setBackgroundColor(ContextCompat.getColor(this,R.color.square_Lottery_bottom_Color));
                footText.setText(DateUtils.formatDateString(result.getBegintime(),"yyyy-MM-dd HH:mm:ss")+"开抢");
                footText.setVisibility(View.VISIBLE);
            }
        }else {
            footText.setOnClickListener(this::showResultDialog);
        }
    }

    /** 显示分享弹出框 */
    private void showShareDialog(View view) {
        if (presenter.getLotteryDetailResult() != null){
            // Built once from the result loaded at that time and then reused, so later results do
            // not change its title, image or URL.
            if (shareDialog == null)
                shareDialog = ShareDialog.newInstance(new ShareData(
                        presenter.getLotteryDetailResult().getTitle(),
                        presenter.getLotteryDetailResult().getTitle(),
                        presenter.getLotteryDetailResult().getDetailimg().get(0),
                        presenter.getLotteryDetailResult().getShareurl()));
            shareDialog.show(getFragmentManager(), getLocalClassName());
        }
    }

    /** 打开运营活动中奖的用户列表 */
    private void openWinnerList(View view) {
        if (presenter.getLotteryDetailResult() != null){
            Bundle bundle = new Bundle();
            // The winner list receives the draw id and the first shop's name.
            bundle.putString("lottery_winner",presenter.getLotteryDetailResult().getDrawid());
            bundle.putString("shop_name",presenter.getLotteryDetailResult().getShopdetail().get(0).getName());
            ActivityNavigator.navigate(bundle,WinLotteryListActivity.class);
        }
    }

    /** 显示中奖结果对话框 */
    private void showResultDialog(View view){
        LotteryResultGetDialog dialogFragment = new LotteryResultGetDialog();
        // No arguments Bundle is set, so the dialog shows its defaults: grade -1 and an empty
        // name.
        dialogFragment.show(getSupportFragmentManager(), "LotteryDetailActivity");
    }

}
