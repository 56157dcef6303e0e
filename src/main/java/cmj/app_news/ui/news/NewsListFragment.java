/*
 * Shows one news column as a pull-to-refresh, paged list whose header holds an image carousel, a
 * flipping notice bar and a tip image, with inline video playback inside list rows. The presenter
 * calls back into the update*View methods, and each of those pulls its list from a presenter
 * getter and pushes it into the adapter, banner or flipper. pageIndex holds the paging state: a
 * refresh resets it to 1, and load-more increments it before requestData. One GSYVideoHelper is
 * shared by the adapter, the scroll listener, the refresh listener and the back handlers. initData
 * dereferences menuTipsImage and newsAdapter, so initView must have run before it.
 */
package cmj.app_news.ui.news;

import app.news.presenter.NewsListPresenter;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cmj.app_news.R;
import cmj.app_news.adapter.NewsListAdapter;
import cmj.app_news.data.CateType;
import cmj.app_news.ui.news.contract.NewsListFragmentContract;
import cmj.app_news.ui.video.VideoListAdapter;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.common.BaseFragment;
import cmj.baselibrary.common.BaseTranslucentFragmentActivity;
import cmj.baselibrary.data.result.GetNewsAdListResult;
import cmj.baselibrary.data.result.GetNewsListResult;
import cmj.baselibrary.data.result.GetNextcolumnListResult;
import cmj.baselibrary.gowhere.ChoiceSkip;
import cmj.baselibrary.weight.banner.Banner;
import cmj.baselibrary.weight.refreshlayout.RefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.GSYVideoHelper;

import java.util.ArrayList;
import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

import video.SimpleVideoCallback;

import app.util.StatusBarUtils2;

import animation.AdapterAnimation;

import loader.BannerImageLoader;

/**
 * 描述：列表相关数据展示
 */
public class NewsListFragment extends BaseFragment implements NewsListFragmentContract.View {

    public static final String KEY_CAT_DATA = "KEY_CATDATA";
    public static final String KEY_CAT_TYPE = "KEY_CATEYPE";

    /**
     * Assigned only through setPresenter, which binds the presenter straight away.
     */
    public NewsListFragmentContract.Presenter presenter;

    public RefreshLayout refreshLayout;
    public RecyclerView recyclerView;

    public NewsListAdapter newsAdapter;
    public LinearLayoutManager layoutManager;

    /**
     * Page number of the latest request; 1 means the first page, which replaces the list instead
     * of appending to it.
     */
    public int pageIndex = 1;

    public Banner banner;
    public ViewFlipper noticeFlipper;
    public ImageView menuTipsImage;

    public String cateName = "默认值";

    public GSYVideoHelper videoHelper;

    public ArrayList<CateType> cateTypes;

    /**
     * The column goes into the arguments as a Serializable and the optional category types as a
     * Parcelable list, under the two keys above.
     */
    public static NewsListFragment newInstance(GetNextcolumnListResult column) {
        Bundle args = new Bundle();
        args.putSerializable(KEY_CAT_DATA, column);
        NewsListFragment fragment = new NewsListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static NewsListFragment newInstanceWithCateTypes(GetNextcolumnListResult column, ArrayList<CateType> cateTypes) {
        Bundle args = new Bundle();
        args.putSerializable(KEY_CAT_DATA, column);
        args.putParcelableArrayList(KEY_CAT_TYPE, cateTypes);
        NewsListFragment fragment = new NewsListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setPresenter(NewsListFragmentContract.Presenter presenter) {
        this.presenter = presenter;
        // Binding happens as soon as the presenter is set, and the refresh listener binds it again
        // to reload page 1.
        this.presenter.bindPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.base_fragment_public_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Reads the column and category types from savedInstanceState, under the same keys the
        // factory methods use for the arguments; with no saved state nothing is set up here.
        if (savedInstanceState != null) {
            cateTypes = savedInstanceState.getParcelableArrayList(KEY_CAT_TYPE);
            GetNextcolumnListResult column = (GetNextcolumnListResult) savedInstanceState.getSerializable(KEY_CAT_DATA);
            if (column != null) {
                // The tip image is visible only for category id 34 and hidden for every other id.
                menuTipsImage.setVisibility(column.getCateid() == 34 ? View.VISIBLE : View.GONE);
                cateName = column.getCatename();
                // The new presenter is not stored by this line; the presenter field is filled only
                // when setPresenter is called.
                new NewsListPresenter(this, column);
                newsAdapter.setCateTypes(cateTypes);
            }
        }
    }

    @Override
    public void initView() {

        //刷新界面
        refreshLayout = contentView.findViewById(R.id.mRefreshLayout);
        // On refresh the page goes back to 1 before the presenter reloads, so updateNewsListView
        // later gets requestPage 1 and replaces the list; playback is paused and the player
        // released first.
        refreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                pageIndex = 1;
                presenter.bindPresenter();
                //视频暂停
                GSYVideoManager.onPause();
                videoHelper.releaseVideoPlayer();
            }

            @Override
            public void onRefreshComplete(boolean isRefresh) {

            }
        });

