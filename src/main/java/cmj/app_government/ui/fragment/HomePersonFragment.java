/*
 * Shows a paged, pull-to-refresh list of person entries and opens a detail screen for a tapped
 * entry. initData creates a PersonListPresenter with this fragment. The presenter comes back
 * through setPresenter, which calls bindPresenter at once. Refresh resets pageIndex to 1, and
 * load-more increments it before calling requestData. updateActiveList then reads
 * getActiveListData and uses pageIndex to decide whether to replace or append. An empty result
 * goes through getEmptyData, which stops paging and refreshing before the empty state is shown.
 */
package cmj.app_government.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import animation.AdapterAnimation;

import cmj.app_government.R;
import cmj.app_government.adapter.PersonListAdapter;
import cmj.app_government.mvp.contract.PersonListContract;
import cmj.app_government.ui.person.PersonDetailActivity;
import cmj.app_government.util.SimpleDividerItemDecoration;
import cmj.baselibrary.common.BaseFragment;
import cmj.baselibrary.data.result.GovernPersonListResult;
import cmj.baselibrary.weight.refreshlayout.RefreshLayout;
import cmj.baselibrary.weight.statuslayoutmanager.OnStatusChildClickListener;

import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

import app.government.presenter.PersonListPresenter;

import app.util.DensityUtil;

public class HomePersonFragment extends BaseFragment implements PersonListContract.View {

    public RecyclerView recyclerView;
    public RefreshLayout refreshLayout;
    public PersonListAdapter adapter;

    /**
     * Page last requested. The value 1 makes updateActiveList replace the adapter's data, and any
     * larger value makes it append.
     */
    public int pageIndex = 1; //默认从第一页开始请求
    public PersonListContract.Presenter presenter;

    @Override
    public void setPresenter(PersonListContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    /**
     * Built with no explicit Looper, so messages run on the thread that created the fragment. Only
     * what 1 is handled.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                showEmptyState();
            }
        }
    };

    @Override
    public void getEmptyData() {
        refreshLayout.setNoMoreData(true);
        refreshLayout.setDisableRefresh(true);
        handler.sendEmptyMessage(1);
    }

    @Override
    public int getLayoutId() {
        return R.layout.govern_base_refresh_view;
    }

    @Override
    public View getStatueLayout(int i) {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        new PersonListPresenter(this);
    }

    @Override
    public void initView() {
        refreshLayout = contentView.findViewById(R.id.govern_base_refresh);
        refreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                // Reset before the request so that updateActiveList treats the reply as a fresh
                // first page and replaces the list.
                pageIndex = 1;
                presenter.requestData(1);
            }

            @Override
            public void onRefreshComplete(boolean isSuccessful) {
            }
        });

        //RecyclerView数据
        recyclerView = contentView.findViewById(R.id.govern_base_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new SimpleDividerItemDecoration(getContext(),
                ContextCompat.getDrawable(getContext(), R.drawable.line_divider), DensityUtil.dpToPx(getContext(), 1.0F)));

        //开启动画
        adapter = new PersonListAdapter(null);
        adapter.setLoadMoreView(new AdapterAnimation());
        adapter.openLoadAnimation(1);
        adapter.bindToRecyclerView(recyclerView);
        // Load-more advances the page before requesting, so after page 1 the first trigger asks
        // for page 2.
        adapter.setOnLoadMoreListener(() -> {
            pageIndex += 1;
            presenter.requestData(pageIndex);
        }, recyclerView);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // The cast relies on the adapter holding GovernPersonListResult items. The whole item
            // is passed as a Serializable under PERSON_DATA.
            GovernPersonListResult item = (GovernPersonListResult) adapter.getItem(position);
            Bundle bundle = new Bundle();
            bundle.putSerializable("PERSON_DATA", item);
            Intent intent = new Intent(getContext(), PersonDetailActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        });
        //加载
        initStatusLayout(recyclerView, R.drawable.wu_jigou, "暂时没有内容哦", new OnStatusChildClickListener() {
            @Override
            public void onCustomerChildClick(View v) {
            }

            @Override
            public void onEmptyChildClick(View view) {
                // Retrying from the empty or error view rebinds the presenter instead of
                // requesting the current page.
                presenter.bindPresenter();
            }

            @Override
            public void onErrorChildClick(View view) {
                presenter.bindPresenter();
            }
        });
        // Loading stays visible until updateActiveList shows the success layout or getEmptyData
        // shows the empty state.
        showLoadingState();
    }

    @Override
    public void updateActiveList() {
        showSuccessLayout();
        List<GovernPersonListResult> data = presenter.getActiveListData();
        int dataSize = data != null ? data.size() : 0;
        //如果是加载的最后一页，调用下面的方法
        adapter.loadMoreComplete();
        if (dataSize < 20) {
            adapter.loadMoreEnd(false);
        }
        if (pageIndex == 1) {
            refreshLayout.setNoMoreData(true);
            adapter.setNewData(data);
            adapter.disableLoadMoreIfNotFullPage();
        } else {
            if (dataSize > 0) {
                adapter.addData(data);
            }
        }
    }
}
