/*
 * Shows a live event's host speeches in a pull-to-refresh list that loads more pages, opens a
 * speech's images in a viewer, and plays videos inline. initData builds a LiveHostSpeakPresenter,
 * and setPresenter stores it and calls bindPresenter. The presenter's results come back through
 * updateView and updateToppingView, which read its lists through getHostData and getToppingData.
 * The page field is shared: refresh resets it, load-more increments it, and updateView uses it to
 * choose between replacing and appending. A single GSYVideoHelper is shared with the adapter, a
 * scroll listener, and the back-press handlers.
 */
package cmj.app_news.ui.live;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Point;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.live.presenter.LiveHostSpeakPresenter;
import app.util.StatusBarUtils2;
import cmj.app_news.R;
import cmj.app_news.adapter.LiveDetailsAdapter;
import cmj.app_news.ui.live.contract.LiveDetailsFragmentContract;
import cmj.app_news.ui.live.liveupdate.UpdateLiveHost;
import cmj.app_news.ui.news.ScanNewsImageActivity;
import cmj.app_news.ui.video.VideoListAdapter;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.common.BaseFragment;
import cmj.baselibrary.common.BaseTranslucentFragmentActivity;
import cmj.baselibrary.data.result.GetLiveHostSpeakResult;
import cmj.baselibrary.weight.refreshlayout.RefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.utils.GSYVideoHelper;

import java.util.Arrays;
import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

import video.LiveVideoHelper;

import animation.AdapterAnimation;

/**
 * 直播详情
 */
public class LiveDetailsFragment extends BaseFragment implements UpdateLiveHost, LiveDetailsFragmentContract.View {

    public RefreshLayout refreshLayout;
    public RecyclerView recyclerView;

    public LiveDetailsAdapter adapter;
    /**
     * Page of host speeches last requested; while it is 1, updateView treats the result as a fresh
     * first page.
     */
    public int page = 1;
    public LinearLayoutManager layoutManager;
    /**
     * The adapter gets this same helper, so the scroll listener and back handlers see the playback
     * the rows started.
     */
    public GSYVideoHelper videoHelper;//详情播放

    public LiveDetailsFragmentContract.Presenter presenter;

    public LiveDetailsFragment() {
    }

