/*
 * Shows a pull-to-refresh, paged list of question items and opens a detail route when one is
 * tapped. The presenter field is filled only through setPresenter, which also calls bindPresenter;
 * the instance built in initData is not kept here. Refresh resets page to 1 and requests page 1,
 * and scrolling to the end requests the next page. updateView then reads the presenter's latest
 * list and either replaces or appends to the adapter, depending on page.
 */
package cmj.app_mine.user;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cmj.app_mine.R;
import cmj.app_mine.adapter.AskGovermentAdapter;
import cmj.app_mine.contract.AskGovermentContract;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.result.GetGovernInsQuestionResult;
import cmj.baselibrary.weight.refreshlayout.RefreshHeaderView;
import cmj.baselibrary.weight.refreshlayout.RefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.xiaojinzi.component.anno.RouterAnno;
import com.xiaojinzi.component.impl.Router;

import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

import app.presenter3.AskGovermentPresenter;

/**
 * 问政Activity界面
 *
 */
@RouterAnno(
        desc = "问政",
        path = "askgoverment"
)
public class AskGovermentActivity extends BaseActivity implements AskGovermentContract.View {

    public RefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public AskGovermentAdapter adapter;
    public AskGovermentContract.Presenter presenter;
    /**
     * Page number of the most recent request; 1 means the next updateView replaces the list, and
     * anything higher means it appends.
     */
    public int page = 1;

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_ask_goverment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Relies on initView having already assigned recyclerView, since the adapter binds to it
        // and also uses it for load-more.
        adapter = new AskGovermentAdapter();
        adapter.openLoadAnimation(1);
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnLoadMoreListener(this::loadNextPage, recyclerView);
        adapter.setOnItemClickListener(this::onItemClick);
        new AskGovermentPresenter(this);
    }

    /**
     * 初始化视图
     */
    @Override
    public void initView() {
        refreshLayout = findViewById(R.id.mRefreshLayout);
        refreshLayout.setHeaderView(new RefreshHeaderView(this));
        refreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                // The static helpers reach the outer activity's fields from inside the anonymous
                // listener; page is reset before the request so updateView treats the reply as a
                // fresh first page.
                AskGovermentContract.Presenter presenter = getPresenter(AskGovermentActivity.this);
                setPage(AskGovermentActivity.this, 1);
                presenter.requestAskGovermentData(1);
            }

            @Override
            public void onRefreshComplete(boolean isSuccessful) {

            }
        });
        recyclerView = findViewById(R.id.mRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

    @Override
    public View getStatueLayout(int pageStatue) {
        return null;
    }

    @Override
    public void updateView() {
        List<GetGovernInsQuestionResult> adapterData = presenter.getAskGovermentData();
        int itemCount = adapterData != null ? adapterData.size() : 0;
        // Load-more is completed first, then ended when the reply holds fewer than 10 items, which
        // is treated as the last page; for example, 7 items on page 3 end loading, while exactly
        // 10 leave it open.
        adapter.loadMoreComplete();
        if (itemCount < 10) {
            adapter.loadMoreEnd(false);
        }
        if (page == 1) {
            refreshLayout.refreshComplete(true);
            adapter.setNewData(adapterData);
            // After a first page, load-more is switched off when the items do not fill the screen.
            adapter.disableLoadMoreIfNotFullPage();
        } else if (itemCount > 0) {
            adapter.addData(adapterData);
        }
    }

    /**
     * 【事件监听】 滑动加载更多
     */
    private void loadNextPage() {
        // Pre-increment, so page already holds the new number when updateView runs for this reply.
        presenter.requestAskGovermentData(++page);
    }

    /**
     * Item点击事件监听
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Reads from the adapter field, not the callback argument; the item's qid is sent to the
        // detail route under the key pid.
        GetGovernInsQuestionResult item = (GetGovernInsQuestionResult) this.adapter.getData().get(position);
        Router.with(this).host("government").path("govern_question_detial").putInt("pid", item.getQid()).forward();
    }

    /******************************
     *                             【essential method】
     */


    @Override
    public void setPresenter(AskGovermentContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    public static AskGovermentContract.Presenter getPresenter(AskGovermentActivity activity) {
        return activity.presenter;
    }

    public static void setPage(AskGovermentActivity activity, int page) {
        activity.page = page;
    }
}
