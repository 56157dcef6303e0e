/*
 * Lists the comments on one news item page by page and lets the user post a new comment. initView
 * binds the views and shows the loading state. initData reads the item id, wires the adapter's
 * load-more and the pull-to-refresh, and finally creates the presenter. Refresh requests page 1
 * and load-more requests the next page; each response arrives as the presenter's latest batch,
 * which updateCommentAdapter merges into the shared comments list. When there are no results,
 * getEmptyData shows the empty state through the handler.
 */
package cmj.app_government.ui.info;

import app.government.presenter.InfoCommentListPresenter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtils;
import app.util.DensityUtil;

import cmj.app_government.R;
import cmj.app_government.adapter.InfoCommendListAdapter;
import cmj.app_government.mvp.contract.InfoCommentListContract;
import cmj.app_government.ui.dialog.WriteCommentDialog;
import cmj.app_government.util.SimpleDividerItemDecoration;
import cmj.app_government.weight.FollowTracker;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.request.ReqGovernAddComent;
import cmj.baselibrary.data.result.GetGovernCommentListResult;
import cmj.baselibrary.weight.refreshlayout.RefreshLayout;
import cmj.baselibrary.weight.statuslayoutmanager.OnStatusChildClickListener;

import java.util.ArrayList;
import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

import animation.AdapterAnimation;

public class InfoCommentListActivity extends BaseActivity implements InfoCommentListContract.View {
    public RefreshLayout refreshLayout;
    public RecyclerView recyclerView;

    public static final String INFO_COMMENT_LIST_EXTRA = "INFO_COMMENT_LIST";

    public InfoCommentListContract.Presenter presenter;

    public int infoId;

    /**
     * The 1-based number of the page requested last; updateCommentAdapter uses it to tell a first
     * load from an appended page.
     */
    public int page = 1;

    public WriteCommentDialog commentDialog;

    /**
     * The same list instance is given to the adapter and refilled on each first-page load.
     */
    public List<GetGovernCommentListResult> comments;
    public InfoCommendListAdapter adapter;

    /**
     * A message with what == 1, sent from getEmptyData, switches the screen to the empty state;
     * other messages are ignored.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            if (message.what == 1) {
                showEmptyState();
            }
        }
    };

    private void showCommentDialog(View view) {
        if (commentDialog == null) {
            commentDialog = new WriteCommentDialog();
            commentDialog.setOnSendListener(this::submitComment);
        }
        if (!commentDialog.isAdded()) {
            commentDialog.show(getSupportFragmentManager(), getLocalClassName());
        }
    }

    /**
     * Applies the same rules as the detail screen: empty text and text under five characters are
     * refused, and a request is sent only when checkLogin returns true.
     */
    private void submitComment(EditText editText) {
        if (editText.getText().toString().isEmpty()) {
            showToastTips("评论内容不能为空");
            return;
        }
        if (editText.getText().length() < 5) {
            showToastTips("再多说点什么吧");
            return;
        }
        if (AppUtils.checkLogin(this)) {
            ReqGovernAddComent comment = new ReqGovernAddComent();
            comment.setInfoid(infoId);
            comment.setUserid(BaseApplication.getInstance().getUserIdSafe());
            comment.setComment(editText.getText().toString());
            presenter.addComment(comment);
        }
    }

    private void loadNextPage() {
        // The pre-increment stores the page before it is requested, so the first load-more after
        // page 1 asks for page 2.
        presenter.requestCommentData(++page);
    }

    @Override
    public void setPresenter(InfoCommentListContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    @Override
    public void addCommentSuccess() {
        FollowTracker.show(getContext(), "评论成功");
        if (commentDialog != null) {
            commentDialog.dismiss();
        }
    }

    @Override
    public void getEmptyData() {
        refreshLayout.refreshComplete(true);
        // Pull-to-refresh is turned off after an empty result. Retrying is left to the status
        // layout's click handlers, which bind the presenter again.
        refreshLayout.setDisableRefresh(true);
        handler.sendEmptyMessage(1);
    }

    @Override
    public int getLayoutId() {
        return R.layout.govern_activity_info_comment;
    }

    @Override
    public View getStatueLayout(int contentLayoutId) {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Falls back to -1 when the extra is missing.
        infoId = getIntent().getIntExtra(INFO_COMMENT_LIST_EXTRA, -1);
        comments = new ArrayList<>();
        adapter = new InfoCommendListAdapter(comments);
        adapter.setLoadMoreView(new AdapterAnimation());
        adapter.openLoadAnimation(1);
        // Needs recyclerView from initView, and needs comments created just above, because the
        // adapter shows that list.
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnLoadMoreListener(() -> loadNextPage(), recyclerView);
        refreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                // Resetting to 1 makes updateCommentAdapter replace the list instead of appending
                // to it.
                InfoCommentListActivity.this.page = 1;
                InfoCommentListActivity.this.presenter.requestCommentData(InfoCommentListActivity.this.page);
            }

            @Override
            public void onRefreshComplete(boolean isSuccessful) {
            }
        });
        // The presenter is created last, so the refresh and load-more listeners already exist when
        // it starts loading.
        new InfoCommentListPresenter(this, infoId);
    }

    @Override
    public void initView() {
        refreshLayout = findViewById(R.id.govern_com_mRefreshLayout);
        recyclerView = findViewById(R.id.govern_com_mRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,
                false));
        recyclerView.addItemDecoration(new SimpleDividerItemDecoration(getContext(),
                ContextCompat.getDrawable(getContext(), R.drawable.line_divider),
                DensityUtil.dp2px(getContext(), 1.0F)));
        findViewById(R.id.govern_com_mSendTV).setOnClickListener(view -> {
            InfoCommentListActivity.this.showCommentDialog(view);
        });

        // The empty and error views retry by calling bindPresenter again, while the customer view
        // does nothing.
        initStatusLayout(recyclerView, R.drawable.wu_pinglun, "暂时没有评论哦", new OnStatusChildClickListener() {
            @Override
            public void onCustomerChildClick(View view) {
            }

            @Override
            public void onEmptyChildClick(View view) {
                InfoCommentListActivity.this.presenter.bindPresenter();
            }

            @Override
            public void onErrorChildClick(View view) {
                InfoCommentListActivity.this.presenter.bindPresenter();
            }
        });
        // The loading state stays until updateCommentAdapter shows the content or getEmptyData
        // shows the empty state.
        showLoadingState();
    }

    @Override
    public void updateCommentAdapter() {
        int count = 0;
        showSuccessLayout();
        // On page 1, the presenter's batch replaces the accumulated list.
        if (page == 1) {
            comments.clear();
            comments.addAll(presenter.getCommentList());
        }

        // count is the size of the accumulated list before a later page's batch is appended by
        // the adapter. The end of load-more is judged on the batch just received.
        if (comments != null) {
            count = comments.size();
        }
        adapter.loadMoreComplete();
        // A batch with fewer than 20 items is taken as the last one, which ends load-more. For
        // example, a page 2 response with 7 items ends loading and is still appended.
        if (presenter.getCommentList().size() < 20) {
            adapter.loadMoreEnd(false);
        }
        if (page == 1) {
            refreshLayout.refreshComplete(true);
            adapter.setNewData(comments);
            adapter.disableLoadMoreIfNotFullPage();
        } else if (count > 1) {
            adapter.addData(presenter.getCommentList());
        }
    }
}