    /**
     * Puts liveid and state into the arguments bundle under the same keys that initData reads.
     */
    public static LiveDetailsFragment newInstance(String liveId, int state) {

        Bundle args = new Bundle();
        args.putString("liveid", liveId);
        args.putInt("state", state);
        LiveDetailsFragment fragment = new LiveDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public int getLayoutId() {
        return R.layout.base_fragment_public_list;
    }

    @Override
    public View getStatueLayout(int type) {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Reads liveid and state only from the saved-state bundle, so without one no presenter is
        // built and the list stays empty.
        if (savedInstanceState != null) {
            String liveId = savedInstanceState.getString("liveid");
            int state = savedInstanceState.getInt("state");
            if (state == 1) {
                // When state is 1, pull-to-refresh is turned off for this list.
                refreshLayout.setDisableRefresh(true);
            }
            //注册更新主持人发言的接口
            ((LiveDetailsActivity) mActivity).setUpdateHost(this);
            // The instance is not kept here; the presenter field is filled only when setPresenter
            // is called.
            new LiveHostSpeakPresenter(this, liveId, state);

        }
    }

    @Override
    public void initView() {
        refreshLayout = contentView.findViewById(R.id.mRefreshLayout);
        recyclerView = contentView.findViewById(R.id.mRecyclerView);
        layoutManager = new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // Starts with no data; rows arrive later through setNewData or addData.
        adapter = new LiveDetailsAdapter(null, recyclerView);
        adapter.setLoadMoreView(new AdapterAnimation());
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            onItemChildClick(adapter1, view, position);
        });
        // The load-more callback fires when the list is scrolled to its end and goes through
        // loadNextPage, which can ignore it.
        adapter.setOnLoadMoreListener(this::loadNextPage, recyclerView);
        refreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                // Resets to page 1 so the next updateView replaces the list; bindPresenter then
                // reloads from the presenter.
                page = 1;
                presenter.bindPresenter();
            }

            @Override
            public void onRefreshComplete(boolean isSuccess) {

            }
        });

        //初始化Video
        videoHelper = new GSYVideoHelper(mActivity);
        GSYVideoHelper.GSYVideoHelperBuilder gsyVideoOptionBuilder = new GSYVideoHelper.GSYVideoHelperBuilder();
        // Every player built from this builder shares these callbacks, because the same builder
        // goes to both the helper and the adapter.
        gsyVideoOptionBuilder.setVideoAllCallBack(new video.SimpleVideoCallback() {
            @Override
            public void onAutoComplete(String url, Object... objects) {
                super.onAutoComplete(url, objects);
                if (videoHelper != null) {
                    // When playback ends while the video is shown in the small floating window,
                    // the window is returned to its normal row.
                    videoHelper.smallVideoToNormal();
                }
            }

            @Override
            public void onEnterFullscreen(String url, Object... objects) {
                // Going fullscreen forces landscape and hides the status bar. Quitting fullscreen
                // restores portrait and shows the status bar again.
                if (mActivity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
                StatusBarUtils2.hideStatusBar(mActivity);
            }

            @Override
            public void onQuitFullscreen(String url, Object... objects) {
                if (mActivity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                StatusBarUtils2.showStatusBar(mActivity);
            }
        });
        videoHelper.setGsyVideoOptionBuilder(gsyVideoOptionBuilder);
        adapter.setVideoHelper(videoHelper, gsyVideoOptionBuilder);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public int firstVisiblePosition;
            public int lastVisiblePosition;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                // Acts only while a video is playing (position 0 or more) and the helper's play
                // tag is VideoListAdapter's simple name.
                if (videoHelper.getPlayPosition() >= 0 && videoHelper.getPlayTAG().equals(VideoListAdapter.class.getSimpleName())) {
                    int position = videoHelper.getPlayPosition();
                    // If the playing row has scrolled out of the visible range, the video moves to
                    // a small window; when the row comes back into view, it returns to the row.
                    if (position < firstVisiblePosition || position > lastVisiblePosition) {
                        if (!videoHelper.isSmall() && !videoHelper.isFull()) {
                            // The window is 150dp wide with a 16:9 height. For example, if 150dp
                            // comes to 450 px, the height is 450 * 9 / 16 = 4050 / 16 = 253 px,
                            // since integer division drops the fraction.
                            int size = CommonUtil.dip2px(mActivity, 150);
                            videoHelper.showSmallVideo(new Point(size, size * 9 / 16), false, true);
                        }
                    } else {
                        if (videoHelper.isSmall()) {
                            videoHelper.smallVideoToNormal();
                        }
                    }
                }
            }
        });

        //处理视频返回
        Activity activity = mActivity;
        // The back listener is chosen by activity type; either handler first leaves fullscreen
        // video before a normal back press.
        if (activity instanceof BaseTranslucentFragmentActivity) {
            ((BaseTranslucentFragmentActivity) activity).setOnBackListener(this::handleFullscreenBack);
        } else if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).setOnBackListener(this::handleFullscreenBackPress);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the shared GSYVideoManager player when the fragment leaves the foreground.
        com.shuyu.gsyvideoplayer.GSYVideoManager.onPause();
    }

    /**
     * 打开图片浏览器
     */
    public final void openImageViewer(BaseQuickAdapter adapter, int position, int imageSeletIndex) {
        // Builds the viewer's array from element 0 of each image entry on the tapped speech, and
        // imageSeletIndex picks the starting image.
        GetLiveHostSpeakResult data = (GetLiveHostSpeakResult) adapter.getItem(position);
        String[] imgsArr = new String[data.getImage().size()];
        for (int i = 0; i < data.getImage().size(); i++) {
            imgsArr[i] = data.getImage().get(i)[0];
        }
        startActivity(ScanNewsImageActivity.createIntent(mActivity, imgsArr, imageSeletIndex));
    }

    /**
     * 上拉加载更多
     */
    private void loadNextPage() {
        // Requests the next page only when the adapter holds at least 10 items. With fewer items
        // the page number stays the same and no request is sent.
        if (adapter.getItemCount() >= 10) {
            presenter.requestHostSpeak(++page);
        }
    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        int id = view.getId();
        // The three image views map to viewer start indexes 0, 1 and 2. Taps on other child views
        // are ignored.
        if (id == R.id.mImageOne) {
            //点击第一张图片
            openImageViewer(adapter, position, 0);
        } else if (id == R.id.mImageTwo) {
            //点击第二张图片
            openImageViewer(adapter, position, 1);
        } else if (id == R.id.mImageThree) {
            //点击第三张图片
            openImageViewer(adapter, position, 2);
        }
    }

    //刷新新建的发言
    @Override
    public void updateHostItem(GetLiveHostSpeakResult data) {
        //是否需要滚动到第一个位置
        if (adapter.getItemCount() > 0) {
            // Checks whether the first row is fully visible before inserting, so the list follows
            // the new item only if the user was already at the top.
            boolean isTop = (((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition()) == 0 ? true : false;
            // A pinned first row (istop 1) stays first: a new speech that is not pinned goes in at
            // index 1. In every other case it goes in at index 0.
            adapter.addData(adapter.getData().get(0).getIstop() == 1 && data.getIstop() != 1 ? 1 : 0, data);
            if (isTop) {
                recyclerView.scrollToPosition(0);
            }
        } else {
            // With an empty adapter there is no first row to compare against, so the list becomes
            // just this speech.
            adapter.setNewData(Arrays.asList(data));
        }
    }

    @Override
    public void updateToppingView() {
        // The pinned data replaces the whole list.
        List<GetLiveHostSpeakResult> hostData = presenter.getToppingData();
        adapter.setNewData(hostData);
    }

    @Override
    public void updateView() {
        List<GetLiveHostSpeakResult> hostData = presenter.getHostData();

        int size;
        if (hostData != null) {
            size = hostData.size();
        } else {
            size = 0;
        }

        // On page 1, a list holding exactly one item is kept and the page is appended after it. A
        // list of any other size is replaced.
        if (page == 1) {
            if (adapter.getData().size() == 1) {
                adapter.addData(hostData);
            } else {
                adapter.setNewData(hostData);
            }
            refreshLayout.refreshComplete();
        } else {
            // On later pages a non-empty result is appended, and an empty one just ends the
            // loading state.
            if (size > 0) {
                adapter.addData(hostData);
            } else {
                adapter.loadMoreComplete();
            }
        }
        // A result of fewer than 10 items, for example 7, is taken as the last page and stops
        // further load-more.
        if (size < 10) {
            adapter.loadMoreEnd(false);
        }
    }

    private boolean handleFullscreenBack() {
        // Returns true to consume the back press when the video is fullscreen, and false so the
        // activity handles back as usual.
        if (videoHelper.isFull()) {
            videoHelper.backFromFull();
            return true;
        }
        return false;
    }

    private boolean handleFullscreenBackPress() {
        if (videoHelper.isFull()) {
            videoHelper.backFromFull();
            return true;
        }
        return false;
    }

    @Override
    public void setPresenter(LiveDetailsFragmentContract.Presenter presenter) {
        this.presenter = presenter;
        // Binding happens right after storing, so the presenter may call back into updateView at
        // once.
        presenter.bindPresenter();
    }
}
