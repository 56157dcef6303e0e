/*
 * Shows a paged, vertically scrolling list of videos that can play inline, with pull-to-refresh
 * and load-more. initData builds a VideoListPresenter from the "data" argument, and the presenter
 * held via setPresenter serves every list request through requestVideoList(page). Results come
 * back through updateView, which reads presenter.getVideoListData() and either replaces or appends
 * adapter data. A single GSYVideoHelper, built in initView and shared with the adapter, moves into
 * a floating small window when its playing row scrolls out of view and returns when the row is
 * visible again. It also drives fullscreen orientation and is released on refresh and on destroy.
 */
package cmj.app_news.ui.video;

import android.content.pm.ActivityInfo;
import android.graphics.Point;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cmj.app_news.R;
import cmj.app_news.ui.video.contract.VideoListFragmentContract;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.common.BaseFragment;
import cmj.baselibrary.common.BaseTranslucentFragmentActivity;
import cmj.baselibrary.data.result.GetVideoListDataResult;
import cmj.baselibrary.weight.refreshlayout.RefreshLayout;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.utils.GSYVideoHelper;
import com.xiaojinzi.component.impl.Router;

import video.presenter.VideoListPresenter;

import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

import app.util.StatusBarUtils2;

import animation.AdapterAnimation;

import video.SimpleVideoCallback;

import helper.CustomVideoHelper;

@SuppressWarnings("ALL")
public class VideoListFragment extends BaseFragment implements VideoListFragmentContract.View {

    public RefreshLayout refreshLayout;
    public LinearLayoutManager layoutManager;
    public VideoListAdapter adapter;
    /**
     * Page sent to the presenter: the refresh listener resets it to 1, and the load-more listener
     * increments it before each request.
     */
    public int page = 1;
    public VideoListFragmentContract.Presenter presenter;
    /**
     * Built in initView after the refresh listener is registered; the refresh, scroll and back
     * callbacks all dereference it without a null check.
     */
    public GSYVideoHelper videoHelper;


