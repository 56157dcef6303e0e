/*
 * Lists reports page by page. ReportListPresenter fetches the data, and updateView replaces the
 * adapter's items for page 1 or appends them for later pages. Pull-to-refresh resets the page to 1
 * and re-binds the presenter, while scrolling to the end asks for the next page. Tapping an item
 * opens the details screen through the router with its clue id, and the add button starts
 * AddReportActivity. A page with fewer than 10 items is treated as the last one.
 */
package cmj.app_news.ui.report;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import report.presenter.ReportListPresenter;

import cmj.app_news.R;
import cmj.app_news.adapter.ReportListAdapter;
import cmj.app_news.ui.report.contract.ReportListContract;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.result.GetReportListResult;
import cmj.baselibrary.weight.TopHeadView;
import cmj.baselibrary.weight.refreshlayout.RefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.xiaojinzi.component.anno.RouterAnno;
import com.xiaojinzi.component.impl.Router;

import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

import app.util.ActivityNavigator;
import animation.AdapterAnimation;

@RouterAnno(path = "/reportlist")
public class ReportListActivity extends BaseActivity implements ReportListContract.View {

    public ReportListContract.Presenter presenter;


    @Override
    public void setPresenter(ReportListContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.news_activity_report_list;
    }

    @Override
    public View getStatueLayout(int requestCode) {
        return null;
    }

    public TopHeadView topHeadView;
    public RecyclerView recyclerView;
    public ReportListAdapter adapter;
    public RefreshLayout refreshLayout;

    @Override
    public void initData(Bundle savedInstanceState) {
        new ReportListPresenter(this);
    }

    @Override
    public void initView() {
        topHeadView = findViewById(R.id.mTopHeadView);
        refreshLayout = findViewById(R.id.mRefreshLayout);
        // The page is reset before bindPresenter so that updateView treats the answer as page 1
        // and replaces the list instead of appending to it.
        refreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                page = 1;
                presenter.bindPresenter();
            }

            @Override
            public void onRefreshComplete(boolean isSuccess) {

            }
        });
        recyclerView = findViewById(R.id.mRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapter = new ReportListAdapter(null);
        // The header is added before binding, and the load-more listener is tied to the same
        // RecyclerView.
        adapter.addHeaderView(createHeaderView());
        adapter.bindToRecyclerView(recyclerView);
        adapter.setLoadMoreView(new AdapterAnimation());
        adapter.setOnLoadMoreListener(this::loadNextPage, recyclerView);
        adapter.setOnItemClickListener(this::onReportItemClick);
        findViewById(R.id.mAddReport).setOnClickListener(ReportListActivity::onAddReportClick);
    }

    /**
     * The number of the last requested page, starting at 1. Refresh, loadNextPage and updateView
     * all share it, and updateView uses it to choose between replacing and appending.
     */
    public int page = 1;

    /**
     * Pre-increment: after page 1, the first load-more asks for page 2, and page already holds 2
     * before the answer arrives.
     */
    private void loadNextPage() {
        presenter.requestReportList(++page);
    }

    /**
     * Opens ReportDetailsActivity with the "reportid" extra it reads. The item is taken from the
     * field adapter rather than the callback's argument.
     */
    private void onReportItemClick(BaseQuickAdapter adapter, View view, int position) {
        Router.with(this)
                .host("news")
                .path("reportdetails")
                .putString("reportid", this.adapter.getItem(position).getClueid())
                .forward();
    }

    /**
     * Static, so it can be passed as ReportListActivity::onAddReportClick without capturing the
     * activity.
     */
    public static void onAddReportClick(View view) {
        ActivityNavigator.startActivity(AddReportActivity.class);
    }


    public View createHeaderView() {
        return getLayoutInflater().inflate(R.layout.news_layout_report_header, recyclerView, false);
    }

    @Override
    public void updateView() {
        // Null data counts as size 0, and loadMoreComplete always runs first. For example, page 3
        // returning 4 items appends them and ends load-more. Page 1 returning 10 items replaces
        // the list, stops the refresh animation, and turns load-more off if the rows don't fill
        // the screen.
        List<GetReportListResult> data = presenter.getReportListData();
        int size = 0;
        if (data != null) {
            size = data.size();
        }
        adapter.loadMoreComplete();
        if (size < 10) {
            adapter.loadMoreEnd(false);
        }
        if (page == 1) {
            //下拉刷新
            refreshLayout.refreshComplete(true);
            adapter.setNewData(data);
            adapter.disableLoadMoreIfNotFullPage();

        } else {
            if (size > 0) {
                adapter.addData(data);
            }
        }
    }
}
