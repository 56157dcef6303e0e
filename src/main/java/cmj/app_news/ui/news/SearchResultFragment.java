/*
 * Shows paged news results for a keyword, with pull-to-refresh and load-more, and opens a tapped
 * result through ChoiceSkip. It is the view of a SearchResultContract presenter: each new
 * presenter gets this view and the keyword, setPresenter stores and binds it, pages are requested
 * by index, and updateSearchResultList pulls the latest page from the presenter. pageIndex holds
 * the page last requested; refresh and search() reset it to 1, and load-more raises it. A page
 * shorter than 10 items ends load-more. Page 1 replaces the list or shows the empty state, and
 * later pages are appended.
 */
package cmj.app_news.ui.news;

import app.news.presenter.SearchResultPresenter;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cmj.app_news.R;
import cmj.app_news.adapter.SeachListAdapter;
import cmj.app_news.ui.news.contract.SearchResultContract;
import cmj.baselibrary.common.BaseFragment;
import cmj.baselibrary.data.result.GetNewsListResult;
import cmj.baselibrary.gowhere.ChoiceSkip;
import cmj.baselibrary.weight.refreshlayout.RefreshLayout;
import cmj.baselibrary.weight.statuslayoutmanager.OnStatusChildClickListener;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

import animation.AdapterAnimation;

public class SearchResultFragment extends BaseFragment implements SearchResultContract.View {

    private String keyword;

    private RefreshLayout refreshLayout;

    private RecyclerView recyclerView;

    private SeachListAdapter adapter;

    private SearchResultContract.Presenter presenter;

    /**
     * 1-based index of the page last requested. updateSearchResultList uses it to tell a first
     * page from a later one.
     */
    private int pageIndex = 1;

    private final static String KEY_SEARCH_KEYWORD = "SEARCH_KEY";

    /**
     * Stores the key in the arguments under the same name that initData reads from saved state.
     */
    public static SearchResultFragment newInstance(String searchKey) {
        Bundle args = new Bundle();
        args.putString(KEY_SEARCH_KEYWORD, searchKey);
        SearchResultFragment fragment = new SearchResultFragment();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * The page number is raised before the request, so the response that arrives is treated as a
     * later page and appended.
     */
    private void loadNextPage() {
        pageIndex++;
        presenter.requestData(pageIndex);
    }

    /**
     * Plain item clicks and special item clicks both route the same news item at the clicked
     * position.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        GetNewsListResult item = (GetNewsListResult) adapter.getItem(position);
        ChoiceSkip.routeNewsItem(mActivity, item);
    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        GetNewsListResult item = (GetNewsListResult) adapter.getItem(position);
        ChoiceSkip.routeNewsItem(mActivity,item);
    }

    private void showEmpty() {
        showEmptyState();
    }

    @Override
    public int getLayoutId() {
        return R.layout.news_fragment_search_result;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // When a saved state bundle is present, this builds the adapter with load-more and click
        // listeners, makes refresh reload page 1, restores the keyword and creates a presenter for
        // it. It relies on recyclerView and refreshLayout from initView.
        if(savedInstanceState != null) {
            adapter = new SeachListAdapter(null);
            adapter.setLoadMoreView(new AdapterAnimation());
            adapter.openLoadAnimation(1);
            adapter.bindToRecyclerView(recyclerView);
            adapter.setOnLoadMoreListener(this::loadNextPage, recyclerView);
            adapter.setOnItemClickListener(this::onItemClick);
            adapter.setSpecialItemClickListener(this::onItemChildClick);

            refreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefreshBegin(boolean isRefresh) {
                    pageIndex = 1;
                    presenter.requestData(pageIndex);
                }

                @Override
                public void onRefreshComplete(boolean isSuccessful) {

                }
            });

            keyword = savedInstanceState.getString(KEY_SEARCH_KEYWORD);

            adapter.setKeyword(keyword);

            new SearchResultPresenter(this, keyword);
        }
    }

    @Override
    public void initView() {
        refreshLayout = contentView.findViewById(R.id.mRefreshLayout);
        recyclerView = contentView.findViewById(R.id.mRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));

        initStatusLayout(recyclerView, R.drawable.wu_sousuo, "没有搜索到相关内容~", new OnStatusChildClickListener() {
            @Override
            public void onErrorChildClick(View view) {

            }

            @Override
            public void onEmptyChildClick(View view) {

            }

            @Override
            public void onCustomerChildClick(View view) {

            }
        });
        // The loading state stays until the first page arrives and updateSearchResultList switches
        // to the empty or success state.
        showLoadingState();
    }

    @Override
    public void setPresenter(SearchResultContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    /**
     * Restarts for a new key: back to page 1, the list cleared, and a fresh presenter built for
     * the keyword.
     */
    public void search(String keyword) {
        this.keyword = keyword;
        pageIndex = 1;

        adapter.setNewData(null);
        adapter.setKeyword(keyword);

        new SearchResultPresenter(this, keyword);
    }

    @Override
    public void updateSearchResultList() {
        List<GetNewsListResult> data = presenter.getData();

        // A null page counts as zero items.
        int p_size = 0;
        if(data!=null){
            p_size =  data.size();
        }

        // The pending load-more is closed first on every response.
        adapter.loadMoreComplete();

        // Fewer than 10 items marks the last page. Example: 10 items on page 1 keep load-more on;
        // page 2 with 4 items appends them and ends load-more.
        if(p_size < 10) {
            adapter.loadMoreEnd(false);
        }

        if(pageIndex == 1) {
            if(p_size == 0) {
                // The empty state is posted, so it runs after the RecyclerView's current work.
                recyclerView.post(this::showEmpty);
            } else {
                showSuccessLayout();
                adapter.setNewData(data);
            }

            // Only a first page turns off load-more when the list does not fill the screen, and
            // only a first page ends the refresh animation.
            adapter.disableLoadMoreIfNotFullPage();
            refreshLayout.refreshComplete();
        } else {
            // An empty later page adds nothing; the short-page check above has already ended
            // load-more.
            if(p_size > 0) {
                adapter.addData(data);
            }
        }
    }

    @Override
    public View getStatueLayout(int status) {
        return null;
    }
}
