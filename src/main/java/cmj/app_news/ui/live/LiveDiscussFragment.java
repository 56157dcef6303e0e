/*
 * Lists the comments on a live event with pull-to-refresh and paging, and opens a menu on a tapped
 * comment that offers delete for the user's own comments and report for others. Newly pushed
 * comments are inserted at the top. initData builds a LiveDiscussPresenter, and setPresenter
 * stores it and calls bindPresenter. Results return through updateView for pages and
 * removeCommentItem for deletions. The page, liveId and state fields are shared between the
 * refresh, load-more and delete paths.
 */
package cmj.app_news.ui.live;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.live.presenter.LiveDiscussPresenter;
import cmj.app_news.R;
import cmj.app_news.adapter.LiveCommentAdapter;
import cmj.app_news.ui.live.contract.LiveDiscussFragmentContract;
import cmj.app_news.ui.live.liveupdate.UpdateLiveDiscuss;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.common.BaseFragment;
import cmj.baselibrary.data.request.ReqDelLiveDiscuss;
import cmj.baselibrary.data.result.GetLiveDiscussResult;
import cmj.baselibrary.dialog.ReportDialog;
import cmj.baselibrary.weight.refreshlayout.RefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.Arrays;
import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

import dialog.ActionDialog;

import animation.AdapterAnimation;

/**
 * 直播讨论
 */
public class LiveDiscussFragment extends BaseFragment implements LiveDiscussFragmentContract.View, UpdateLiveDiscuss {

    public RefreshLayout refreshLayout;
    public RecyclerView recyclerView;

    public LiveCommentAdapter adapter;//评论列表数据适配器
    public ActionDialog moreDialog;

    public LiveDiscussFragmentContract.Presenter presenter;

    //举报Dailog
    public ReportDialog reportDialog;

    /**
     * Page last requested; while it is 1, updateView replaces the list rather than appending.
     */
    public int page = 1;

    public String liveId;
    /**
     * Copied from the saved-state bundle in initData and used by refresh, where 1 makes a pull
     * advance the page.
     */
    public int state;

    public LiveDiscussFragment() {
    }


    public static LiveDiscussFragment newInstance(String liveId, int state) {

        Bundle args = new Bundle();
        args.putString("liveid", liveId);
        args.putInt("state", state);
        LiveDiscussFragment fragment = new LiveDiscussFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /*************************************** 事件处理 *************************************************/


    /**
     * 更多按钮
     */
    private void showCommentMenu(BaseQuickAdapter adapter, View view, int position) {
        // The dialog is created once and reused. Listeners are set on every call, so delete
        // targets the comment tapped this time.
        GetLiveDiscussResult data = (GetLiveDiscussResult) adapter.getItem(position);
        // The dialog is created lazily on the first tap and kept in this field, which
        // deleteComment and removeCommentItem also use.
        if (moreDialog == null) {
            moreDialog = new ActionDialog();
            moreDialog.setShowCancel(false);
        }

        //举报按钮
        moreDialog.setOnReportClickListener(view1 -> showReportDialog(view1));
        //删除按钮
        moreDialog.setOnDeleteClickListener(view1 -> deleteComment(adapter.getData().indexOf(data), view1));

        //自己能删除自己的评论
        if (BaseApplication.getInstance().isLoggedIn() && BaseApplication.getInstance().getUserIdSafe().equals(data.getUserid())) {
            moreDialog.setDeleteVisible(true);
            moreDialog.setReportVisible(false);
        } else {
            moreDialog.setDeleteVisible(false);
            moreDialog.setReportVisible(true);
        }


        // Shown through the activity's framework FragmentManager, not the support one.
        moreDialog.show(mActivity.getFragmentManager(), "LiveDiscussFragment");
    }


    //点击举报按钮
    private void showReportDialog(View view) {
        // Closes the action menu first so the report dialog is not stacked on top of it.
        moreDialog.dismiss();
        if (reportDialog == null) {
            reportDialog = new ReportDialog();
            // The submit listener is set only once, when the dialog is first created.
            reportDialog.setOnClickCommit((int ID, String content) -> onReportSubmitted(ID, content));
        }
        reportDialog.show(mActivity.getFragmentManager(), "LiveDiscussFragment");
    }

    //举报窗口提交数据
    private void onReportSubmitted(int ID, String content) {
        // Shows the success toast 200 ms later by posting it to the RecyclerView's message queue.
        recyclerView.postDelayed(() -> showReportSuccess(), 200);
    }


    /***
     * 举报成功
     */
    private void showReportSuccess() {
        showToastTips("举报成功！");
    }


    /**
     * 删除评论
     */
    private void deleteComment(int position, View view) {

        // Uses the current position of the comment tapped. The same position is passed on, so
        // removeCommentItem acts on that row.
        if (position < 0) {
            moreDialog.dismiss();
            return;
        }
        // The delete request carries liveId, the comment's speakid and the current user id. The
        // position comes back through removeCommentItem once the delete succeeds.
        presenter.delComment(new ReqDelLiveDiscuss(liveId, adapter.getItem(position).getSpeakid(), BaseApplication.getInstance().getUserIdSafe()), position);
    }

    @Override
    public int getLayoutId() {
        return R.layout.base_fragment_public_list;
    }

    @Override
    public View getStatueLayout(int type) {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Stored in fields because deleteComment and the refresh listener read them later.
            liveId = savedInstanceState.getString("liveid");
            state = savedInstanceState.getInt("state");
            if (state == 1) {
                refreshLayout.setDisableRefresh(true);
            }
            //注册更新讨论的接口
            ((LiveDetailsActivity) mActivity).setUpdateDiscuss(this);
            new LiveDiscussPresenter(this, liveId, state);

        }
    }

