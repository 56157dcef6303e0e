/*
 * Shows the user's scan history as a paged vertical list that loads more rows on scroll and opens
 * a news item when a row is tapped. initView finds the RecyclerView and shows a loading state, and
 * initData then binds the adapter to it, so initView has to run first. The presenter fetches the
 * data and is reached only through the presenter field set in setPresenter. updateView reads the
 * presenter's current list, replaces the rows for page 1 and appends them for later pages.
 */
package cmj.app_mine.user;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cmj.app_mine.R;
import cmj.app_mine.adapter.ScanHistoryAdapter;
import cmj.app_mine.contract.ScanHistoryContract;
import cmj.baselibrary.common.BaseFragment;
import cmj.baselibrary.data.result.GetNewsListResult;
import cmj.baselibrary.data.result.GetScanHistoryResult;
import cmj.baselibrary.gowhere.ChoiceSkip;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

import app.presenter3.ScanHistoryPresenter;

public class ScanHistoryFragment extends BaseFragment implements ScanHistoryContract.View {


    public RecyclerView recyclerView;
    public ScanHistoryAdapter adapter;
    public ScanHistoryContract.Presenter presenter;
    /**
     * 1-based page number: page 1 replaces the adapter data, and any higher page appends to it;
     * only loadNextPage increases it.
     */
    public int page = 1;

    @Override
    public void setPresenter(ScanHistoryContract.Presenter presenter) {
        this.presenter = presenter;
        // The presenter is bound as soon as it is stored, so it is ready before any request is
        // made through this field.
        presenter.bindPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_fragment_common_layout;
    }

    @Override
    public View getStatueLayout(int statusType) {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Starts with no rows; updateView supplies the data.
        adapter = new ScanHistoryAdapter(null);
        adapter.openLoadAnimation(1);
        adapter.bindToRecyclerView(recyclerView);
        // Load-more is tied to this RecyclerView, and each trigger asks for the next page.
        adapter.setOnLoadMoreListener(this::loadNextPage, recyclerView);
        adapter.setOnItemClickListener(this::openScanItem);
        // The presenter is built with this view and the result is not kept; the presenter field is
        // filled only by setPresenter.
        new ScanHistoryPresenter(this);
    }



    @Override
    public void initView() {
        recyclerView = contentView.findViewById(R.id.mRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        initStatusLayout(recyclerView, R.drawable.wu_tuisong,
                "您还未开始探索~", null);
        // Loading stays visible until the first updateView switches to the empty or success
        // layout.
        showLoadingState();
    }

    @Override
    public void updateView() {
        List<GetScanHistoryResult> dataList = presenter.getScanHistoryData();
        // A null list counts as zero entries, so it gets the same empty handling as an empty list.
        int listSize = dataList != null ? dataList.size() : 0;
        if (page == 1) {
            adapter.setNewData(dataList);
            if(listSize==0){
                // The empty state is queued on the RecyclerView's message queue instead of being
                // shown at once.
                recyclerView.post(this::showEmptyLayout);
            }else{
                showSuccessLayout();
            }
        } else {
            // On a later page, for example page 3 with 20 rows, the rows are appended; with 0 rows
            // only the load-more spinner is completed.
            if (listSize > 0) {
                adapter.addData(dataList);
            }else {
                adapter.loadMoreComplete();
            }
        }
        // a page holds 20 entries; fewer means there is nothing more to load
        if (listSize<20) {
            // Also runs for page 1, so a first page of, say, 5 rows stops load-more at once.
            adapter.loadMoreEnd(false);
        }
    }
    private void showEmptyLayout() {
        showEmptyState();
    }

    private void loadNextPage() {
        // The page is advanced before the request, so the presenter is asked for the number that
        // follows the last page shown.
        page++;
        presenter.requestScanHistoryData(page);
    }

    /**
     * Copies the scan entry's fields into a news-list object for routing, renaming connid to
     * connectid and conntype to linktype.
     */
    private void openScanItem(BaseQuickAdapter adapter, View view, int position) {
        GetScanHistoryResult ii= (GetScanHistoryResult) adapter.getItem(position);
        GetNewsListResult param=new GetNewsListResult();
        param.newsid=ii.newsid;
        param.connectid=ii.connid;
        param.schemepath=ii.schemepath;
        param.linktype=ii.conntype;
        ChoiceSkip.routeNewsItem(mActivity,param);
    }


}
