/*
 * Shows paged comments for one clue id, with pull-to-refresh, load-more and sticky headers that
 * split hot comments from latest ones. initData uses srl, recyclerView and clueId, which initView
 * sets, so initView has to run first. A refresh resets pageIndex to 1, and load-more raises it.
 * updateCommentAdapter replaces the list on page 1 and appends on later pages. Tapping a comment
 * opens an action dialog that leads to a reply, through the write dialog with a head id, or to a
 * report dialog. Both send requests through the presenter.
 */
package cmj.app_news.ui.report;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import report.presenter.CommentListPresenter;

import cmj.app_news.R;
import cmj.app_news.adapter.CommentAdapter;
import cmj.app_news.ui.report.contract.CommentListActivityContract;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.request.ReqAddComment;
import cmj.baselibrary.data.request.ReqCommentReport;
import cmj.baselibrary.data.result.GetCommentListResult;
import cmj.baselibrary.dialog.ReportDialog;
import cmj.baselibrary.dialog.WriteCommentDialog;
import cmj.baselibrary.weight.HeaderStickDecoration;
import cmj.baselibrary.weight.refreshlayout.RefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.xiaojinzi.component.anno.RouterAnno;
import com.xiaojinzi.component.support.ParameterSupport;

import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

import dialog.CoinRewardDialog;
import dialog.ActionDialog;

import app.util.AppUtils;

import animation.AdapterAnimation;

@RouterAnno(path = "reportcommentlist")
public class CommentListActivity extends BaseActivity implements CommentListActivityContract.View, HeaderStickDecoration.StickyHeaderInterface {

    public CommentListActivityContract.Presenter presenter;

    /**
     * Read from the intent's "id" extra, defaulting to "". It is passed to the presenter and set
     * on every new comment.
     */
    public String clueId;
    /**
     * Page numbers start at 1. updateCommentAdapter reads this value to choose between replacing
     * and appending.
     */
    public int pageIndex = 1;
    /**
     * The first hotCommentCount items form the hot section. Example: with 3, groups start at
     * positions 0 and 3, and position 2 ends the hot group.
     */
    public int hotCommentCount = 0;//热门评论的总数；
    public RefreshLayout srl;
    public RecyclerView recyclerView;
    public CommentAdapter commentAdapter;
    public ActionDialog commentActionDialog;
    public WriteCommentDialog writeCommentDialog;
    public ReportDialog       reportDialog;
    //用户获得金币弹框
    public CoinRewardDialog mCoinRewardDialog;

    /**
     * Lets the anonymous refresh listener reach the presenter field.
     */
    public static CommentListActivityContract.Presenter presenterOf(CommentListActivity activity) {
        return activity.presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.news_activity_comment_list;
    }

    @Override
    public View getStatueLayout(int viewId) {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        commentAdapter = new CommentAdapter();
        commentAdapter.setLoadMoreView(new AdapterAnimation());
        commentAdapter.openLoadAnimation(1);
        commentAdapter.bindToRecyclerView(recyclerView);
        // Load-more triggers loadNextPage, which moves pageIndex forward before requesting.
        commentAdapter.setOnLoadMoreListener(this::loadNextPage, recyclerView);
        commentAdapter.setOnItemClickListener(this::onCommentChildClick);
        srl.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                // A refresh always goes back to page 1, so the result replaces the list rather
                // than appending to it.
                pageIndex = 1;
                presenterOf(CommentListActivity.this).requestCommentData(pageIndex);
            }

