/*
 * Shows one institution's details: a collapsing header with icon, name, notes and subscriber count
 * above two tabbed lists, news and replies, both keyed by the id from the launching intent.
 * initData depends on the views found in initView, because it builds the tabs and wires the follow
 * button. Pull-to-refresh goes through RxBus. The activity posts code 1003 with the id and the
 * current page index, and it stops the refresh indicator when a 1004 message with data 0 arrives.
 * The presenter's detail result fills the header. A follow click goes to the presenter, and its
 * success callback refreshRecycler toggles the follow state.
 */
package cmj.app_government.ui.ins;

import app.government.presenter.InstitutionDetailsPresenter;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cmj.app_government.R;
import cmj.app_government.adapter.TabViewPagerAdapter;
import cmj.app_government.mvp.contract.InstitutionDetailsContract;
import cmj.app_government.ui.fragment.InsInfoListFragment;
import cmj.app_government.ui.fragment.InsQuestionListFragment;
import cmj.app_government.weight.CustomViewPager;
import cmj.app_government.weight.TitleToolbar;
import cmj.app_government.weight.tab.XTabLayout;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.result.GetGovernInsDetailResult;
import cmj.baselibrary.weight.refreshlayout.RefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import java.util.ArrayList;
import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

import app.util.AppUtils;
import app.util.ImageLoader;
import app.util.ToastUtils;

import event.EventMessage;
import event.RxBus;

import io.reactivex.rxjava3.disposables.Disposable;

public class InstitutionDetailsActivity extends BaseActivity implements InstitutionDetailsContract.View {

    /**
     * 机关单位明细
     */
    public static final String EXTRA_INS_DETAIL_ID = "INS_DETAIL_ID";

    /**
     * Read from the intent extras in initData, then passed to the presenter and to both list
     * fragments.
     */
    public int insId;

    public TitleToolbar titleToolbar;
    public AppBarLayout appBarLayout;
    public CollapsingToolbarLayout collapsingToolbar;

    public XTabLayout tabLayout;
    public CustomViewPager viewPager;
    public TabViewPagerAdapter pagerAdapter;

    public RefreshLayout refreshLayout;
    /**
     * Subscription created in subscribeEvents and disposed in onDestroy, so the bus stops calling
     * into a finished activity.
     */
    private Disposable eventDisposable;

    public ImageView headIcon;
    public TextView headName, headNotes, headNum;

    public InstitutionDetailsContract.Presenter presenter;

    @Override
    public void setPresenter(InstitutionDetailsContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.govern_activity_ins_detail;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // getExtras() must be non-null here, so the activity has to be started with
        // EXTRA_INS_DETAIL_ID set.
        insId = getIntent().getExtras().getInt(EXTRA_INS_DETAIL_ID);
        new InstitutionDetailsPresenter(this, insId);
        // Needs viewPager and tabLayout, and the next line needs titleToolbar; initView assigns
        // all three.
        initTabs();
        titleToolbar.getTv_right().setOnClickListener(this::onFollowClicked);
    }

    @Override
    public View getStatueLayout(int type) {
        return null;
    }

    @Override
    public void initView() {
        appBarLayout = findViewById(R.id.g_a_ins_detail_appbar);
        collapsingToolbar = findViewById(R.id.g_a_ins_detail_ctb);
        titleToolbar = findViewById(R.id.g_a_ins_detail_toolbar);
        titleToolbar.getIv_back().setOnClickListener(this::onBackClicked);
        tabLayout = findViewById(R.id.g_a_ins_detail_tab);

        refreshLayout = findViewById(R.id.g_a_ins_detail_refresh);
        viewPager = findViewById(R.id.g_a_ins_detail_pager);
        refreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                // The data value 0 or 1 tells listeners which tab's list to reload. Page 0 is the
                // news fragment and page 1 the reply fragment, matching the order in initTabs.
                if (getViewPager(InstitutionDetailsActivity.this).getCurrentItem() == 0) {
                    RxBus.getDefault().post(new EventMessage<>(1003,
                            getInsId(InstitutionDetailsActivity.this),
                            Integer.valueOf(0)));
                } else {
                    RxBus.getDefault().post(new EventMessage<>(1003,
                            getInsId(InstitutionDetailsActivity.this),
                            Integer.valueOf(1)));
                }
            }

