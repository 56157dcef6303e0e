/*
 * Shows paged search results for one keyword. newInstance stores the keyword under ARG_SEARCH_KEY,
 * and initData builds the adapter and refresh listener and creates a SearchResultPresenter for it.
 * search() restarts the same fragment with a new keyword. The presenter answers through
 * updateSearchResultList, which replaces the list for page 1, appends for later pages, and stops
 * load-more when fewer than 10 items come back. Tapping a row opens the report details by its
 * numeric clue id.
 */
package cmj.app_news.ui.report;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import report.presenter.SearchResultPresenter;

import cmj.app_news.R;
import cmj.app_news.adapter.ReportListAdapter;
import cmj.app_news.ui.report.contract.SearchResultContract;
import cmj.baselibrary.common.BaseFragment;
import cmj.baselibrary.data.result.GetReportListResult;
import cmj.baselibrary.gowhere.ChoiceSkip;
import cmj.baselibrary.weight.refreshlayout.RefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

import animation.AdapterAnimation;

public class SearchResultFragment extends BaseFragment implements SearchResultContract.View {

    public static final String ARG_SEARCH_KEY = "SEARCH_KEY";

    public RecyclerView recyclerView;
    public ReportListAdapter adapter;

    public RefreshLayout refreshLayout;

    /**
     * The current keyword, read from the bundle in initData and replaced by search(). It is also
     * passed to the adapter.
     */
    public String keyword;

    public SearchResultContract.Presenter presenter;

    public static SearchResultFragment newInstance(String key) {
        Bundle bundle = new Bundle();
        bundle.putString(ARG_SEARCH_KEY, key);
        final SearchResultFragment fragment = new SearchResultFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.news_fragment_search_result;
    }

    @Override
    public View getStatueLayout(int requestCode) {
        return null;
    }

    @Override
    public void setPresenter(SearchResultContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }


    @Override
    public void initData(Bundle bundle) {
        if (bundle != null) {
            adapter = new ReportListAdapter(null);
            adapter.setLoadMoreView(new AdapterAnimation());
            adapter.openLoadAnimation(1);
            adapter.bindToRecyclerView(recyclerView);
            adapter.setOnLoadMoreListener(this::loadNextPage, recyclerView);
            adapter.setOnItemClickListener(this::onItemClick);
            // Refresh resets page to 1 before requesting, so updateSearchResultList replaces the
            // list rather than appending to it.
            refreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefreshBegin(boolean isRefresh) {
                    page = 1;
                    presenter.requestData(page);
                }

                @Override
                public void onRefreshComplete(boolean isSuccess) {

                }
            });
            keyword = bundle.getString(ARG_SEARCH_KEY);
            adapter.setKeyword(keyword);
            new SearchResultPresenter(this, keyword);
        }
    }

    public int page = 1;

    /**
     * Pre-increment: from page 1, the next request is for page 2.
     */
    private void loadNextPage() {
        presenter.requestData(++page);
    }

    /**
     * Routes with type "baoliaodetail" and the clue id parsed as an int; a non-numeric clueid
     * makes Integer.parseInt throw NumberFormatException.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        GetReportListResult item = (GetReportListResult) adapter.getItem(position);
        //路由
        ChoiceSkip.routeByType(mActivity, "baoliaodetail", Integer.parseInt(item.getClueid()), null, null);
    }

    @Override
    public void initView() {
        refreshLayout = contentView.findViewById(R.id.mRefreshLayout);
        recyclerView = contentView.findViewById(R.id.mRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
    }

    /**
     * Resets page to 1 and clears the rows before the new presenter starts, so the first answer
     * lands on an empty list and replaces it. The adapter must already have been built by
     * initData.
     */
    public void search(String key) {
        keyword = key;
        page = 1;
        adapter.setNewData(null);
        adapter.setKeyword(key);
        //执行搜索
        new SearchResultPresenter(this, key);
    }

    @Override
    public void updateSearchResultList() {
        // Null data counts as 0 items. For example, page 2 with 3 results appends them and ends
        // load-more. Page 1 with 10 results replaces the list, turns load-more off if the rows
        // don't fill the screen, and stops the refresh animation.
        List<GetReportListResult> data = presenter.getData();
        int size = 0;
        if (data != null) {
            size = data.size();
        }
        adapter.loadMoreComplete();
        if (size < 10) {
            adapter.loadMoreEnd(false);
        }
        if (page == 1) {
            adapter.setNewData(data);
            adapter.disableLoadMoreIfNotFullPage();
            refreshLayout.refreshComplete();
        } else {
            if (size > 0) {
                adapter.addData(data);
            }
        }
    }
}
