/*
 * Shows the signed-in user's prizes as a paged, pull-to-refresh list. Refresh and load-more both
 * go through presenter.requestData with a page number. The presenter answers by calling
 * updateMineLotteryList, which reads the rows back from the presenter and either replaces or
 * extends the adapter's data. Tapping a row opens MineLotteryDetailActivity with that row's winner
 * id.
 */
package cmj.app_square.ui;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cmj.app_square.R;
import cmj.app_square.adapter.MineLotteryListAdapter;
import cmj.app_square.contract.MineLotteryListContract;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.result.GetMineLotteryListResult;
import cmj.baselibrary.weight.refreshlayout.RefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

import app.presenter2.MineLotteryListPresenter;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

import app.util.ActivityNavigator;
import animation.AdapterAnimation;

public class MineLotteryListActivity extends BaseActivity implements MineLotteryListContract.View {

    public RefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public MineLotteryListAdapter adapter;

    public MineLotteryListContract.Presenter presenter;
    /**
     * Last page requested. A refresh sets it back to 1, and each load-more pre-increments it.
     */
    public int page = 1;

    @Override
    public int getLayoutId() {
        return R.layout.square_activity_mine_lottery_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        new MineLotteryListPresenter(this);
    }

    @Override
    public void initView() {
        refreshLayout = findViewById(R.id.mine_lottery_mRefreshLayout);
        refreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefreshBegin(boolean b) {
                // Reset before requesting so the next load-more asks for page 2.
                page = 1;
                presenter.requestData(1);
            }

            @Override
            public void onRefreshComplete(boolean b) {

            }
        });

        recyclerView = findViewById(R.id.mine_lottery_mRecyclerView);
        //设置线性布局
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        adapter = new MineLotteryListAdapter(null);
        adapter.setLoadMoreView(new AdapterAnimation());
        adapter.openLoadAnimation(1);
        adapter.bindToRecyclerView(recyclerView);

        // Triggered at the end of the list. Each call requests the page after the last one
        // requested.
        adapter.setOnLoadMoreListener(() -> loadNextPage(),recyclerView);

        adapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
    }

    private void loadNextPage() {
        presenter.requestData(++page);
    }

    /**
     * The item comes from the adapter, which holds every page loaded so far.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        GetMineLotteryListResult item = (GetMineLotteryListResult) adapter.getItem(position);
        Bundle bundle = new Bundle();
        // The winner id travels under EXTRA_LOTTERY_ID, the key that the detail screen reads.
        bundle.putString(MineLotteryDetailActivity.EXTRA_LOTTERY_ID,
                item.getWinnerid());
        ActivityNavigator.startWithExtras(bundle, MineLotteryDetailActivity.class);
    }

    @Override
    public void updateMineLotteryList(int pageIndex) {
        // Rows come from the presenter rather than from the parameter, and a null list counts as
        // length 0.
        List<GetMineLotteryListResult> resultList = presenter.getMineLotteryList();

        int length = resultList != null ? resultList.size() : 0;

        adapter.loadMoreComplete();

        // Fewer than 20 rows marks the last page. For example, 7 rows stops load-more, while 20
        // keeps it on.
        if (length < 20) {
            adapter.loadMoreEnd(false);
        }

        // Page 1 replaces the whole list and ends the refresh animation. Later pages are appended
        // only when they are non-empty.
        if (pageIndex == 1) {
            refreshLayout.refreshComplete(true);
            adapter.setNewData(resultList);
            adapter.disableLoadMoreIfNotFullPage();
        } else {
            if (length > 0) {
                adapter.addData(resultList);
            }
        }
    }

    @Override
    public void setPresenter(MineLotteryListContract.Presenter presenter) {
        this.presenter = presenter;
        presenter.bindPresenter();
    }

    @Override
    public View getStatueLayout(int type) {
        return null;
    }
}
