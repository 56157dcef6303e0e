/*
 * Shows the list of live events with pull-to-refresh and paging, and opens a tapped event either
 * as an external web page or as its live details screen. initData builds a LiveListPresenter, and
 * setPresenter stores it and calls bindPresenter. Refresh and load-more set the page field and ask
 * the presenter for data, and the presenter reports back through updateLiveListView with the page
 * it loaded.
 */
package cmj.app_news.ui.live;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.live.presenter.LiveListPresenter;
import cmj.app_news.R;
import cmj.app_news.adapter.LiveListAdapter;
import cmj.app_news.ui.live.contract.LiveListFragmentCrontract;
import cmj.baselibrary.common.BaseFragment;
import cmj.baselibrary.data.result.GetLiveListResult;
import cmj.baselibrary.data.result.WebMessage;
import cmj.baselibrary.weight.refreshlayout.RefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.xiaojinzi.component.impl.Router;

import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

import animation.AdapterAnimation;

//直播列表
public class LiveListFragment extends BaseFragment implements LiveListFragmentCrontract.View {

    public RefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public LiveListFragmentCrontract.Presenter presenter;
    public LiveListAdapter adapter;
    /**
     * Incremented by load-more and reset to 1 by pull-to-refresh before each request.
     */
    public int page = 1;


    public LiveListFragment() {
    }


    public static LiveListFragment newInstance(int pos) {

        Bundle args = new Bundle();
        args.putInt("data", pos);
        LiveListFragment fragment = new LiveListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setPresenter(LiveListFragmentCrontract.Presenter presenter) {
        this.presenter = presenter;
        presenter.bindPresenter();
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
        // Unlike the detail fragments, this builds its presenter on every initData, with or
        // without saved state.
        new LiveListPresenter(this);
    }

    @Override
    public void initView() {
        refreshLayout = contentView.findViewById(R.id.mRefreshLayout);
        recyclerView = contentView.findViewById(R.id.mRecyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new LiveListAdapter(null);
        adapter.setLoadMoreView(new AdapterAnimation());
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnLoadMoreListener(this::loadNextPage, recyclerView);

        adapter.setOnItemClickListener((adapter1, view, position) -> {
            GetLiveListResult data = (GetLiveListResult) adapter1.getItem(position);
            // The adapter can return null for the position, and such taps are ignored.
            if (data == null) {
                return;
            }
            // With isoutlink 1 the outlink opens in the app's web view route. Otherwise the liveid
            // is passed to the news LiveDetailsVC route.
            if (data.getIsoutlink() == 1) {
                //打开外边链接 需要新开一个WebviewVC
                Router.with(this).host("app").path("ZXWebViewVC").putParcelable("message", new WebMessage(data.getOutlink(), true)).forward();

            } else {
                //打开直播详情页面
                Router.with(this).host("news").path("LiveDetailsVC").putString("liveid", data.getLiveid()).forward();
            }

        });
        //下拉刷新
        refreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                // Restarts from page 1 so the response replaces the list.
                page = 1;
                presenter.requestData(page);
            }

            @Override
            public void onRefreshComplete(boolean isSuccess) {

            }
        });
    }

    /**
     * 上拉加载更多
     */
    private void loadNextPage() {
        // Increments the page before the request, so the first load-more asks for page 2.
        presenter.requestData(++page);
    }

    @Override
    public void updateLiveListView(int page) {
        // The branch below uses the page argument from the presenter, not the field.
        List<GetLiveListResult> liveListData = presenter.getLiveListData();

        int size;
        if (liveListData != null) {
            size = liveListData.size();
        } else {
            size = 0;
        }

        // Page 1 replaces the list and stops the refresh animation; a later page appends only when
        // it is not empty.
        if (page == 1) {
            adapter.setNewData(liveListData);
            refreshLayout.refreshComplete();
        } else {
            if (size > 0) {
                adapter.addData(liveListData);
            }
        }
        // Fewer than 15 items, for example 12, marks the last page, and true hides the end-of-list
        // footer. A full page of 15 or more re-enables load-more.
        if (size < 15) {
            adapter.loadMoreEnd(true);
        } else {
            adapter.loadMoreComplete();
        }

    }
}
