/*
 * Shows the comment list for one video, whose id arrives as the "vid" extra, and lets the user
 * like, reply to, report, delete and post comments. initView reads the id and finds the views,
 * then initData wires the adapter and refresh layout and creates the presenter, which is reached
 * through the presenter field set in setPresenter. Pulling to refresh requests page 1 and
 * scrolling to the end requests the next page, and each response comes back through
 * updateCommentAdapter. A posted comment is built locally in currentComment while the request
 * runs, and addCommentSuccess inserts that same object at the top once the server returns its id.
 */
package cmj.app_news.ui.video;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cmj.app_news.R;
import cmj.app_news.adapter.CommentAdapter;
import cmj.app_news.ui.video.contract.CommentListActivityContract;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.request.ReqAddComment;
import cmj.baselibrary.data.request.ReqComment;
import cmj.baselibrary.data.request.ReqCommentReport;
import cmj.baselibrary.data.result.GetCommentListResult;
import cmj.baselibrary.data.result.GetMemberMessageResult;
import cmj.baselibrary.dialog.ReportDialog;
import cmj.baselibrary.dialog.WriteCommentDialog;
import cmj.baselibrary.weight.refreshlayout.RefreshLayout;
import cmj.baselibrary.weight.statuslayoutmanager.OnStatusChildClickListener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.xiaojinzi.component.anno.RouterAnno;
import com.xiaojinzi.component.support.ParameterSupport;

import java.util.Date;
import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

import dialog.ActionDialog;
import dialog.CoinRewardDialog;

import app.util.AppUtils;
import app.util.DateUtils;

import video.presenter.CommentListPresenter;

import animation.AdapterAnimation;

/**
 * @describe: 评论列表
 */
@RouterAnno(desc = "视频评论列表", path = "videocommentlist")
public class CommentListActivity extends BaseActivity implements CommentListActivityContract.View {

    public String vid;
    public CommentListActivityContract.Presenter presenter;
    public CommentAdapter commentAdapter;
    public WriteCommentDialog writeCommentDialog;
    public ReportDialog reportDialog;
    public CoinRewardDialog coinDialog;
    public RecyclerView recyclerView;
    public RefreshLayout refreshLayout;
    public ActionDialog actionDialog;
    /**
     * Comment being replied to, set by reply; showWriteCommentDialog then replaces it with the new
     * comment object that addCommentSuccess inserts.
     */
    public GetCommentListResult currentComment;
    /**
     * Page last requested, counted from 1; refresh resets it, loadNextPage increments it, and
     * updateCommentAdapter checks it to choose between replacing and appending.
     */
    public int page = 1;

