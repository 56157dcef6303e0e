/*
 * Shows one news item's comments in a single list: hot comments first, then the latest comments
 * loaded page by page, under sticky section headers. initData builds the presenter with newsId and
 * albumId, and the presenter fills the list through updateHotCommentAdapter and
 * updateCommentAdapter. hotCommentCount marks where the hot section ends; header titles, inserts
 * and deletes all depend on it. Tapping an item opens an action dialog to reply, report or delete.
 * Comments are written in WriteCommentDialog and checked in submitComment, and addCommentSuccess
 * inserts the locally built comment at the top of the latest section.
 */
package cmj.app_news.ui.news;

import app.news.presenter.CommentListPresenter;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cmj.app_news.R;
import cmj.app_news.adapter.CommentAdapter;
import cmj.app_news.ui.news.contract.CommentListActivityContract;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.request.ReqAddComment;
import cmj.baselibrary.data.request.ReqComment;
import cmj.baselibrary.data.request.ReqCommentReport;
import cmj.baselibrary.data.result.GetCommentListResult;
import cmj.baselibrary.data.result.GetMemberMessageResult;
import cmj.baselibrary.dialog.ReportDialog;
import cmj.baselibrary.dialog.WriteCommentDialog;
import cmj.baselibrary.weight.HeaderStickDecoration;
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

import animation.AdapterAnimation;

@RouterAnno(desc = "评论列表", path = "commentlist")
public class CommentListActivity extends BaseActivity implements CommentListActivityContract.View, HeaderStickDecoration.StickyHeaderInterface {
    public CommentListActivityContract.Presenter presenter;
    /**
     * Page of latest comments last asked for; 1 is the first page, refresh resets it and
     * loadNextPage increments it before requesting.
     */
    public int page = 1;
    public RefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public CommentAdapter commentAdapter;
    public ActionDialog optionsDialog;
    public WriteCommentDialog writeCommentDialog;
    public ReportDialog reportDialog;
    public String newsId;
    public String albumId;
    public CoinRewardDialog coinRewardDialog;
    /**
     * Starts as the comment being replied to; submitComment replaces it with the locally built new
     * comment that addCommentSuccess inserts.
     */
    public GetCommentListResult currentComment;
    /**
     * Number of hot comments at the head of the adapter; positions 0 to hotCommentCount-1 are hot,
     * later ones are latest.
     */
    public int hotCommentCount = 0;
    /**
     * Total from the comnum extra, used only in the latest-comments header.
     */
    public int commentCount;

    @Override
    public int getLayoutId() {
        return R.layout.news_activity_comment_list;
    }

    @Override
    public View getStatueLayout(int actionCode) {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        commentAdapter = new CommentAdapter();
        commentAdapter.setLoadMoreView(new AdapterAnimation());
        commentAdapter.openLoadAnimation(1);
        commentAdapter.bindToRecyclerView(recyclerView);
        // Reaching the list end asks for the next page of latest comments.
        commentAdapter.setOnLoadMoreListener(() -> loadNextPage(), recyclerView);
        commentAdapter.setOnItemChildClickListener((adapter, view, position) -> onSupportClick(adapter, view, position));
        // A plain item tap opens the reply/report/delete options.
        commentAdapter.setOnItemClickListener((adapter, view, position) -> onItemLongClick(adapter, view, position));
        refreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                // A refresh starts over at page 1 from the hot list; updateHotCommentAdapter then
                // replaces everything the adapter held.
                page = 1;
                presenter.requestHotCommentData();
            }

