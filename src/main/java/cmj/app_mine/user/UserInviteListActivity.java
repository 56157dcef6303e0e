/*
 * Shows the user's invitation list as a pull-to-refresh list, loaded one page at a time. initView
 * builds the refresh layout and adapter, and initData creates the presenter, which is handed back
 * through setPresenter. Refresh resets page to 1 and requests page 1; load-more increments page
 * and requests that page. updateView then replaces or appends based on page.
 */
package cmj.app_mine.user;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cmj.app_mine.R;
import cmj.app_mine.adapter.UserInviteListAdapter;
import cmj.app_mine.contract.UserInviteListContract;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.result.GetUserInviteData;
import cmj.baselibrary.weight.TopHeadView;
import cmj.baselibrary.weight.divider.RecycleViewDivider;
import cmj.baselibrary.weight.refreshlayout.RefreshLayout;

import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

import app.presenter3.UserInviteListPresenter;

public class UserInviteListActivity extends BaseActivity implements UserInviteListContract.View {

    public UserInviteListContract.Presenter presenter;

    public RefreshLayout refreshLayout;
    public UserInviteListAdapter adapter;

    public int page = 1;

    @Override
    public int getLayoutId() {
        // Reuses another screen's layout and sets its own title.
        return R.layout.mine_activity_gold_mall;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        new UserInviteListPresenter(this);
    }

    @Override
    public void initView() {
        TopHeadView headView = findViewById(R.id.mTopHeadView);
        headView.setTitle("我的邀请");

        refreshLayout = findViewById(R.id.mRefreshLayout);
        refreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                // Resets page before requesting, so updateView takes the replace branch.
                UserInviteListContract.Presenter presenter = getPresenter(UserInviteListActivity.this);
                setPage(UserInviteListActivity.this, 1);
                presenter.requestData(1);
            }

            @Override
            public void onRefreshComplete(boolean isSuccessful) {
            }
        });

        RecyclerView recyclerView = findViewById(R.id.mRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, R.drawable.base_divider_line));

        // Created in initView, which must run before initData so that the presenter's updateView
        // finds the adapter.
        adapter = new UserInviteListAdapter();
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnLoadMoreListener(this::loadNextPage, recyclerView);
    }

    @Override
    public View getStatueLayout(int statueState) {
        return null;
    }

    @Override
    public void setPresenter(UserInviteListContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    @Override
    public void updateView() {
        List<GetUserInviteData> list = presenter.getData();
        int dataSize = list != null ? list.size() : 0;

        // Ends the current load first; fewer than 10 items then marks the last page, for example 6
        // items stop further loads.
        adapter.loadMoreComplete();
        if (dataSize < 10) adapter.loadMoreEnd(false);

        if (page == 1) {
            refreshLayout.refreshComplete(true);
            adapter.setNewData(list);
            // The library disables load-more when the first page does not fill the visible list.
            adapter.disableLoadMoreIfNotFullPage();
        } else {
            // Later pages only append when they bring items.
            if (dataSize > 0) adapter.addData(list);
        }
    }

    private void loadNextPage() {
        // Pre-increment, so page already equals the requested number when updateView runs.
        presenter.requestData(++page);
    }

    public static UserInviteListContract.Presenter getPresenter(UserInviteListActivity UserInviteListActivity) {
        return UserInviteListActivity.presenter;
    }

    public static void setPage(UserInviteListActivity UserInviteListActivity, int page) {
        UserInviteListActivity.page = page;
    }
}