        recyclerView = contentView.findViewById(R.id.mRecyclerView);
        layoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        // Starts with no data; rows arrive through setNewData or addData in updateNewsListView.
        newsAdapter = new NewsListAdapter(null);
        newsAdapter.setLoadMoreView(new AdapterAnimation());
        newsAdapter.openLoadAnimation(1);
        newsAdapter.bindToRecyclerView(recyclerView);
        // createHeaderView assigns banner, noticeFlipper and menuTipsImage, so those fields are
        // null until this line has run.
        newsAdapter.addHeaderView(createHeaderView());
        // Pre-increment stores and sends the next page: after page 1, the first load-more requests
        // 2 and leaves pageIndex at 2.
        newsAdapter.setOnLoadMoreListener(() -> presenter.requestData(++pageIndex), recyclerView);

        newsAdapter.setOnItemClickListener((BaseQuickAdapter adapter, View view, int position) -> {
            GetNewsListResult data = (GetNewsListResult) adapter.getItem(position);
            ChoiceSkip.routeNewsItem(mActivity, data);
        });

        // Special items route through openNewsItem, which does the same as the normal item click
        // above.
        newsAdapter.setSpecialItemClickListener(
                (BaseQuickAdapter adapter, View view, int position) -> openNewsItem(adapter, view, position));

