/*
 * Shows a paged list of scan-history items backed by the scan-history presenter. Scrolling to the
 * end bumps page and requests that page. updateView then reads the presenter's latest list,
 * replacing the adapter data for page 1 and appending for later pages. Nothing here sets page back
 * to 1, so the replace path is taken only for the first load.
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
import cmj.baselibrary.data.result.GetScanHistoryResult;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

import app.presenter3.ScanHistoryPresenter;

/**
 * 宝贝收藏界面
 *
 */
public class GoodsCollectFragment extends BaseFragment implements ScanHistoryContract.View {

    public RecyclerView recyclerView;
    public ScanHistoryAdapter adapter;
    public int page = 1;

    public ScanHistoryContract.Presenter presenter;

    @Override
    public int getLayoutId() {
        return R.layout.mine_fragment_common_layout;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Starts with no data; relies on initView having assigned recyclerView before the adapter
        // binds to it.
        adapter = new ScanHistoryAdapter(null);
        adapter.openLoadAnimation(1);
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnLoadMoreListener(this::loadNextPage, recyclerView);
        adapter.setOnItemClickListener(GoodsCollectFragment::onItemClick);
        new ScanHistoryPresenter(this);
    }

    @Override
    public void initView() {
        // contentView and mActivity come from BaseFragment and must be ready when initView runs.
        recyclerView = contentView.findViewById(R.id.mRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
    }

    @Override
    public View getStatueLayout(int pageStatue) {
        return null;
    }

    /**
     * 【事件监听】 滑动加载更多
     */
    private void loadNextPage() {
        page += 1;
        presenter.requestScanHistoryData(page);
    }

    /**
     * Item点击事件监听
     */
    public static void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }

    /**
     * 【事件监听】 更新View内容
     */
    @Override
    public void updateView() {
        List<GetScanHistoryResult> items = presenter.getScanHistoryData();
        int COUNT = items != null ? items.size() : 0;
        if (page == 1) {
            // The first page only replaces data; load-more state is not touched on this path.
            adapter.setNewData(items);
        } else {
            if (COUNT > 0) {
                adapter.addData(items);
            }
            // Fewer than 10 items marks the end of the list; for example, 4 items on page 2 are
            // appended and load-more stops, while 10 or more keeps it open.
            if (COUNT < 10) {
                adapter.loadMoreEnd(false);
            } else {
                adapter.loadMoreComplete();
            }
        }
    }

    /******************************
     *                             【essential method】
     */

    @Override
    public void setPresenter(ScanHistoryContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }
}
