/*
 * Shows a paged, refreshable video list whose items play inline through one shared GSYVideoHelper.
 * The presenter is handed in through setPresenter. Refresh and load-more both call
 * presenter.requestData with a page number held in pageIndex, and the presenter answers through
 * updateVideoListView, which replaces the data for page 1 and appends data for later pages. A
 * scroll listener moves the playing item into a small floating window when it leaves the screen
 * and restores it when it comes back. Fullscreen callbacks switch orientation and status bar
 * style, and the host activity's back listener leaves fullscreen first.
 */
package cmj.app_news.ui.news;

import app.news.presenter.VideoListPresenter;

import android.content.pm.ActivityInfo;
import android.graphics.Point;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.StatusBarUtils2;

import cmj.app_news.R;
import cmj.app_news.adapter.VideoListAdapter;
import cmj.app_news.ui.news.contract.VideoListFragmentContract;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.common.BaseFragment;
import cmj.baselibrary.common.BaseTranslucentFragmentActivity;
import cmj.baselibrary.data.result.GetVideoListResult;
import cmj.baselibrary.weight.refreshlayout.RefreshLayout;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.utils.GSYVideoHelper;
import com.xiaojinzi.component.impl.Router;

import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

import animation.AdapterAnimation;

public class VideoListFragment extends BaseFragment implements VideoListFragmentContract.View{

    /**
     * Last requested page; load-more pre-increments it, so the first load-more asks for page 2,
     * and refresh resets it to 1.
     */
    public int pageIndex = 1 ;

    public RecyclerView recyclerView ;
    public RefreshLayout refreshLayout ;

    public VideoListAdapter adapter;
    public LinearLayoutManager layoutManager ;
    public GSYVideoHelper videoHelper ;

    public VideoListFragmentContract.Presenter presenter;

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
        new VideoListPresenter(this);
    }

    @Override
    public void initView() {
        refreshLayout = contentView.findViewById(R.id.mRefreshLayout);
        recyclerView = contentView.findViewById(R.id.mRecyclerView);

        layoutManager = new LinearLayoutManager(mActivity,RecyclerView.VERTICAL,false);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new VideoListAdapter();
        adapter.setLoadMoreView(new AdapterAnimation());
        adapter.openLoadAnimation(1);
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnLoadMoreListener(() -> presenter.requestData(++pageIndex),recyclerView);

        adapter.setOnItemClickListener((adapter,view,pos) -> {
            GetVideoListResult videoListResult = (GetVideoListResult) adapter.getItem(pos);
            // A scheme path, when present, takes precedence; otherwise the item opens the news
            // video detail route with its video id.
            if(videoListResult.getSchemepath()!=null){
                Router.with(this).url(videoListResult.getSchemepath()).forward();
            }else {
                Router.with(this).host("news").path("video_videodetails")
                        .putString("vid",videoListResult.getVideoid())
                        .forward();
            }
        });

        refreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener(){
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                pageIndex = 1 ;
                presenter.requestData(pageIndex);

                // Playback is stopped and the player released before the list is replaced, so no
                // video keeps playing for an item that is going away. videoHelper is assigned
                // further down in initView and is read only when a refresh begins.
                GSYVideoManager.onPause();
                videoHelper.releaseVideoPlayer();
            }

            @Override
            public void onRefreshComplete(boolean isSuccessful) {
            }
        });


        videoHelper = new GSYVideoHelper(mActivity);
        GSYVideoHelper.GSYVideoHelperBuilder builder = new GSYVideoHelper.GSYVideoHelperBuilder();

        builder.setVideoAllCallBack(new video.SimpleVideoCallback(){

            @Override
            public void onEnterFullscreen(String url, Object... objects) {
                // Entering fullscreen forces landscape and lets the status bar overlay the video;
                // quitting restores portrait and a transparent bar.
                if(mActivity.getRequestedOrientation()!=ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
                    mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
                StatusBarUtils2.makeStatusBarOverlay(mActivity);
            }

            @Override
            public void onQuitFullscreen(String url, Object... objects) {
                if(mActivity.getRequestedOrientation()!=ActivityInfo.SCREEN_ORIENTATION_PORTRAIT){
                    mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                StatusBarUtils2.makeStatusBarTransparent(mActivity);
            }
        });

        videoHelper.setGsyVideoOptionBuilder(builder);

        // Hands the same helper and builder to the adapter.
        adapter.setVideoHelper(videoHelper,builder);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            public int firstVisiblePosition, lastVisiblePosition;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                if (videoHelper.getPlayPosition() >= 0) {
                    // 播放中的条目滑出屏幕时切换为小窗播放
                    if (videoHelper.getPlayTAG().equals(cmj.app_news.ui.video.VideoListAdapter.class.getSimpleName())) {
                        int position = videoHelper.getPlayPosition();
                        // The playing position is off screen when it lies outside the
                        // first-to-last visible range, e.g. playing 2 while 5 to 9 are visible.
                        if (position < firstVisiblePosition || position > lastVisiblePosition) {
                            if (!videoHelper.isSmall() && !videoHelper.isFull()) {
                                int size = CommonUtil.dip2px(mActivity, 150.0F);
                                // The small window is 150dp wide with a 16:9 height; if dip2px
                                // gives 300 pixels, the height is 300*9/16 = 168 by integer
                                // division.
                                videoHelper.showSmallVideo(new Point(size, size * 9 / 16), false, true);
                            }
                        } else {
                            if (videoHelper.isSmall()) {
                                videoHelper.smallVideoToNormal();
                            }
                        }
                    }
                }
            }
        });

        if(mActivity instanceof BaseTranslucentFragmentActivity){
            BaseTranslucentFragmentActivity translucentActivity = (BaseTranslucentFragmentActivity)mActivity;
            // Both host types get a back handler that returns true only when it leaves fullscreen,
            // and false when no fullscreen video is shown.
            translucentActivity.setOnBackListener(() -> handleFullscreenBack());
        }else if(mActivity instanceof BaseActivity){
            BaseActivity activity = (BaseActivity) mActivity;
            activity.setOnBackListener(() -> handleFullscreenBackAlt());
        }
    }

    private boolean handleFullscreenBack() {
        if (videoHelper.isFull()) {
            videoHelper.backFromFull();
            return true ;
        }
        return false ;
    }

    private boolean handleFullscreenBackAlt(){
        if(videoHelper.isFull()){
            videoHelper.backFromFull();
            return true ;
        }
        return false ;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the shared GSY playback whenever the fragment leaves the foreground.
        GSYVideoManager.onPause();
    }

    @Override
    public void onDestroy() {
        // Guarded because videoHelper is only created in initView, which may not have run.
        if (videoHelper != null) {
            videoHelper.releaseVideoPlayer();
        }
        super.onDestroy();
    }

    @Override
    public void setPresenter(VideoListFragmentContract.Presenter p) {
        presenter = p ;
        presenter.bindPresenter();
    }

    @Override
    public void updateVideoListView(int requestPage) {
        List<GetVideoListResult> datas = presenter.getVideoListData();
        int dataSize = (datas==null?0:datas.size());
        // A first page replaces the list and ends the pull-to-refresh spinner.
        if(requestPage==1){
            adapter.setNewData(datas);
            refreshLayout.refreshComplete();
        }else {
            if(dataSize>0){
                adapter.addData(datas);
            }
            // 不足一页时, 结束加载更多
            if(dataSize<15){
                adapter.loadMoreEnd(false);
            }else {
                adapter.loadMoreComplete();
            }
        }
    }
}