            @Override
            public void onRefreshComplete(boolean isSuccessful) {

            }
        });
        headIcon = findViewById(R.id.g_a_ins_detail_head_icon);
        headName = findViewById(R.id.g_a_ins_detail_head_name);
        headNotes = findViewById(R.id.g_a_ins_detail_head_notes);
        headNum = findViewById(R.id.g_a_ins_detail_head_num);

        subscribeEvents();
    }

    /**
     * Static accessors that the anonymous listeners use to reach the activity's fields.
     */
    public static int getInsId(InstitutionDetailsActivity institutionDetailsActivity) {
        return institutionDetailsActivity.insId;
    }

    public static RefreshLayout getRefreshLayout(InstitutionDetailsActivity institutionDetailsActivity) {
        return institutionDetailsActivity.refreshLayout;
    }

    public static CustomViewPager getViewPager(InstitutionDetailsActivity institutionDetailsActivity) {
        return institutionDetailsActivity.viewPager;
    }

    public final void subscribeEvents() {
        eventDisposable = RxBus.getDefault().toObservable(EventMessage.class).subscribe((EventMessage rxbusMessage) -> {
            // 收到 1004 事件且数据为 0 时自动刷新
            if (rxbusMessage.getCode() == 1004 && (Integer) rxbusMessage.getData() == 0) {
                refreshLayout.refreshComplete(true);
            }
        });
    }

    public final void initTabs() {
        List<Fragment> fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        titles.add("官方资讯");
        titles.add("官方回复");

        fragments.add(InsInfoListFragment.newInstance(insId));
        fragments.add(InsQuestionListFragment.newInstance(insId));

        pagerAdapter = new TabViewPagerAdapter(getSupportFragmentManager(), fragments, titles);
        // Swiping between pages starts disabled. showDetail's offset listener turns it on only
        // while the header is collapsed.
        viewPager.setScanScroll(false);
        viewPager.setAdapter(pagerAdapter);
        // With only two pages, a limit of 3 keeps both fragments alive, so switching tabs does not
        // recreate them.
        viewPager.setOffscreenPageLimit(3);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                // Ends any refresh started on the previous tab before switching, so the indicator
                // does not keep spinning on the new page.
                getRefreshLayout(InstitutionDetailsActivity.this).refreshComplete(true);
                getViewPager(InstitutionDetailsActivity.this).setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void refreshRecycler() {
        titleToolbar.toggleFollow();
        // Broadcasts code 1002 after a follow or unfollow succeeds, so other subscribers can
        // reload.
        RxBus.getDefault().post(new EventMessage<>(1002, 0, ""));
    }

    @Override
    public void getEmptyData() {

    }

    @Override
    public void updateActiveList() {
        // Takes the first result, so the presenter's list must hold at least one element when this
        // is called.
        showDetail((GetGovernInsDetailResult) presenter.getActiveListData().get(0));
    }

    public final void showDetail(GetGovernInsDetailResult detail) {
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (AppBarLayout appBarLayout, int verticalOffset) -> {
            // Collapsed threshold example: with a 600 px collapsing layout and 50 dp equal to 150
            // px, scrollDistance is −450. Offsets of −450 or lower count as collapsed, and the
            // toolbar then shows the compact title and page swiping is enabled.
            int scrollDistance = -collapsingToolbar.getHeight() + getResources().getDimensionPixelSize(R.dimen.base_dp_50);
            if (verticalOffset <= scrollDistance) {
                // An isorder value of 1 is passed as the followed flag.
                titleToolbar.applyTitleState(true, detail.getAyname(),
                        detail.getIcon(), detail.getIsorder() == 1);
                viewPager.setScanScroll(true);
            } else {
                titleToolbar.applyTitleState(false, detail.getAyname(),
                        detail.getIcon(), detail.getIsorder() == 1);
                viewPager.setScanScroll(false);
            }
        });

        ImageLoader.loadWithType(this, detail.getIcon(),
                headIcon, ImageLoader.PlaceholderType.SQUARE);
        headName.setText(detail.getAyname());
        headNotes.setText(detail.getNotes());
        headNum.setText("订阅量：" + detail.getOrdernum());
    }

    private void onFollowClicked(View view) {
        // If the user is not logged in, only a toast is shown and no request is made.
        if (AppUtils.checkLogin(InstitutionDetailsActivity.this)) {
            presenter.postOrderData(insId);
        } else {
            ToastUtils.showToast("您还没有登录，登录后才能关注哦！");
        }
    }

    private void onBackClicked(View view) {
        finish();
    }

    @Override
    public void onDestroy() {
        // The null check covers destruction before initView has run subscribeEvents.
        if (eventDisposable != null) {
            eventDisposable.dispose();
        }
        super.onDestroy();
    }
}
