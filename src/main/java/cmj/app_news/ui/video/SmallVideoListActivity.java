/*
 * Shows short videos in a two-column grid with pull-to-refresh and load more, and opens the
 * details screen for a tapped item. initView builds the adapter, which initData needs when it
 * registers the click listener, and initData then creates the presenter. Refresh requests page 1,
 * load more increments page, and updateAdapter either replaces or appends the presenter's results.
 */
package cmj.app_news.ui.video;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cmj.app_news.R;
import cmj.app_news.adapter.SmallVideoListAdapter;
import cmj.app_news.ui.video.contract.SmallVideoListContract;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.result.GetVideoListDataResult;
import cmj.baselibrary.weight.refreshlayout.RefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.xiaojinzi.component.impl.Router;

import video.presenter.SmallVideoListPresenter;

import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

/**
 * 迷你视频列表
 */
public class SmallVideoListActivity extends BaseActivity implements SmallVideoListContract.View {

    public SmallVideoListContract.Presenter presenter;
    public SmallVideoListAdapter adapter;
    public RefreshLayout refreshLayout;
    /**
     * Page last requested, counted from 1.
     */
    public int page = 1;

    @Override
    public int getLayoutId() {
        return R.layout.news_activity_small_video_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        new SmallVideoListPresenter(this);
        // Must follow initView, where adapter is created.
        adapter.setOnItemClickListener((adapter, view, position) -> onVideoItemClick(adapter, view, position));
    }

    /**
     * 点击跳转视频详情
     */
    private void onVideoItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Reads the item from this.adapter and sends its vid to SmallVideoDetails, which reads the
        // same "vid" key.
        GetVideoListDataResult getVideoListDataResult = (GetVideoListDataResult) this.adapter.getData().get(position);
        Router.with(this)
                .host("news")
                .path("SmallVideoDetails")
                .putString("vid", getVideoListDataResult.getVid())
                .forward();
    }

    @Override
    public View getStatueLayout(int id) {
        return null;
    }

    @Override
    public void initView() {
        refreshLayout = findViewById(R.id.mRefreshLayout);
        refreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                // Resets page to 1 and requests the first page again.
                presenter.requestSmallVideoData(page = 1);
            }

            @Override
            public void onRefreshComplete(boolean isSuccessful) {
                // 加载完成，这里什么都不需要做
            }
        });
        RecyclerView recyclerView = findViewById(R.id.mRecyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new SmallVideoListAdapter();
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnLoadMoreListener(this::loadNextPage, recyclerView);
    }

    /**
     * 加载下一页
     */
    private void loadNextPage() {
        presenter.requestSmallVideoData(++page);
    }

    @Override
    public void setPresenter(SmallVideoListContract.Presenter presenter) {
        this.presenter = presenter;
        presenter.bindPresenter();
    }

    @Override
    public void updateAdapter(int page) {
        // The page argument, not the field, decides between replacing on page 1 and appending.
        List<GetVideoListDataResult> result = presenter.getSamllVideoData();
        int number = 0;
        if (result != null) {
            number = result.size();
        }
        adapter.loadMoreComplete();
        // Fewer than 10 items ends loading, e.g. 7 items on page 2 are appended and no further
        // page is asked for.
        if (number < 10) {
            //判断是否last page
            adapter.loadMoreEnd(false);
        }
        if (page == 1) {
            // Ends the refresh animation and replaces the data; disableLoadMoreIfNotFullPage stops
            // load more when the items do not fill the screen.
            refreshLayout.refreshComplete(true);
            adapter.setNewData(result);
            adapter.disableLoadMoreIfNotFullPage();
        } else if (number > 0) {
            adapter.addData(result);
        }
    }
}
