/*
 * Shows the history of received pushes, loaded in pages like the saved-news list, and opens the
 * linked news item on tap. The presenter is created only when PushHelper reports that push is
 * enabled. Otherwise the adapter's empty view is shown, with a button that creates the presenter.
 * A loading state is shown from initView until updateView receives the first page, which then
 * switches to the content or the empty state.
 */
package cmj.app_mine.user;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cmj.app_mine.R;
import cmj.app_mine.adapter.PushHistoryAdapter;
import cmj.app_mine.contract.PushHistoryContract;
import cmj.baselibrary.common.BaseFragment;
import cmj.baselibrary.data.result.GetNewsListResult;
import cmj.baselibrary.data.result.GetPushListResult;
import cmj.baselibrary.gowhere.ChoiceSkip;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

import app.presenter3.PushHistoryPresenter;

import app.util.PushHelper;

/**
 * 推送历史
 **/
public class PushHistoryFragment extends BaseFragment implements PushHistoryContract.View {
    public RecyclerView recyclerView;
    public PushHistoryAdapter adapter;
    public PushHistoryContract.Presenter presenter;

    /**
     * 当前分页数
     */
    public int pageNum = 1;


    @Override
    public int getLayoutId() {
        return R.layout.mine_fragment_common_layout;
    }

    @Override
    public void initView() {
        recyclerView = contentView.findViewById(R.id.mRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
        // Status layout with its empty-state image and text, used when the first page comes back
        // empty.
        initStatusLayout(recyclerView, R.drawable.wu_tuisong, "暂无推送内容~", null);
        showLoadingState();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        adapter = new PushHistoryAdapter(null);
        adapter.openLoadAnimation(1);
        adapter.bindToRecyclerView(recyclerView);
        // This empty view holds the mPush button that updateStateView wires to retry.
        adapter.setEmptyView(R.layout.mine_layout_push_state);

        adapter.setOnLoadMoreListener(()-> loadNextPage(), recyclerView);
        adapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));

        if(PushHelper.isPushEnabled()) {
            new PushHistoryPresenter(this);
        }else {
            updateStateView();
        }
    }

    @Override
    public void setPresenter(PushHistoryContract.Presenter presenter) {
        this.presenter = presenter;

        presenter.bindPresenter();
    }

    @Override
    public void updateView() {
        List<GetPushListResult> list = presenter.getPushHistoryData();
        int count = list != null ? list.size() : 0;

        if(pageNum == 1) {
            adapter.setNewData(list);

            // When page 1 has no items, the empty state is posted to the RecyclerView, so it runs
            // later on the UI thread instead of inside this call.
            if(count == 0) {
                recyclerView.post(()-> postEmptyState());

            }else {
                showSuccessLayout();
            }
        }else {
            // Later pages are appended when non-empty. An empty later page only completes the
            // load, which ends the loading footer.
            if(count > 0) {
                adapter.addData(list);
            }else {
                adapter.loadMoreComplete();
            }
        }

        // Fewer than 20 items ends load-more for any page, page 1 included.
        if(count < 20) {
            adapter.loadMoreEnd(false);
        }

    }

    @Override
    public View getStatueLayout(int where) {
        return null;
    }

    @Override
    public void updateStateView() {
        View view = adapter.getEmptyView();
        view.findViewById(R.id.mPush).setOnClickListener( v -> onRetryClick(v) );
        // Clearing the data makes the adapter show its empty view with the retry button.
        adapter.setNewData(null);

    }

    private void onRetryClick(View view) {
        // Each tap creates a new presenter.
        new PushHistoryPresenter(this);
    }

    private void loadNextPage() {
        presenter.requestPushHistoryData(++pageNum);
    }

    private void postEmptyState() {
        showEmptyState();
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        GetPushListResult entity = (GetPushListResult)adapter.getItem(position);
        GetNewsListResult result = new GetNewsListResult();
        // The connection id fills both newsid and connectid.
        result.newsid = entity.getConnid();
        result.connectid = entity.getConnid();
        result.linktype = entity.getConnecttype();

        ChoiceSkip.routeNewsItem(mActivity, result);
    }
}