            @Override
            public void onRefreshComplete(boolean isRefresh) {

            }
        });
        // The presenter is built with clueId, so clueId must already be read. The field is filled
        // only in setPresenter.
        new CommentListPresenter(this, clueId);

    }

    @Override
    public void initView() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            clueId = ParameterSupport.getString(bundle, "id", "");
        }
        srl = findViewById(R.id.mRefreshLayout);
        recyclerView = findViewById(R.id.mRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // This activity is the decoration's header source, through the StickyHeaderInterface
        // methods below.
        recyclerView.addItemDecoration(new HeaderStickDecoration(recyclerView, this));
        findViewById(R.id.mSendTV).setOnClickListener(this::onSendClick);

    }

    private void onReplyClick(GetCommentListResult getCommentListResult, View view) {
        // The action dialog is closed before the reply or report dialog opens.
        commentActionDialog.dismiss();
        // Replying passes the tapped comment's id as the head id of the new comment.
        showWriteCommentDialog(getCommentListResult.getCommentid());
    }

    private void onReportClick(GetCommentListResult getCommentListResult, View view) {
        commentActionDialog.dismiss();
        showReportDialog(getCommentListResult.getCommentid());
    }


    //评论操作弹出
    private void onCommentChildClick(BaseQuickAdapter adapter, View view, int position) {
        GetCommentListResult item = (GetCommentListResult) adapter.getItem(position);
        if (item == null) {
            return;
        }
        // One dialog is reused, but its listeners are set again on every tap so they act on the
        // item just tapped.
        if (commentActionDialog == null) {
            commentActionDialog = new ActionDialog();
        }
        //回复
        commentActionDialog.setOnReplyClickListener(view1 -> onReplyClick(item, view1));
        //举报
        commentActionDialog.setOnReportClickListener(view1 -> onReportClick(item, view1));
        commentActionDialog.show(getFragmentManager(), getLocalClassName());
    }

    //举报
    public final void showReportDialog(String commentid) {
        if (reportDialog == null) {
            reportDialog = new ReportDialog();
        }
        // The commit listener is replaced on each show, so it reports the comment chosen this
        // time.
        reportDialog.setOnClickCommit((reportType, reason) -> reportComment(commentid, reportType, reason));
        reportDialog.show(getFragmentManager(), getLocalClassName());
    }

    //举报评论
    private void  reportComment(String commentid, int reportType, String reason){
        ReqCommentReport reqCommentReport =new ReqCommentReport();
        reqCommentReport.setCommentid(commentid);
        reqCommentReport.setReporttype(reportType);
        reqCommentReport.setReason(reason);
        reqCommentReport.setUserid(BaseApplication.getInstance().getUserIdSafe());
        presenter.reportComment(reqCommentReport);
    }


    //设置presenter
    @Override
    public void setPresenter(CommentListActivityContract.Presenter presenter) {
        this.presenter = presenter;
        presenter.bindPresenter();
    }

    //更新comment列表
    @Override
    public void updateCommentAdapter() {
        List<GetCommentListResult> commentList = presenter.getCommentList();
        // A null list counts as 0 items.
        int size =commentList != null ? commentList.size() : 0;
        // Clears the loading state first for both branches.
        commentAdapter.loadMoreComplete();
        // Page 1 replaces the data, turns off load-more if the page doesn't fill the screen, and
        // ends the refresh indicator.
        if (pageIndex == 1) {
            commentAdapter.setNewData(commentList);
            commentAdapter.disableLoadMoreIfNotFullPage();
            srl.refreshComplete();
        } else {
            if (size > 0) {
                commentAdapter.addData(commentList);
            }
        }
        //没有更多数据了
        if (size < 15) {
            commentAdapter.loadMoreEnd();
        }
    }

    @Override
    public boolean isHeader(int itemPosition) {
        // No item is a header, and each item maps to itself as its header position. Grouping comes
        // from isTeamFirst and isTeamLast.
        return false;
    }

    @Override
    public void onStickHeadViewClick() {

    }

    @Override
    public int getHeaderPositionForItem(int itemPosition) {
        return itemPosition;
    }

    @Override
    public boolean isTeamFirst(int itemPosition) {
        // A group starts at the top or where the latest comments begin after the hot ones.
        return itemPosition == 0 || itemPosition == hotCommentCount;
    }

    @Override
    public boolean isTeamLast(int itemPosition) {
        // Marks the last hot comment. With hotCommentCount 0, no position matches.
        return itemPosition + 1 == hotCommentCount;
    }

    @Override
    public int getHeaderLayout(int headerPosition) {
        return R.layout.news_layout_comment_stick_head;
    }

    @Override
    public void bindHeaderData(View header, int headerPosition) {
        // With hotCommentCount 0, every header reads as latest comments.
        if (hotCommentCount >=0 && headerPosition < hotCommentCount) {
            ((TextView) header.findViewById(R.id.mType)).setText("热门评论");
        } else {
            ((TextView) header.findViewById(R.id.mType)).setText("最新评论");
        }
    }

    //加载下一页
    private void loadNextPage(){
       // Pre-increment, so pageIndex already holds the requested page when updateCommentAdapter
       // checks it.
       presenter.requestCommentData(++pageIndex);
    }


    //点击发送事件
    private void onSendClick(View view){
       // A null head id makes the comment top-level, not a reply.
       showWriteCommentDialog(null);
    }

    //写评论弹窗
    public final void showWriteCommentDialog(String headId) {
        if (writeCommentDialog == null) {
            writeCommentDialog = new WriteCommentDialog();
        }
        // The send listener is replaced each time so it carries this call's head id.
        writeCommentDialog.setOnSendClickListener(editText -> sendComment(headId, editText));
        writeCommentDialog.show(getFragmentManager(), getLocalClassName());
    }

    private void sendComment(String headid, EditText editText) {
        // Empty text gets its own message first. Otherwise anything under 5 characters is
        // rejected. Example: a 2-character text is too short.
        if (editText.getText().toString().isEmpty()) {
            String str = "回复内容不能为空";
            showToastTips(str);
            return;
        }
        if (editText.getText().length() < 5){
            showToastTips("再多说点什么吧");
            return;
        }
        // If checkLogin returns false, nothing is sent from here.
        if (AppUtils.checkLogin(this)){
            ReqAddComment reqAddComment = new ReqAddComment();
            reqAddComment.userid = BaseApplication.getInstance().getUserIdSafe();
            reqAddComment.clueid = clueId;
            // headid is set only for replies.
            if (headid != null) {
                reqAddComment.headid = headid;
            }
            reqAddComment.comment = editText.getText().toString();
            presenter.addComment(reqAddComment);
        }
    }
    //发布成功
    @Override
    public void addCommentSuccess(String coin) {
        // Closes the write dialog once the comment is accepted.
        if (writeCommentDialog != null){
            writeCommentDialog.dismiss();
        }
        //获取到了 coin
        if (coin != null && coin.contains("金币")) {
            //显示奖励；
            if (mCoinRewardDialog == null) {
                // One reward dialog is reused. Later rewards only replace its message before it is
                // shown again.
                mCoinRewardDialog = CoinRewardDialog.newInstance(coin);
            } else {
                mCoinRewardDialog.setMessage(coin);
            }
            mCoinRewardDialog.show(getFragmentManager(), getLocalClassName());
        }
    }
}