            @Override
            public void onRefreshComplete(boolean isSuccessful) {

            }
        });
        // newsId and albumId must already be read from the extras here, since the presenter gets
        // them at construction.
        new CommentListPresenter(this, newsId, albumId);
    }

    @Override
    public void initView() {
        Bundle b = getIntent().getExtras();
        if (b != null) {
            // Missing extras default to "" and 0; with no extras at all the fields stay null and
            // 0.
            newsId = ParameterSupport.getString(b, "newsid", "");
            albumId = ParameterSupport.getString(b, "albumid", "");
            commentCount = ParameterSupport.getInt(b, "comnum", 0);
        }
        refreshLayout = findViewById(R.id.mRefreshLayout);
        recyclerView = findViewById(R.id.mRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // The sticky headers are driven by this class's StickyHeaderInterface methods below.
        recyclerView.addItemDecoration(new HeaderStickDecoration(recyclerView, this));
        findViewById(R.id.mSendTV).setOnClickListener(v -> onSendClick(v));
        initStatusLayout(recyclerView, R.drawable.wu_pinglun, "暂无评论，快去抢个沙发吧~", new OnStatusChildClickListener() {
            @Override
            public void onErrorChildClick(View view) {

            }

            @Override
            public void onEmptyChildClick(View view) {

            }

            @Override
            public void onCustomerChildClick(View view) {

            }
        });
        showLoadingState();
    }

    @Override
    public void setPresenter(CommentListActivityContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }

    @Override
    public void updateHotCommentAdapter() {
        List<GetCommentListResult> hotList = presenter.getHotCommentList();
        // The hot list replaces the adapter's contents, and its size becomes the hot/latest
        // boundary.
        hotCommentCount = hotList.size();
        commentAdapter.loadMoreComplete();
        commentAdapter.setNewData(hotList);
    }

    @Override
    public void updateCommentAdapter() {
        List<GetCommentListResult> data = presenter.getCommentList();
        int size = data != null ? data.size() : 0;
        commentAdapter.loadMoreComplete();
        // On page 1 the latest comments go after existing hot comments, or replace the adapter's
        // contents when there are none; the empty page shows only when both lists are empty.
        if (page == 1) {
            if (presenter.getHotCommentList() != null && presenter.getHotCommentList().size() > 0) {
                commentAdapter.addData(data);
            } else {
                commentAdapter.setNewData(data);
            }
            if (size == 0 && (presenter.getHotCommentList() == null || presenter.getHotCommentList().size() == 0)) {
                recyclerView.post(() -> showEmptyPage());
            } else {
                showSuccessLayout();
            }
            commentAdapter.disableLoadMoreIfNotFullPage();
            refreshLayout.refreshComplete();
        } else {
            if (size > 0) {
                commentAdapter.addData(data);
            }
        }
        // Fewer than 15 items ends loading more. Example: page 3 returns 9 comments, so no further
        // page is asked for; null data counts as 0.
        if (size < 15) {
            commentAdapter.loadMoreEnd(false);
        }

    }


    private void loadNextPage() {
        // Pre-increment, so page already holds the number being requested.
        presenter.requestCommentData(++page);
    }

    private void onSupportClick(BaseQuickAdapter adapter, View view, int position) {
        // Only a tap on the support count of an unsupported comment counts: it sends the request,
        // marks the item, raises its count by one and redraws that row. Any other child tap shows
        // the already-liked toast.
        if (view.getId() == R.id.mSupportNum && !commentAdapter.getItem(position).isSupport()) {
            presenter.addSupport(new ReqComment(commentAdapter.getItem(position).getCommentid(), BaseApplication.getInstance().getUserIdSafe()));
            commentAdapter.getItem(position).setSupport(true);
            commentAdapter.getItem(position).setSupport(commentAdapter.getItem(position).getSupport() + 1);
            commentAdapter.notifyItemChanged(position);
        } else {
            showToastTips("您已经点过赞了", true);
        }
    }

    private void onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        GetCommentListResult item = (GetCommentListResult) adapter.getItem(position);
        if (item == null) return;
        if (optionsDialog == null) {
            optionsDialog = new ActionDialog();
        }
        // 每次都绑定当前条目，避免沿用第一次长按的条目
        optionsDialog.setOnReplyClickListener(v -> onReplyClick(item, v));
        optionsDialog.setOnReportClickListener(v -> onReportClick(item, v));
        // The position is captured at tap time and passed to the delete request, which hands it
        // back to removeCommentItem.
        optionsDialog.setOnDeleteClickListener(v -> onDeleteClick(position, v));
        // Delete shows only to a logged-in user whose id equals the comment's userid.
        optionsDialog.setDeleteVisible(BaseApplication.getInstance().isLoggedIn() && item.getUserid().equals(BaseApplication.getInstance().getUserIdSafe()));
        optionsDialog.show(getFragmentManager(), getLocalClassName());
    }

    private void onDeleteClick(int position, View v) {
        presenter.delComment(new ReqComment(commentAdapter.getItem(position).getCommentid(), BaseApplication.getInstance().getUserIdSafe()), position);
    }


    private void onReplyClick(GetCommentListResult item, View v) {
        optionsDialog.dismiss();
        currentComment = item;
        // Passing the comment id makes the write dialog send a reply to that comment.
        showWriteDialog(item.getCommentid());
    }


    private void onReportClick(GetCommentListResult item, View v) {
        optionsDialog.dismiss();
        showReportDialog(item.getCommentid());
    }


    private void onSendClick(View v) {
        // A null id makes the write dialog send a top-level comment.
        showWriteDialog(null);
    }


    private void showWriteDialog(String commentId) {
        if (writeCommentDialog == null) {
            writeCommentDialog = new WriteCommentDialog();
        }
        // The listener is bound again on each show, so the reused dialog sends to the id of the
        // latest request.
        writeCommentDialog.setOnSendClickListener(editText -> submitComment(commentId, editText));
        writeCommentDialog.show(getFragmentManager(), getLocalClassName());
    }


    private void showReportDialog(String commentId) {
        if (reportDialog == null) {
            reportDialog = new ReportDialog();
        }
        // Rebound each time like the write dialog, so the report goes to the comment chosen last.
        reportDialog.setOnClickCommit((index, reportReason) -> reportComment(commentId, index, reportReason));
        reportDialog.show(getFragmentManager(), getLocalClassName());
    }

    /**
     * The index picked in the report dialog is sent as the report type, with the reason text and
     * the current user id.
     */
    private void reportComment(String id, int replyType, String reportReason) {
        ReqCommentReport reqCommentReport = new ReqCommentReport();
        reqCommentReport.setCommentid(id);
        reqCommentReport.setReporttype(replyType);
        reqCommentReport.setReason(reportReason);
        reqCommentReport.setUserid(BaseApplication.getInstance().getUserIdSafe());
        presenter.reportComment(reqCommentReport);
    }

    private void submitComment(String commentId, EditText mEditText) {
        // Text is checked first for empty and then for fewer than 5 characters, e.g. a 3-character
        // reply gets the second toast.
        if (mEditText.getText().toString().isEmpty()) {
            showToastTips("回复内容不能为空");
            return;
        }
        if (mEditText.getText().length() < 5) {
            showToastTips("再多说点什么吧");
            return;
        }

        // Nothing is sent unless AppUtils.checkLogin passes.
        if (AppUtils.checkLogin(this)) {
            //新加评论数据
            GetMemberMessageResult mLoginModel = BaseApplication.getInstance().getMemberMessage();
            //请求接口
            ReqAddComment sendCommentModel = new ReqAddComment();
            sendCommentModel.userid = mLoginModel.getUserid();
            sendCommentModel.newsid = newsId;
            sendCommentModel.albumid = albumId;

            // A reply sets headid and copies the target's user id, body, comment id, head image
            // and locke into the hd fields of a fresh object.
            if (commentId != null) { //回复评论
                sendCommentModel.headid = commentId;
                GetCommentListResult target = currentComment;
                // target is taken before currentComment is replaced, since the copy reads from it.
                currentComment = new GetCommentListResult();
                currentComment.setHduserid(target.getUserid());
                currentComment.setHdbodys(target.getBodys());
                currentComment.setHdcommentid(target.getCommentid());
                currentComment.setHdheadimg(target.getHeadimg());
                currentComment.setHdlocke(target.getUserlocke());
            } else {
                currentComment = new GetCommentListResult();
            }
            sendCommentModel.comment = mEditText.getText().toString();
            // After the request, the local copy gets support 0, the current time, the typed text
            // and the author's id, head image and locke; its comment id comes later in
            // addCommentSuccess.
            presenter.addComment(sendCommentModel);
            currentComment.setSupport(0);
            currentComment.setAddtime(DateUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss"));
            currentComment.setBodys(mEditText.getText().toString());
            currentComment.setHeadimg(mLoginModel.getHeadimg());
            currentComment.setUserid(mLoginModel.getUserid());
            currentComment.setUserlocke(mLoginModel.getLocke());

        }
    }


    @Override
    public void addCommentSuccess(String info, String commentId) {
        if (writeCommentDialog != null) writeCommentDialog.dismiss();
        // Only a message containing 金币 shows the reward dialog, which is reused with new text
        // after the first time.
        if (info != null && info.contains("金币")) {
            if (coinRewardDialog == null) {
                coinRewardDialog = CoinRewardDialog.newInstance(info);
            } else {
                coinRewardDialog.setMessage(info);
            }
            coinRewardDialog.show(getFragmentManager(), getLocalClassName());
        }
        // Relies on submitComment having built currentComment; the server id is set before the row
        // is inserted.
        currentComment.setCommentid(commentId);
        // Inserting at hotCommentCount puts the new comment first in the latest section, e.g. with
        // 3 hot comments it goes to position 3.
        commentAdapter.addData(hotCommentCount, currentComment);
    }


    @Override
    public void removeCommentItem(int position) {
        // A delete inside the hot section moves the boundary down, e.g. 3 hot and position 1
        // removed leaves 2.
        if (position < hotCommentCount) {
            hotCommentCount--;
        }
        commentAdapter.remove(position);
        // Dismisses the options dialog the delete came from.
        optionsDialog.dismiss();
    }


    private void showEmptyPage() {
        showEmptyState();
    }


    @Override
    public boolean isHeader(int itemPosition) {
        // No row is a header itself; each item reports its own position as its header position.
        return false;
    }

    @Override
    public int getHeaderPositionForItem(int itemPosition) {
        return itemPosition;
    }

    @Override
    public int getHeaderLayout(int headerPosition) {
        return R.layout.news_layout_comment_stick_head;
    }

    @Override
    public boolean isTeamFirst(int itemPosition) {
        // A section starts at position 0 and at the first latest comment.
        return itemPosition == 0 || itemPosition == hotCommentCount;
    }

    @Override
    public boolean isTeamLast(int itemPosition) {
        // The hot section's last row is just before the boundary, e.g. position 2 when
        // hotCommentCount is 3.
        return itemPosition + 1 == hotCommentCount;
    }

    @Override
    public void bindHeaderData(View header, int headerPosition) {
        // Positions before the boundary get the hot title with the hot count; all others get the
        // latest title with comnum, and a count of 0 adds no number.
        if (hotCommentCount >= 0 && headerPosition < hotCommentCount) {
            ((TextView) header.findViewById(R.id.mType)).setText(Html.fromHtml("热门评论 " + (hotCommentCount > 0 ? "<font color=\"#999999\">" + hotCommentCount : "")));
        } else {
            ((TextView) header.findViewById(R.id.mType)).setText(Html.fromHtml("最新评论 " + (commentCount > 0 ? "<font color=\"#999999\">" + commentCount : "")));

        }
    }

    @Override
    public void onStickHeadViewClick() {

    }


}
