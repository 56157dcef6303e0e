/*
 * Shows the comments on one question in a paged, pull-to-refresh list and lets the user post a new
 * comment through a dialog. initData reads the question id from the intent and creates the
 * presenter, and this view receives it through setPresenter. Refresh and load-more both call
 * requestCommentData with the page field, and updateCommentAdapter then places the results in the
 * list. Posting checks the text and the login before it builds the request, and addCommentSuccess
 * closes the dialog.
 */
package cmj.app_government.ui.ask;

import app.government.presenter.QuestionCommentListPresenter;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cmj.app_government.R;
import cmj.app_government.adapter.QuestionCommentListAdapter;
import cmj.app_government.mvp.contract.QuestionCommentListContract;
import cmj.app_government.ui.dialog.WriteCommentDialog;
import cmj.app_government.util.SimpleDividerItemDecoration;
import cmj.app_government.weight.FollowTracker;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.request.ReqGovernQuestionAddComment;
import cmj.baselibrary.data.result.GetGovernQuestionCommentListResult;
import cmj.baselibrary.weight.refreshlayout.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

import app.util.AppUtils;
import app.util.DensityUtil;

import animation.AdapterAnimation;

/**
 * 评论列表
 */

public class GovernQuestionCommentListActivity extends BaseActivity implements QuestionCommentListContract.View {

    public static final String KEY_QUESTION_COMMENT_LIST = "QUESTION_COMMENT_LIST";
    public int questionId;

    /**
     * Page being requested or last shown, starting at 1. Refresh resets it, load-more increments
     * it before each request, and updateCommentAdapter branches on it.
     */
    public int page = 1;
    public RecyclerView recyclerView;
    public QuestionCommentListAdapter adapter;
    public RefreshLayout refreshLayout;
    public List<GetGovernQuestionCommentListResult> comments;
    public QuestionCommentListContract.Presenter presenter;

    public WriteCommentDialog writeCommentDialog;

    @Override
    public int getLayoutId() {
        return R.layout.govern_activity_info_comment;
    }

    @Override
    public View getStatueLayout(int layoutId) {
        return null;
    }

    @Override
    public void initView() {
        comments = new ArrayList<>();
        refreshLayout = findViewById(R.id.govern_com_mRefreshLayout);
        recyclerView = findViewById(R.id.govern_com_mRecyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        SimpleDividerItemDecoration decoration = new SimpleDividerItemDecoration(getContext(),
                ContextCompat.getDrawable(getContext(), R.drawable.line_divider),
                DensityUtil.dip2px(getContext(), 1.0F));
        recyclerView.addItemDecoration(decoration);
        adapter = new QuestionCommentListAdapter(comments);
        adapter.setLoadMoreView(new AdapterAnimation());
        adapter.openLoadAnimation(1);
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnLoadMoreListener(this::loadNextPage, recyclerView);
        refreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                page = 1;
                presenter.requestCommentData(page);
            }

            @Override
            public void onRefreshComplete(boolean isRefresh) {

            }
        });
        findViewById(R.id.govern_com_mSendTV).setOnClickListener(this::onSendClick);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // An id of -1 means the extra was missing, and then no presenter is created.
        questionId = getIntent().getIntExtra(KEY_QUESTION_COMMENT_LIST, -1);
        if (questionId != -1) {
            // The new object is not stored here; the presenter field is only assigned in
            // setPresenter.
            new QuestionCommentListPresenter(this, questionId);
        }
    }


    /**
     * For page 1 the list is replaced, the refresh spinner is stopped and load-more is turned off
     * when the rows don't fill the screen; for later pages the new rows are appended. A page with
     * fewer than 20 rows ends load-more. For example, if page 3 returns 7 rows, they are appended
     * and the end state is shown.
     */
    @Override
    public void updateCommentAdapter() {
        if (page == 1) {
            comments.clear();
            comments.addAll(presenter.getCommentList());
        }
        // size counts only the latest page, and that count is what is compared with 20.
        int size = presenter.getCommentList() != null ? presenter.getCommentList().size() : 0;
        adapter.loadMoreComplete();
        if (size < 20) {
            adapter.loadMoreEnd(false);
        }
        if (page == 1) {
            refreshLayout.refreshComplete(true);
            adapter.setNewData(comments);
            adapter.disableLoadMoreIfNotFullPage();
        } else if (size > 0) {
            adapter.addData(presenter.getCommentList());
        }
    }


    /**
     * page is advanced before the request, so the response takes the append path in
     * updateCommentAdapter.
     */
    private void loadNextPage() {
        page++;
        presenter.requestCommentData(page);
    }

    @Override
    public void setPresenter(QuestionCommentListContract.Presenter presenter) {
        // bindPresenter runs right after the reference is stored, so any callback it triggers can
        // already use the presenter field.
        this.presenter = presenter;
        presenter.bindPresenter();
    }


    private void onSendClick(View view) {
        showWriteDialog();
    }

    /**
     * 弹出评论对话框
     */
    public final void showWriteDialog() {
        // The dialog and its submit listener are created once and reused on later taps.
        if (writeCommentDialog == null) {
            writeCommentDialog = new WriteCommentDialog();
            writeCommentDialog.setOnSubmitListener(this::submitComment);
        }
        // isAdded stops the same dialog fragment from being shown twice on quick repeated taps.
        if (!writeCommentDialog.isAdded()) {
            writeCommentDialog.show(getSupportFragmentManager(), getLocalClassName());
        }
    }

    private void submitComment(EditText editText) {
        //提交评论
        if (editText.getText().toString().isEmpty()) {
            showToastTips("评论内容不能为空");
            return;
        }
        // The checks run in order: empty text, then fewer than 5 characters, then login. A
        // 4-character comment therefore only shows the hint, and only text that passes all three
        // checks becomes a request.
        if (editText.getText().length() < 5) {
            showToastTips("再多说点什么吧");
            return;
        }
        // If checkLogin returns false, nothing is submitted here and the dialog stays open with
        // its text.
        if (AppUtils.checkLogin(this)) {
            ReqGovernQuestionAddComment question=new ReqGovernQuestionAddComment();
            question.setQid(questionId);
            question.setUserid(BaseApplication.getInstance().getUserIdSafe());
            question.setComment(editText.getText().toString());
            presenter.addComment(question);
        }
    }

    @Override
    public void addCommentSuccess() {
        FollowTracker.showTip(getContext(), "评论成功");
        if (writeCommentDialog != null) {
            writeCommentDialog.dismiss();
        }
    }
}
