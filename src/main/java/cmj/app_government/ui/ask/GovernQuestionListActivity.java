/*
 * Lists government questions in pages and opens the detail screen of a tapped entry. initView
 * builds the adapter over one shared questionList and starts a reload from page 1 on
 * pull-to-refresh. updateActiveList is the contract callback that merges
 * presenter.getActiveListData into that list and updates the load-more and refresh state. The
 * floating ask button needs a login before it opens the question form, and it hides while the list
 * is flinging.
 */
package cmj.app_government.ui.ask;

import presenter.GovernQuestionListPresenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cmj.app_government.R;
import cmj.app_government.adapter.InsQuestionListAdapter;
import cmj.app_government.mvp.contract.GovernQuestionContract;
import cmj.app_government.util.SimpleDividerItemDecoration;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.data.result.GetGovernInsQuestionResult;
import cmj.baselibrary.weight.refreshlayout.RefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.xiaojinzi.component.anno.RouterAnno;
import com.xiaojinzi.component.impl.Router;

import java.util.ArrayList;
import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

import app.util.AppUtils;
import app.util.DensityUtil;

@RouterAnno(path = "govern_ask")
public class GovernQuestionListActivity extends BaseActivity implements GovernQuestionContract.View {

    public RefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public ImageView askButton;
    public GovernQuestionContract.Presenter presenter;

    public InsQuestionListAdapter adapter;
    /**
     * The same list object is handed to the adapter and to setNewData, and item clicks index into
     * it by position.
     */
    public List<GetGovernInsQuestionResult> questionList;

    /**
     * Page 1 means the list is being replaced rather than extended; refresh sets it to 1 before
     * each request.
     */
    public int pageIndex = 1;

    @Override
    public int getLayoutId() {
        return R.layout.govern_activity_question;
    }

    @Override
    public View getStatueLayout(int statueCode) {
        return null;
    }

    @Override
    public void initData(Bundle bundle) {
        new GovernQuestionListPresenter(this);
    }

    @Override
    public void initView() {
        questionList = new ArrayList<>();
        askButton = findViewById(R.id.govern_question_ask);
        refreshLayout = findViewById(R.id.govern_question_mRefreshLayout);
        refreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                // Resets to page 1 first, so the response clears the old rows instead of adding to
                // them.
                pageIndex = 1;
                presenter.requestData(pageIndex);
            }

            @Override
            public void onRefreshComplete(boolean isSuccessful) {

            }
        });

        adapter = new InsQuestionListAdapter(questionList);

        recyclerView = findViewById(R.id.govern_question_mRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new SimpleDividerItemDecoration(this, DensityUtil.dp2px(getContext(), 1f)));
        adapter.bindToRecyclerView(recyclerView);

        adapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
        askButton.setOnClickListener(view -> onAskClick(view));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // SETTLING is the fling phase after the finger lifts; dragging and idle both bring
                // the button back.
                if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    // 惯性滑动时隐藏按钮
                    if (askButton.getVisibility() == View.VISIBLE) {
                        askButton.setVisibility(View.GONE);
                    }
                } else {
                    // 其他状态时显示按钮
                    if (askButton.getVisibility() == View.GONE) {
                        askButton.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    @Override
    public void getEmptyData() {
        // Ends the refresh animation when the presenter reports no data, since updateActiveList is
        // not the one ending it in that case.
        refreshLayout.refreshComplete(true);
    }

    @Override
    public void updateActiveList() {
        if (pageIndex == 1) {
            // Page 1 clears the rows before the new page is added, so a refresh never keeps stale
            // entries.
            questionList.clear();
        }
        questionList.addAll(presenter.getActiveListData());
        int size = questionList != null ? questionList.size() : 0;
        adapter.loadMoreComplete();
        // Fewer than 20 rows in total marks the list as finished. For example, a first page of 12
        // rows stops load-more, while exactly 20 rows leaves it on.
        if (size < 20) {
            adapter.loadMoreEnd(false);
        }
        if (pageIndex == 1) {
            refreshLayout.refreshComplete(true);
            adapter.setNewData(questionList);
            // After the data is set, load-more is turned off when the rows do not fill the screen.
            adapter.disableLoadMoreIfNotFullPage();
        } else {
            if (size > 1) {
                adapter.addData(presenter.getActiveListData());
            }
        }
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Opens the detail screen through the router, using the same path and "pid" key that the
        // detail activity declares and reads.
        Router.with(this)
                .host("government")
                .path("govern_question_detial")
                .putInt("pid", questionList.get(position).getQid())
                .forward();
    }

    private void onAskClick(View view) {
        // checkLogin gates the form, so nothing opens when it returns false.
        if (AppUtils.checkLogin(this)) {
            startActivity(new Intent(getContext(), GovernQuestionUpdateActivity.class));
        }
    }

    @Override
    public void setPresenter(GovernQuestionContract.Presenter presenter) {
        this.presenter = presenter;
        // The presenter is bound as soon as it is stored, before any refresh has asked it for
        // data.
        presenter.bindPresenter();
    }
}