        videoHelper = new GSYVideoHelper(mActivity);
        GSYVideoHelper.GSYVideoHelperBuilder gsyVideoOptionBuilder = new GSYVideoHelper.GSYVideoHelperBuilder();
        // Entering fullscreen forces landscape only when the activity is not already landscape and
        // hides the status bar; quitting reverses this with portrait and shows the bar again.
        gsyVideoOptionBuilder.setVideoAllCallBack(new SimpleVideoCallback() {
            @Override
            //全屏将执行的方法
            public void onEnterFullscreen(String url, Object... objects) {
                if (getEnterFullscreenActivity(NewsListFragment.this).getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    getEnterOrientationActivity(NewsListFragment.this).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
                StatusBarUtils2.hideStatusBar(getEnterHookActivity(NewsListFragment.this));
            }

            @Override
            //退出全屏将执行的方法
            public void onQuitFullscreen(String url, Object... objects) {
                if (getQuitFullscreenActivity(NewsListFragment.this).getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    getQuitOrientationActivity(NewsListFragment.this).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                StatusBarUtils2.showStatusBar(getQuitHookActivity(NewsListFragment.this));
            }
        });
        // The same builder instance is given to both the helper and the adapter, so rows and
        // helper share one callback set.
        videoHelper.setGsyVideoOptionBuilder(gsyVideoOptionBuilder);
        newsAdapter.setVideoHelper(videoHelper, gsyVideoOptionBuilder);

        //滑动停止播放
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public int firstVisible;
            public int lastVisible;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Visible range is recomputed on every scroll event and compared with the playing
                // row below.
                firstVisible = getLayoutManager(NewsListFragment.this).findFirstVisibleItemPosition();
                lastVisible = getLayoutManager(NewsListFragment.this).findLastVisibleItemPosition();

                // A negative play position is treated as nothing playing, so no release is
                // attempted.
                if (getVideoHelper(NewsListFragment.this).getPlayPosition() >= 0) {
                    //当前播放的位置
                    int position = getVideoHelper(NewsListFragment.this).getPlayPosition();
                    //对应的播放列表TAG
                    if (getVideoHelper(NewsListFragment.this).getPlayTAG().equals(VideoListAdapter.class.getSimpleName())
                            && (position < firstVisible || position > lastVisible)) {
                        if (!getVideoHelper(NewsListFragment.this).isFull()) {
                            //滑出可见范围且未全屏时释放播放器
                            getVideoHelper(NewsListFragment.this).releaseVideoPlayer();
                            GSYVideoManager.releaseAllVideos();
                            // Full rebind so the row that held the player redraws without it.
                            getNewsAdapter(NewsListFragment.this).notifyDataSetChanged();
                        }
                    }
                }
            }
        });

        // The activity's back press goes first to the fullscreen check; each listener returns true
        // only when it left fullscreen.
        if (mActivity instanceof BaseTranslucentFragmentActivity) {
            ((BaseTranslucentFragmentActivity) mActivity).setOnBackListener(() -> exitVideoFullscreenOnBack());
        } else if (mActivity instanceof BaseActivity) {
            ((BaseActivity) mActivity).setOnBackListener(() -> exitVideoFullscreenOnActivityBack());
        }
    }

    /**
     * Static accessors the anonymous listeners use to reach this fragment's fields.
     */
    public static LinearLayoutManager getLayoutManager(NewsListFragment newsListFragment) {
        return newsListFragment.layoutManager;
    }

    public static GSYVideoHelper getVideoHelper(NewsListFragment newsListFragment) {
        return newsListFragment.videoHelper;
    }

    public static NewsListAdapter getNewsAdapter(NewsListFragment newsListFragment) {
        return newsListFragment.newsAdapter;
    }

    public static NewsListFragmentContract.Presenter getPresenter(NewsListFragment newsListFragment) {
        return newsListFragment.presenter;
    }

    public static void setPageIndex(NewsListFragment newsListFragment, int pageIndex) {
        newsListFragment.pageIndex = pageIndex;
    }

    /**
     * All six activity getters return the same mActivity; they only split the orientation and
     * status bar calls by purpose.
     */
    public static Activity getEnterFullscreenActivity(NewsListFragment newsListFragment) {
        return newsListFragment.mActivity;
    }

    public static Activity getEnterOrientationActivity(NewsListFragment newsListFragment) {
        return newsListFragment.mActivity;
    }

    public static Activity getEnterHookActivity(NewsListFragment newsListFragment) {
        return newsListFragment.mActivity;
    }

    public static Activity getQuitFullscreenActivity(NewsListFragment newsListFragment) {
        return newsListFragment.mActivity;
    }

    public static Activity getQuitOrientationActivity(NewsListFragment newsListFragment) {
        return newsListFragment.mActivity;
    }

    public static Activity getQuitHookActivity(NewsListFragment newsListFragment) {
        return newsListFragment.mActivity;
    }

    private void openNewsItem(BaseQuickAdapter adapter, View view, int position) {
        GetNewsListResult data = (GetNewsListResult) adapter.getItem(position);
        ChoiceSkip.routeNewsItem(mActivity, data);
    }

    /**
     * 退出全屏，主要用于返回键
     */
    private boolean exitVideoFullscreenOnBack() {
        // Returns true when back was used to leave fullscreen, false when the back press should
        // proceed.
        if (videoHelper.isFull()) {
            videoHelper.backFromFull();
            return true;
        }
        return false;
    }

    /**
     * 退出全屏，主要用于返回键
     */
    private boolean exitVideoFullscreenOnActivityBack() {
        if (videoHelper.isFull()) {
            videoHelper.backFromFull();
            return true;
        }
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses GSY playback whenever the fragment pauses.
        GSYVideoManager.onPause();
    }

    @Override
    public void onDestroyView() {
        // videoHelper is created only in initView, so it may still be null here.
        if (videoHelper != null) {
            videoHelper.releaseVideoPlayer();
        }
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Header views exist only after initView; the flipper restarts only with more than one
        // notice, the same rule updatePublicNoticeView uses.
        if (banner != null) {
            banner.startAutoPlay();
        }
        if (noticeFlipper != null && noticeFlipper.getChildCount() > 1) {
            noticeFlipper.startFlipping();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (banner != null) {
            banner.stopAutoPlay();
        }
        if (noticeFlipper != null) {
            noticeFlipper.stopFlipping();
        }
    }

    public View createHeaderView() {
        // Inflated against the RecyclerView with attachToRoot false, so the adapter attaches it as
        // a header.
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.news_layout_newslist_header, recyclerView, false);
        //初始化头部banner
        banner = headerView.findViewById(R.id.mBanner);
        banner.setBannerStyle(4);
        banner.setImageLoader(new BannerImageLoader());
        banner.setIndicatorGravity(6);

        //初始化头部快讯
        noticeFlipper = headerView.findViewById(R.id.mNoticeLayout);

        menuTipsImage = headerView.findViewById(R.id.mMenuTips);

        return headerView;
    }

    /**
     * 更新广告数据
     */
    @Override
    public void updateAdListView() {
        List<GetNewsAdListResult> msgs = presenter.getAdListData();
        newsAdapter.setAdList(msgs);
    }

    /**
     * 更新头部banner数据
     */
    @Override
    public void updateBannerListView() {
        // The list is final because the banner click listener captures it for position lookups.
        final List<GetNewsListResult> msgs = presenter.getBannerListData();

        List<String> titles = new ArrayList<>();
        // A null or empty list hides the banner; otherwise one title is collected per item in the
        // same order as msgs.
        if (msgs != null && msgs.size() > 0) {
            for (GetNewsListResult item : msgs) {
                titles.add(item.title);
            }

            banner.update(msgs, titles);
            banner.setVisibility(View.VISIBLE);
            banner.start();

            // The click position indexes into the captured msgs list, so it matches the order
            // passed to update.
            banner.setOnBannerListener(position -> openBannerItem(msgs, position));
        } else {
            banner.setVisibility(View.GONE);
        }
    }

    /**
     * 跳转到对应类型
     */
    private void openBannerItem(final List<GetNewsListResult> msgs, int position) {
        // Throws if position is outside msgs.
        GetNewsListResult data = msgs.get(position);
        ChoiceSkip.routeNewsItem(mActivity, data);
    }

    @Override
    public void updateNewsListView(int requestPage) {
        List<GetNewsListResult> msgs = presenter.getNewsListData();
        // A null result counts as zero items.
        int msgLen = msgs != null ? msgs.size() : 0;

        newsAdapter.loadMoreComplete();

        //如果小于一页，就不启动加载更多
        if (msgLen < 10) {
            newsAdapter.loadMoreEnd(false);
        }

        // Page 1 ends the refresh and replaces all data, then turns off load-more when the rows
        // don't fill the screen; later pages append only when they brought items.
        if (requestPage == 1) {
            refreshLayout.refreshComplete(true);
            newsAdapter.setNewData(msgs);
            newsAdapter.disableLoadMoreIfNotFullPage();
        } else {
            if (msgLen > 0) {
                newsAdapter.addData(msgs);
            }
        }
    }

    /**
     * 更新快讯公告栏数据
     */
    @Override
    public void updatePublicNoticeView() {
        // Each call replaces the views in the flipper (a refresh brings the notices again).
        noticeFlipper.removeAllViews();
        // A null or empty result hides the notice bar after clearing it.
        List<GetNewsListResult> msgs = presenter.getNoticeData();
        if (msgs != null && msgs.size() > 0) {
            noticeFlipper.setVisibility(View.VISIBLE);
            for (GetNewsListResult data : msgs) {
                View view = getLayoutInflater().inflate(R.layout.news_layout_flash_view, noticeFlipper, false);
                TextView textView = view.findViewById(R.id.mTitle);
                textView.setText(data.title);

                // Each view captures its own notice, so a tap routes to that item.
                view.setOnClickListener(v -> openNoticeItem(data, v));
                noticeFlipper.addView(view);
            }

            // One notice is shown still; flipping starts only with two or more.
            if (noticeFlipper.getChildCount() > 1) {
                noticeFlipper.startFlipping();
            }
        } else {
            noticeFlipper.setVisibility(View.GONE);
        }
    }

    @Override
    public View getStatueLayout(int viewIndex) {
        return null;
    }

    /**
     * 跳转到对应类型
     */
    private void openNoticeItem(GetNewsListResult data, View v) {
        ChoiceSkip.routeNewsItem(mActivity, data);
    }
}