    /**
     * Handles taps on child views of a row. Only a tap on the like count of a comment not yet
     * liked sends a like, and the row is then updated locally without waiting for the server.
     */
    private void doComment(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.mSupportNum && !commentAdapter.getItem(position).isSupport()) {
            //点赞
            presenter.addSupport(new ReqComment(commentAdapter.getItem(position).getCommentid(),
                    BaseApplication.getInstance().getUserIdSafe()));
            // Marks the item as liked and then raises its count by one, so the redrawn row shows
            // the new total, e.g. 12 becomes 13.
            commentAdapter.getItem(position).setSupport(true);
            commentAdapter.getItem(position).setSupport(commentAdapter.getItem(position).getSupport() + 1);
            commentAdapter.notifyItemChanged(position);
        } else {
            showToastTips("您已经点过赞了", true);
        }
    }

    /**
     * 回复评论
     */
    private void reply(GetCommentListResult bean, View view) {
        actionDialog.dismiss();
        currentComment = bean;
        showWriteCommentDialog(bean.getCommentid());
    }

    /**
     * 举报评论
     */
    private void reportComment(GetCommentListResult bean, View view) {
        actionDialog.dismiss();
        showReportDialog(bean.getCommentid());
    }

    /**
     * 删除评论
     */
    private void delComment(int bean, View view) {
        // bean is the adapter position captured in showMenuDialog; it goes to the presenter with
        // the request so removeCommentItem can remove that same row.
        presenter.delComment(new ReqComment(commentAdapter.getItem(bean).getCommentid(),
                BaseApplication.getInstance().getUserIdSafe()), bean);
    }

    /**
     * 弹出menu
     */
    private void showMenuDialog(BaseQuickAdapter adapter, View view, int position) {
        // Returns without a menu if the adapter gives no item for this position.
        GetCommentListResult getCommentListResult = (GetCommentListResult) adapter.getItem(position);
        if (getCommentListResult == null) {
            return;
        }
        // The dialog is created once and reused; its listeners are replaced on every open so they
        // act on the comment and position tapped now.
        if (actionDialog == null) {
            actionDialog = new ActionDialog();
        }
        actionDialog.setOnReplyClickListener(view1 -> reply(getCommentListResult, view1));
        actionDialog.setOnReportClickListener(view1 -> reportComment(getCommentListResult, view1));
        actionDialog.setOnDeleteClickListener(view1 -> delComment(position, view1));
        // Delete is offered only when the user is logged in and wrote this comment.
        actionDialog.setDeleteVisible(BaseApplication.getInstance().isLoggedIn() && getCommentListResult.getUserid().
                equals(BaseApplication.getInstance().getUserIdSafe()));
        actionDialog.show(getFragmentManager(), getLocalClassName());
    }

    private void sendComment(View view) {
        // null asks for a top-level comment rather than a reply.
        showWriteCommentDialog(null);
    }

    public final void showReportDialog(String commentId) {
        if (reportDialog == null) {
            reportDialog = new ReportDialog();
        }
        // The listener is replaced on each call so the report carries the comment id passed in
        // now, plus the video id and the current user id.
        reportDialog.setOnClickCommit((type, content) -> {
            ReqCommentReport report = new ReqCommentReport();
            report.setCommentid(commentId);
            report.setVid(vid);
            report.setReporttype(type);
            report.setReason(content);
            report.setUserid(BaseApplication.getInstance().getUserIdSafe());
            presenter.reportComment(report);
        });
        reportDialog.show(getFragmentManager(), getLocalClassName());
    }

    @Override
    public void setPresenter(CommentListActivityContract.Presenter presenter) {
        this.presenter = presenter;
        // Stores and binds the presenter; every other presenter call in this class relies on this
        // having run.
        presenter.bindPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.news_activity_comment_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Relies on initView having run first, since recyclerView and vid are set there.
        commentAdapter = new CommentAdapter();
        commentAdapter.setLoadMoreView(new AdapterAnimation());
        commentAdapter.openLoadAnimation(1);
        commentAdapter.bindToRecyclerView(recyclerView);
        // Reaching the end of the list calls loadNextPage.
        commentAdapter.setOnLoadMoreListener(this::loadNextPage, recyclerView);
        commentAdapter.setOnItemChildClickListener((adapter, view, position) -> doComment(adapter, view, position));
        commentAdapter.setOnItemClickListener((adapter, view, position) -> showMenuDialog(adapter, view, position));
        refreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                // Resets page to 1 and requests it, so updateCommentAdapter replaces the list
                // instead of appending.
                presenter.requestCommentData(page = 1);
            }

            @Override
            public void onRefreshComplete(boolean isSuccessful) {
                // 加载完成，这里什么都不需要做
            }
        });
        // Created with the video id read in initView; the instance is not stored here, as the
        // presenter field is filled only by setPresenter.
        new CommentListPresenter(this, vid);
    }

    @Override
    public void initView() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Falls back to an empty id when the extra is absent; with no extras at all vid stays
            // null.
            vid = ParameterSupport.getString(bundle, "vid", "");
        }
        refreshLayout = findViewById(R.id.mRefreshLayout);
        recyclerView = findViewById(R.id.mRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        findViewById(R.id.mSendTV).setOnClickListener(this::sendComment);
        // The empty state uses this image and text; all three click callbacks do nothing.
        initStatusLayout(recyclerView,
                R.drawable.wu_pinglun,
                "暂无评论，快去抢个沙发吧~",
                new OnStatusChildClickListener() {
                    @Override
                    public void onCustomerChildClick(View view) {

                    }

                    @Override
                    public void onErrorChildClick(View view) {

                    }

                    @Override
                    public void onEmptyChildClick(View view) {

                    }
                });
        // Loading shows until the first response reaches updateCommentAdapter.
        showLoadingState();
    }

    /**
     * Opens the editor for a new comment when commentId is null, or for a reply to commentId. On
     * send it checks the text, requires login, sends the request and fills currentComment with the
     * text, time and user data so it can be shown without reloading the list.
     */
    public final void showWriteCommentDialog(String commentId) {
        if (writeCommentDialog == null) {
            writeCommentDialog = new WriteCommentDialog();
        }
        writeCommentDialog.setOnSendClickListener(content -> {
            if (content.getText().toString().isEmpty()) {
                showToastTips("回复内容不能为空");
                return;
            }
            // Text under 5 characters is refused, e.g. a 4-character reply gets the "say more"
            // toast and nothing is sent.
            if (content.getText().length() < 5) {
                showToastTips("再多说点什么吧");
                return;
            }
            if (AppUtils.checkLogin(CommentListActivity.this)) {
                GetMemberMessageResult memberMessageResult = BaseApplication.getInstance().getMemberMessage();
                ReqAddComment reqAddComment = new ReqAddComment();
                reqAddComment.userid = memberMessageResult.getUserid();
                reqAddComment.vid = this.vid;
                // For a reply, currentComment still holds the comment chosen in reply; its user,
                // body, id, avatar and locke are copied into the hd fields of a fresh object that
                // becomes the reply.
                if (commentId != null) {
                    reqAddComment.headid = commentId;
                    // 回复时新建一条评论，引用被回复的评论
                    GetCommentListResult headComment = currentComment;
                    currentComment = new GetCommentListResult();
                    currentComment.setHduserid(headComment.getUserid());
                    currentComment.setHdbodys(headComment.getBodys());
                    currentComment.setHdcommentid(headComment.getCommentid());
                    currentComment.setHdheadimg(headComment.getHeadimg());
                    currentComment.setHdlocke(headComment.getUserlocke());
                } else {
                    currentComment = new GetCommentListResult();
                }
                reqAddComment.comment = content.getText().toString();
                presenter.addComment(reqAddComment);
                // These fields are filled after the request is sent; addCommentSuccess later adds
                // the server id to this same object and inserts it.
                currentComment.setSupport(0);
                currentComment.setAddtime(DateUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss"));
                currentComment.setBodys(content.getText().toString());
                currentComment.setHeadimg(memberMessageResult.getHeadimg());
                currentComment.setUserid(memberMessageResult.getUserid());
                currentComment.setUserlocke(memberMessageResult.getLocke());
            }
        });
        writeCommentDialog.show(getFragmentManager(), getLocalClassName());
    }

    @Override
    public View getStatueLayout(int id) {
        return null;
    }

    @Override
    public void updateCommentAdapter() {
        // Takes the page just loaded from the presenter; a null list counts as 0 items.
        List<GetCommentListResult> result = presenter.getCommentList();
        int number = 0;
        if (result != null) {
            number = result.size();
        }
        commentAdapter.loadMoreComplete();
        // Page 1 replaces the list and ends any refresh; an empty first page shows the empty
        // state, posted to the RecyclerView so it runs after the current layout pass.
        if (page == 1) {
            commentAdapter.setNewData(result);
            if (number == 0) {
                recyclerView.post(this::showEmptyCommentState);
            } else {
                showSuccessLayout();
            }
            commentAdapter.disableLoadMoreIfNotFullPage();
            refreshLayout.refreshComplete();
        } else if (number > 0) {
            commentAdapter.addData(result);
        }
        // Fewer than 15 items is read as the last page, e.g. page 3 returning 8 items stops
        // further loading, while exactly 15 keeps load more active.
        if (number < 15) {
            //判断是否last page
            commentAdapter.loadMoreEnd(false);
        }
    }

    private void showEmptyCommentState() {
        showEmptyState();
    }

    //评论成功后回调
    @Override
    public void addCommentSuccess(String msg, String commentId) {
        if (writeCommentDialog != null) {
            writeCommentDialog.dismiss();
        }
        // A message mentioning coins also shows the reward dialog, which is created once and then
        // given each new message.
        if (msg != null && msg.contains("金币")) {
            if (coinDialog == null) {
                coinDialog = CoinRewardDialog.newInstance(msg);
            } else {
                coinDialog.setMessage(msg);
            }
            coinDialog.show(getFragmentManager(), getLocalClassName());
        }
        // currentComment was built in showWriteCommentDialog; it gets the server id and goes to
        // the top of the list.
        currentComment.setCommentid(commentId);
        commentAdapter.addData(0, currentComment);
    }

    @Override
    public void removeCommentItem(int currentPosition) {
        commentAdapter.remove(currentPosition);
        // The row was removed through the menu, so the menu dialog is closed as well.
        actionDialog.dismiss();
    }

    /**
     * 加载下一页
     */
    private void loadNextPage() {
        // Pre-increment, so the first load more after page 1 requests page 2.
        presenter.requestCommentData(++page);
    }

}