    /**
     * The int is stored under "data" and read back in initData; a fragment built without these
     * arguments gets null from getArguments() there.
     */
    public static VideoListFragment newInstance(int data) {
        Bundle bundle = new Bundle();
        bundle.putInt("data",data);
        VideoListFragment fragment = new VideoListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Stores the presenter and binds it at once; updateView and every listener use this field, so
     * it must be set before any refresh or load-more fires.
     */
    @Override
    public void setPresenter(VideoListFragmentContract.Presenter presenter) {
        this.presenter = presenter;
        presenter.bindPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.base_fragment_public_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        new VideoListPresenter(this,getArguments().getInt("data"));
    }

    @Override
    public void initView() {
        refreshLayout = contentView.findViewById(R.id.mRefreshLayout);
        RecyclerView recyclerView = contentView.findViewById(R.id.mRecyclerView);
        layoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // Starts empty; rows arrive only through setNewData or addData in updateView.
        adapter = new VideoListAdapter(null);
        adapter.setLoadMoreView(new AdapterAnimation());
        adapter.openLoadAnimation(1);
        adapter.bindToRecyclerView(recyclerView);
        // Pre-increment means the first load-more after page 1 requests page 2.
        adapter.setOnLoadMoreListener(() -> presenter.requestVideoList(++page),recyclerView);
        adapter.setOnItemClickListener((adapter, itemView, position) -> {
            GetVideoListDataResult item = (GetVideoListDataResult) adapter.getItem(position);
            // getItem can yield null for a position outside the data, so the router is called only
            // for a real item, passing its vid to news/video_videodetails.
            if(item != null) {
                Router
                        .with(this)
                        .host("news")
                        .path("video_videodetails")
                        .putString("vid",item.getVid())
                        .forward();
            }
        });

        refreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                // The assignment inside the call resets page to 1 before the request. The player
                // is then pulled back from the small window, paused and released, so nothing keeps
                // playing over data that is about to be replaced.
                presenter.requestVideoList(page = 1);
                videoHelper.smallVideoToNormal();
                GSYVideoManager.onPause();
                videoHelper.releaseVideoPlayer();
            }
            @Override
            public void onRefreshComplete(boolean isSuccessful) {

            }
        });

        videoHelper = new GSYVideoHelper(mActivity);
        GSYVideoHelper.GSYVideoHelperBuilder videoHelperBuilder = new GSYVideoHelper.GSYVideoHelperBuilder();
        videoHelperBuilder.setVideoAllCallBack(new SimpleVideoCallback(){
            @Override
            public void onAutoComplete(String url, Object... objects) {
                super.onAutoComplete(url, objects);
                if(videoHelper != null) {
                    videoHelper.smallVideoToNormal();
                }
            }

            @Override
            public void onEnterFullscreen(String url, Object... objects) {
                // Entering fullscreen forces landscape and lays the status bar over content;
                // onQuitFullscreen undoes both with portrait and a transparent bar.
                if (mActivity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
                StatusBarUtils2.makeStatusBarOverlay(mActivity);
            }

            @Override
            public void onQuitFullscreen(String url, Object... objects) {
                if (mActivity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                StatusBarUtils2.makeStatusBarTransparent(mActivity);
            }
        });
        videoHelper.setGsyVideoOptionBuilder(videoHelperBuilder);
        adapter.setPlayerHelper(videoHelper,videoHelperBuilder);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public int firstVisiblePosition, lastVisiblePosition;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                // A negative play position means nothing is playing. Otherwise the listener acts
                // only when the play tag equals VideoListAdapter's simple class name.
                if(videoHelper.getPlayPosition() >= 0) {
                    String videoPlayTag = videoHelper.getPlayTAG();
                    if (videoPlayTag.equals(VideoListAdapter.class.getSimpleName())) {
                        int position = videoHelper.getPlayPosition();
                        // The playing row lies outside the range from first to last visible
                        // position. It gets a small window unless one is already shown or playback
                        // is fullscreen. Width is 150dp, and height is width * 9 / 16 in integer
                        // math, e.g. 300 px wide gives 168 px high.
                        if (!(position >= firstVisiblePosition && position <= lastVisiblePosition)) {
                            if (!videoHelper.isSmall() && !videoHelper.isFull()) {
                                int size = CommonUtil.dip2px(mActivity, 150);
                                videoHelper.showSmallVideo(new Point(size, size * 9 / 16), false, true);
                            }
                        } else {
                            // The row is visible again, so any small window is merged back into
                            // it.
                            if (videoHelper.isSmall()) {
                                videoHelper.smallVideoToNormal();
                            }
                        }
                    }
                }
            }
        });
        // Back presses are routed through the helper only for these two host types; with any other
        // activity, back does not leave fullscreen here.
        if(mActivity instanceof BaseTranslucentFragmentActivity) {
            ((BaseTranslucentFragmentActivity) mActivity).setOnBackListener(() -> handleBackFromFullscreen());
        }else if(mActivity instanceof BaseActivity){
            ((BaseActivity) mActivity).setOnBackListener(() -> handleBackPressFromFullscreen());
        }

    }

    /**
     * Returns true only after leaving fullscreen; when not fullscreen, it returns false and does
     * nothing.
     */
    private boolean handleBackFromFullscreen() {
        if(videoHelper.isFull()){
            videoHelper.backFromFull();
            return true;
        }
        return false;
    }

    /**
     * 全屏全面板处于前台时，进行拦截
     */
    private boolean handleBackPressFromFullscreen() {
        // Same check as handleBackFromFullscreen, registered for BaseActivity hosts.
        if(videoHelper.isFull()){
            videoHelper.backFromFull();
            return true;
        }
        return false;
    }

    @Override
    public View getStatueLayout(int layout_state) {
        return null;
    }

    /**
     * Type 1 is a refresh: the whole list is replaced and the refresh indicator stopped, with no
     * page-size check. Any other type appends. A page of fewer than 10 items ends load-more, e.g.
     * 7 items are appended and then loadMoreEnd is called. An empty or null list appends nothing
     * and also ends load-more.
     */
    @Override
    public void updateView(int type) {
        int size = 0;
        List<GetVideoListDataResult> list = presenter.getVideoListData();
        if(list != null){
            size = list.size();
        }
        if(type == 1){
            adapter.setNewData(list);
            refreshLayout.refreshComplete();
        } else {
            if(size > 0){
                adapter.addData(list);
            }
            if(size < 10){
                adapter.loadMoreEnd(false);
            }else{
                adapter.loadMoreComplete();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the global player, so a video does not keep playing while the fragment is not in
        // the foreground.
        GSYVideoManager.onPause();
    }

    @Override
    public void onDestroy() {
        // The small window is merged back before this helper's player is released. Then every
        // player is released, all before super.onDestroy.
        if (videoHelper != null) {
            videoHelper.smallVideoToNormal();
            videoHelper.releaseVideoPlayer();
        }
        GSYVideoManager.releaseAllVideos();
        super.onDestroy();
    }
}
