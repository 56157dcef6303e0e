/*
 * Gold mall home: a two-column grid of goods under a header that shows the user's avatar, gold
 * balance, today's remaining gold and an ad banner. The presenter is created last in initData, and
 * setPresenter stores it and calls bindPresenter. Pull-to-refresh calls bindPresenter again after
 * resetting the page. The page field is shared by load-more, which raises it before requesting,
 * and by updateGoodsView, which replaces the list on page 1 and appends on later pages. Tapping an
 * item opens GoldMallDetailActivity with that item's goods id.
 */
package cmj.app_mine.goldmall;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.presenter3.GoldMallPresenter;

import app.util.ActivityNavigator;
import app.util.ImageLoader;

import cmj.app_mine.R;
import cmj.app_mine.adapter.GoldMallAdapter;
import cmj.app_mine.contract.GoldMallContract;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.result.GetAdListResult;
import cmj.baselibrary.data.result.GetGoldGoodsListResult;
import cmj.baselibrary.data.result.GetMemberMessageResult;
import cmj.baselibrary.gowhere.ChoiceSkip;
import cmj.baselibrary.weight.GridSpacingItemDecoration;
import cmj.baselibrary.weight.banner.Banner;
import cmj.baselibrary.weight.refreshlayout.RefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.xiaojinzi.component.anno.RouterAnno;
import com.xiaojinzi.component.impl.Router;

import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

import loader.BannerImageLoader;

@RouterAnno(path = "goldmall", desc = "金币商城")
public class GoldMallActivity extends BaseActivity implements GoldMallContract.View
{
    public ImageView userHeaderImage;
    public TextView userGoldText;
    public TextView todayGoldText;
    public Banner bannerView;
    public RecyclerView recyclerView;
    public RefreshLayout refreshLayout;

    /**
     * A 1-based page number shared by loadNextPage, the refresh listener and updateGoodsView.
     */
    public int page = 1;

    public GoldMallAdapter adapter;

    public GoldMallContract.Presenter presenter;

    @Override
    public int getLayoutId()
    {
        return R.layout.mine_activity_gold_mall;
    }

    @Override
    public View getStatueLayout(int type)
    {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState)
    {
        // The adapter binds to recyclerView and createHeaderView inflates into it, so initView
        // must already have run.
        adapter = new GoldMallAdapter(R.layout.mine_layout_gold_mall_list_item);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.bindToRecyclerView(recyclerView);
        adapter.addHeaderView(createHeaderView());
        // The adapter drives load-more. The refresh layout's own load-more is turned off in
        // initView, so only this path requests later pages.
        adapter.setOnLoadMoreListener(this::loadNextPage, recyclerView);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener()
        {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position)
            {
                Bundle bundle = new Bundle();
                bundle.putString("MINE_GOLD_MALL_DETAIL",
                        ((GetGoldGoodsListResult) GoldMallActivity.this.adapter.getData().get(position)).getGoodsid());

                // 跳转
                ActivityNavigator.startActivity(bundle, GoldMallDetailActivity.class);
            }
        });

        // Fills the header from the stored member data before the presenter exists.
        updateView();

        // 初始化逻辑控制类
        new GoldMallPresenter(this);
    }

    /**
     * 获取下一页
     */
    private void loadNextPage()
    {
        // Pre-increment: with page at 1, this requests page 2 and leaves page at 2 for
        // updateGoodsView.
        presenter.requestData(++page);
    }

    @Override
    public void initView()
    {
        refreshLayout = findViewById(R.id.mRefreshLayout);
        refreshLayout.setDisableLoadMore(true);

        recyclerView = findViewById(R.id.mRecyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        // The first argument, 2, matches the span count of the grid manager above.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, 16, false, true));

        refreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefreshBegin(boolean isRefresh)
            {
                // Resetting to 1 before binding makes updateGoodsView replace the list instead of
                // appending to it.
                page = 1;
                presenter.bindPresenter();
            }

            @Override
            public void onRefreshComplete(boolean isSuccessful)
            {
            }
        });
    }

    /**
     * 金币商城头部
     */
    public final View createHeaderView()
    {
        // Inflating with the RecyclerView as parent but not attaching gives the header its layout
        // params, and the adapter adds it itself.
        View view = getLayoutInflater().inflate(R.layout.mine_layout_gold_mall_header, recyclerView, false);

        userHeaderImage = view.findViewById(R.id.mUserHeader);
        userGoldText = view.findViewById(R.id.mUserGold);
        todayGoldText = view.findViewById(R.id.mUserTodayGold);
        view.findViewById(R.id.mUserMakeGold).setOnClickListener(this::onMakeGoldClick);

        bannerView = view.findViewById(R.id.mBanner);
        bannerView.setImageLoader(new BannerImageLoader());

        return view;
    }

    /**
     * 赚金币按钮
     */
    private void onMakeGoldClick(View v)
    {
        // Passes the current gold balance from the application's member data as "totalgold".
        Router.with(this).host("mine").path("makegold")
                .putInt("totalgold", BaseApplication.getInstance().getMemberMessage().getGold())
                .forward();
    }

    @Override
    public void setPresenter(GoldMallContract.Presenter presenter)
    {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void updateView()
    {
        GetMemberMessageResult mine = BaseApplication.getInstance().getMemberMessage();

        ImageLoader.loadWithTypeNoAnimate(this, mine.getHeadimg(), userHeaderImage, ImageLoader.PlaceholderType.USER_HEAD);
        // The HTML font tag colours only the gold number.
        userGoldText.setText(Html.fromHtml("我的金币 <font color='#f95f5f'>" + mine.getGold() + "</font>"));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void updateGoldView(int gold)
    {
        todayGoldText.setText("今日还可获得" + gold + "金币");
    }

    @Override
    public void updateBanner()
    {
        List<GetAdListResult> adList = presenter.getAdListData();
        // A null or empty ad list hides the banner altogether.
        if(adList != null && adList.size() > 0)
        {
            bannerView.setIndicatorGravity(5);
            bannerView.setVisibility(View.VISIBLE);
            bannerView.update(adList);
            // The listener captures this adList, so a tap resolves against the list the banner was
            // built from.
            bannerView.setOnBannerListener(position -> onBannerItemClick(adList, position));
        }
        else
        {
            bannerView.setVisibility(View.GONE);
        }
    }

    /**
     * 点击bannerItem
     */
    private void onBannerItemClick(List<GetAdListResult> model, int position)
    {
        ChoiceSkip.handleAdClick(this, model.get(position));
    }

    @Override
    public void updateGoodsView()
    {
        List<GetGoldGoodsListResult> goodsList = presenter.getGoodsListData();
        // A null list counts as 0 items.
        int goodsCount = goodsList != null ? goodsList.size() : 0;
        // Page 1 replaces the data, even with null, and ends the refresh spinner. Later pages
        // append only when they bring items.
        if (page == 1)
        {
            adapter.setNewData(goodsList);
            refreshLayout.refreshComplete(true);
        }
        else if (goodsCount > 0)
        {
            adapter.addData(goodsList);
        }
        // Fewer than 10 items ends paging. For example, 7 items call loadMoreEnd(false), while
        // exactly 10 call loadMoreComplete, so the next scroll asks for another page.
        if (goodsCount < 10)
        {
            adapter.loadMoreEnd(false); // 加载更多结束
        }
        else
        {
            adapter.loadMoreComplete(); // 加载完成
        }
    }
}
