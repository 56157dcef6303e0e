/*
 * Shows the member's wallet page with withdraw, red-packet and coupon entries, each an included
 * layout holding mTitle and mIcon views, plus a share action in the top bar. initView collects the
 * entry views in that order and attaches the click handlers. initData labels each entry by index
 * from titles and icons, then creates a UserWalletPresenter, which reaches this view through
 * setPresenter.
 */
package cmj.app_mine.user;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cmj.app_mine.R;
import cmj.app_mine.contract.UserWalletContract;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.weight.TopHeadView;

import com.xiaojinzi.component.anno.RouterAnno;

import java.util.ArrayList;
import java.util.List;

import app.presenter3.UserWalletPresenter;

@RouterAnno(
        desc = "我的钱包",
        path = "wallet"
)
public class UserWalletActivity extends BaseActivity implements UserWalletContract.View {

    public UserWalletContract.Presenter presenter;

    public TopHeadView topHeadView;
    public TextView walletMoney;
    public View withdrawLayout, redPacketLayout, couponLayout;
    /**
     * Index i pairs with titles[i] and icons[i]. Both arrays need at least as many entries as
     * these lists, because initData loops over the list size.
     */
    public List<TextView> titleViews = new ArrayList<>();
    public List<ImageView> iconViews = new ArrayList<>();

    /**
     * Order matches the layouts added in initView: withdraw, red packet, coupon.
     */
    public String[] titles = {"申请提现", "我的红包", "我的优惠券"};
    public int[] icons = {R.drawable.wo_tixian, R.drawable.wo_hongbao, R.drawable.wo_youhuiquan};

    public static void openWithdraw(View v) {
    }

    public static void openRedPackets(View v) {
    }

    public static void openCoupons(View v) {
    }

    public static void shareWallet(View v) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_user_wallet;
    }

    @Override
    public View getStatueLayout(int layoutId) {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Relies on initView having filled the lists; with empty lists no label is set.
        for (int i = 0; i < titleViews.size(); i++) {
            titleViews.get(i).setText(titles[i]);
        }
        for (int i = 0; i < iconViews.size(); i++) {
            iconViews.get(i).setImageResource(icons[i]);
        }
        new UserWalletPresenter(this);
    }

    @Override
    public void initView() {
        topHeadView = findViewById(R.id.mTopHeadView);
        walletMoney = findViewById(R.id.mWalletMoney);
        withdrawLayout = findViewById(R.id.mWithdrawLayout);
        redPacketLayout = findViewById(R.id.mRedPacketLayout);
        couponLayout = findViewById(R.id.mCouponLayout);
        // Cleared before adding so the lists hold exactly three views even if initView runs again.
        titleViews.clear();
        titleViews.add(withdrawLayout.findViewById(R.id.mTitle));
        titleViews.add(redPacketLayout.findViewById(R.id.mTitle));
        titleViews.add(couponLayout.findViewById(R.id.mTitle));
        iconViews.clear();
        iconViews.add(withdrawLayout.findViewById(R.id.mIcon));
        iconViews.add(redPacketLayout.findViewById(R.id.mIcon));
        iconViews.add(couponLayout.findViewById(R.id.mIcon));
        withdrawLayout.setOnClickListener(v -> openWithdraw(v));
        redPacketLayout.setOnClickListener(v -> openRedPackets(v));
        couponLayout.setOnClickListener(v -> openCoupons(v));
        topHeadView.setTopShareListener(v -> shareWallet(v));
    }

    @Override
    public void updateView() {
    }

    @Override
    public void setPresenter(UserWalletContract.Presenter presenter) {
        this.presenter = presenter;
        // The presenter is bound as soon as it is stored, before the view uses it.
        this.presenter.bindPresenter();
    }

}