    @Override
    public void initView() {
        refreshLayout = contentView.findViewById(R.id.mRefreshLayout);
        recyclerView = contentView.findViewById(R.id.mRecyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new LiveCommentAdapter();
        adapter.setLoadMoreView(new AdapterAnimation());
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnLoadMoreListener(() -> {
            // Load-more always advances the page; updateView then appends or ends paging based on
            // the result size.
            page++;
            presenter.requestDiscuss(page);
        }, recyclerView);

        adapter.setOnItemClickListener((adapter1, view, position) -> {
            showCommentMenu(adapter1, view, position);
        });

        //下拉刷新
        refreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                // When state is 1, a pull requests the next page and the result is appended.
                // Otherwise the page resets to 1 and the result replaces the list.
                if (state == 1) {
                    page++;
                } else {
                    page = 1;
                }
                presenter.requestDiscuss(page);
            }

            @Override
            public void onRefreshComplete(boolean isSuccess) {

            }
        });
    }

    @Override
    public void setPresenter(LiveDiscussFragmentContract.Presenter presenter) {
        this.presenter = presenter;
        presenter.bindPresenter();
    }

    //删除评论成功
    @Override
    public void removeCommentItem(int position) {
        // The row is removed before the menu that started the delete is dismissed.
        adapter.remove(position);
        moreDialog.dismiss();
    }

    //刷新新建的评论
    @Override
    public void updateDiscussItem(GetLiveDiscussResult data) {
        //是否需要滚动到第一个位置
        if (adapter.getItemCount() > 0) {
            // Checks whether the list was at the top before the insert, so it scrolls to the new
            // comment only in that case.
            boolean isTop = (((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition()) == 0 ? true : false;
            // New comments always go to index 0; this list has no pinned rows.
            adapter.addData(0, data);
            if (isTop) {
                recyclerView.scrollToPosition(0);
            }
        } else {
            adapter.setNewData(Arrays.asList(data));
        }
    }

    @Override
    public void updateView() {
        List<GetLiveDiscussResult> discussData = presenter.getDiscussData();

        int size;
        if (discussData != null) {
            size = discussData.size();
        } else {
            size = 0;
        }
        // Page 1 replaces the list and ends the pull-to-refresh animation.
        if (page == 1) {
            adapter.setNewData(discussData);
            refreshLayout.refreshComplete();
        } else {
            if (size > 0) {
                adapter.addData(discussData);
            } else {
                adapter.loadMoreComplete();
            }
        }
        // A result of fewer than 10 comments ends load-more. An empty or null result counts as
        // size 0.
        if (size < 10) {
            adapter.loadMoreEnd(false);
        }
    }
}
