/*
 * Shows one post above a paged list of its comments. The post header shows author, time, text with
 * tappable topic names, no image, one image or a grid of up to nine, and share, comment and like
 * counts. initView reads the post or its id from the intent and binds the views, and initData
 * builds the comment adapter with the header and creates the presenter, which loads data and calls
 * back into the update methods. Liking, replying and reporting comments go through dialogs that
 * are created once and get fresh listeners on each opening, so every action targets the comment
 * tapped most recently. Share and like counters in the header are raised locally after the
 * presenter reports success.
 */
package cmj.app_square.ui;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cmj.app_square.R;
import cmj.app_square.adapter.CommentAdapter;
import cmj.app_square.contract.ShowDetailContract;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.request.ReqAddComment;
import cmj.baselibrary.data.request.ReqComment;
import cmj.baselibrary.data.request.ReqCommentReport;
import cmj.baselibrary.data.result.GetCommentListResult;
import cmj.baselibrary.data.result.GetShowListResult;
import cmj.baselibrary.dialog.ReportDialog;
import cmj.baselibrary.dialog.WriteCommentDialog;
import cmj.baselibrary.weight.EllipsizeTextView;
import cmj.baselibrary.weight.TopHeadView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.xiaojinzi.component.anno.RouterAnno;
import com.xiaojinzi.component.impl.Router;
import com.xiaojinzi.component.support.ParameterSupport;

import java.util.ArrayList;
import java.util.List;

import app.presenter2.ShowDetailPresenter;

import image.ImageListUtil;

import dialog.ActionDialog;
import dialog.CoinRewardDialog;

import app.util.ActivityNavigator;
import app.util.AppUtils;
import app.util.DateUtils;
import app.util.ImageLoader;
import app.util.ToastUtils;

@RouterAnno(path = "showdetail", desc = "我秀详情")
public class ShowDetailsActivity extends BaseActivity implements ShowDetailContract.View {

    public ShowDetailContract.Presenter presenter;
    public TopHeadView topHead;
    public RecyclerView commentRecycler;
    public CommentAdapter commentAdapter;
    public TextView nameText, timeText, shareNumText, commentNumText, addCommentButton;
    public EllipsizeTextView contentText;
    public ImageView headPhoto, singleImage;
    public CheckedTextView supportCheck;
    public View imageLayout0, imageLayout1, imageLayout2;
    public ActionDialog commentMenuDialog;
    public WriteCommentDialog commentDialog;
    public ReportDialog reportDialog;
    public CoinRewardDialog coinDialog;
    /**
     * Comment page number. It starts at 1 and is raised by each load-more, and page 1 replaces the
     * list instead of appending.
     */
    public int page = 1;
    public String showId;
    public GetShowListResult showData;

    @Override
    public void setPresenter(ShowDetailContract.Presenter presenter) {
        this.presenter = presenter;
        presenter.bindPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.square_activity_show_details;
    }

    @Override
    public View getStatueLayout(int errorType) {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        // initView defaults showId to "", so an intent without "showid" falls back to the
        // parcelled post's id; this needs showData to be present.
        if (showId == null || showId.length() == 0) {
            showId = showData.getShowid();
        }
        commentAdapter = new CommentAdapter();
        commentAdapter.openLoadAnimation(1);
        commentAdapter.bindToRecyclerView(commentRecycler);
        // The header widgets exist only after createHeaderView has run, and the presenter
        // callbacks that fill them come afterwards.
        commentAdapter.addHeaderView(createHeaderView());
        commentAdapter.setOnLoadMoreListener(this::loadNextPage, commentRecycler);
        commentAdapter.setOnItemChildClickListener((adapter, view, position) -> onCommentChildClick(adapter,view,position));
        commentAdapter.setOnItemClickListener((adapter, view, position) -> showCommentMenu(adapter, view, position));


        // Passes the parcelled post's id when there is one, otherwise showId; the last argument is
        // whether showId is non-null at this point.
        new ShowDetailPresenter(this, showData != null ? showData.getShowid() : showId, showId != null);
    }

    /**
     * Inflates the post header and keeps its widgets in fields, which updateShowDetailsView and
     * the counter updates then write to.
     */
    public final View createHeaderView() {
        View headerView = getLayoutInflater().inflate(R.layout.square_layout_show_details_header, commentRecycler, false);
        headPhoto = headerView.findViewById(R.id.one_headPhoto);
        nameText = headerView.findViewById(R.id.one_name);
        timeText = headerView.findViewById(R.id.one_time);
        contentText = headerView.findViewById(R.id.one_content);
        // A link movement method is needed so that taps reach the TopicSpan click handlers inside
        // the text.
        contentText.setMovementMethod(LinkMovementMethod.getInstance());
        singleImage = headerView.findViewById(R.id.one_img);
        imageLayout0 = headerView.findViewById(R.id.mImageLayout0);
        imageLayout1 = headerView.findViewById(R.id.mImageLayout1);
        imageLayout2 = headerView.findViewById(R.id.mImageLayout2);
        shareNumText = headerView.findViewById(R.id.shareNum);
        commentNumText = headerView.findViewById(R.id.one_pinglun);
        supportCheck = headerView.findViewById(R.id.one_zan);
        supportCheck.setOnClickListener(this::onSupportClick);
        return headerView;
    }

    private void onSupportClick(View view) {
        if(AppUtils.checkLogin(this)){
            presenter.goSupport();
        }
    }

    @Override
    public void initView() {

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            showData = (GetShowListResult) ParameterSupport.getParcelable(bundle, "data");
            showId = ParameterSupport.getString(bundle,"showid","");
        }
        topHead = findViewById(R.id.mTopHeadView);
        commentRecycler = findViewById(R.id.mRecyclerView);
        commentRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        addCommentButton = findViewById(R.id.mAddComment);
        addCommentButton.setOnClickListener(this::onAddCommentClick);
    }

    /**
     * Called by the adapter's load-more; the presenter fetches the next page, and
     * updateCommentList then appends it.
     */
    private void loadNextPage() {
        page++;
        presenter.getCommentListDataFromNet(page);
    }

    private void onCommentChildClick(BaseQuickAdapter adapter, View view, int position) {
        // A request is sent only for a tap on the like count of a comment not yet liked; any other
        // case, including taps on other child views, shows the already-liked toast.
        if (view.getId() == R.id.mSupportNum && !commentAdapter.getItem(position).isSupport()) {
            presenter.addSupport(new ReqComment(commentAdapter.getItem(position).getCommentid(),BaseApplication.getInstance().getUserIdSafe()));
            // The comment is marked as liked, and its count is raised by one through the int
            // overload of setSupport, without waiting for the server.
            commentAdapter.getItem(position).setSupport(true);
            commentAdapter.getItem(position).setSupport(commentAdapter.getItem(position).getSupport() + 1);
            commentAdapter.updateSupportNum(commentAdapter.getData().get(position), position);
        } else {
            showToastTips("您已经点过赞了",true);
        }
    }

    private void showCommentMenu(BaseQuickAdapter adapter, View view, int position) {
        // A null item, such as a position outside the data, leaves the menu closed.
        GetCommentListResult commentData = (GetCommentListResult) adapter.getItem(position);
        if (commentData == null) {
            return;
        }
        if (commentMenuDialog == null) {
            commentMenuDialog = new ActionDialog();
        }
        // the dialog is reused, so the actions must target the comment clicked this time
        commentMenuDialog.setOnReplyClickListener(v -> onReplyMenuClick(commentData,v));
        commentMenuDialog.setOnReportClickListener(v -> onReportMenuClick(commentData,v));
        // Hides the menu's extra action, leaving reply and report.
        commentMenuDialog.setExtraVisible(false);
        commentMenuDialog.show(getFragmentManager(), getLocalClassName());
    }

    private void onReplyMenuClick(GetCommentListResult commentData, View view) {
        // The menu is closed before the next dialog opens, so only one dialog is shown at a time.
        commentMenuDialog.dismiss();
        showCommentDialog(commentData.getCommentid());
    }

    private void onReportMenuClick(GetCommentListResult commentData, View view) {
        commentMenuDialog.dismiss();
        showReportDialog(commentData.getCommentid());
    }

    private void onAddCommentClick(View view) {
        // A null comment id makes the new comment a top-level one, with no headid set.
        showCommentDialog(null);
    }

    public final void showCommentDialog(String commentId) {
        if (commentDialog == null) {
            commentDialog = new WriteCommentDialog();
        }
        // The listener is replaced on each opening, so a reused dialog sends to the comment chosen
        // this time.
        commentDialog.setOnSendClickListener(result -> submitComment(commentId,result));
        commentDialog.show(getFragmentManager(), getLocalClassName());
    }

    /**
     * The showId parameter receives the replied-to comment id from showCommentDialog and fills
     * headid, while the request's showid comes from the field. Text must have at least 5
     * characters: "good" (4) is rejected, "great" (5) passes.
     */
    private void submitComment(String showId, EditText result) {
        if (result.getText().toString().isEmpty()) {
            showToastTips("回复内容不能为空");
            return;
        }
        if (result.getText().length() < 5) {
            showToastTips("再多说点什么吧");
            return;
        }
        if(AppUtils.checkLogin(this)){
            ReqAddComment addComment = new ReqAddComment();
            addComment.userid = BaseApplication.getInstance().getUserIdSafe();
            addComment.showid = this.showId;
            if (showId != null) {
                addComment.headid = showId;
            }
            addComment.comment = result.getText().toString();
            presenter.addComment(addComment);
        }
    }

    public final void showReportDialog(String commentId) {
        if (reportDialog == null) {
            reportDialog = new ReportDialog();
        }
        // As with the comment dialog, the commit callback is rebound so the report names the
        // comment just chosen.
        reportDialog.setOnClickCommit((reportType, result) -> submitReport(commentId,reportType, result));
        reportDialog.show(getFragmentManager(), getLocalClassName());
    }

    /**
     * Builds the report from the dialog's type and reason plus the current user id, and the
     * presenter sends it.
     */
    private void submitReport(String commentId, int reportType, String result) {
        ReqCommentReport commentReport = new ReqCommentReport();
        commentReport.setCommentid(commentId);
        commentReport.setReporttype(reportType);
        commentReport.setReason(result);
        commentReport.setUserid(BaseApplication.getInstance().getUserIdSafe());
        presenter.reportComment(commentReport);
    }

    @Override
    public void updateCommentList() {
        List<GetCommentListResult> commentList = presenter.getCommentListData();
        if (page == 1) {
            commentAdapter.setNewData(commentList);
        } else {
            int size = commentList != null ? commentList.size() : 0;
            if (size > 0) {
                commentAdapter.addData(commentList);
            }
            if (size < 10) {
                commentAdapter.loadMoreEnd(false);
            } else {
                commentAdapter.loadMoreComplete();
            }
        }
    }

    @Override
    public void addCommentSuccess(String point) {
        if (point != null) {
            if (point.contains("金币")) {
                if (coinDialog == null) {
                    coinDialog = CoinRewardDialog.newInstance(point);
                } else {
                    coinDialog.setMessage(point);
                }
                coinDialog.show(getFragmentManager(), getLocalClassName());
            } else {
                ToastUtils.show(point);
            }
            commentDialog.dismiss();
        }
    }

    @Override
    public void updateShowShareView() {
        // The header shows a zero count as empty text, so empty counts as zero: "" becomes "1" and
        // "12" becomes "13".
        if (!TextUtils.isEmpty(shareNumText.getText())) {
            shareNumText.setText(String.valueOf(Integer.parseInt(shareNumText.getText().toString()) + 1));
        } else {
            shareNumText.setText("1");
        }
    }

    @Override
    public void updateShowSupportView() {
        // Same rule as the share counter; the like box is then checked, so the header shows the
        // post as liked.
        if (!TextUtils.isEmpty(supportCheck.getText())) {
            supportCheck.setText(String.valueOf(Integer.parseInt(supportCheck.getText().toString()) + 1));
        } else {
            supportCheck.setText("1");
        }
        supportCheck.setChecked(true);
    }

    @Override
    public void updateShowDetailsView() {
        // Falls back to the parcelled post when the presenter has no details yet.
        GetShowListResult headData = presenter.getShowDetailsData();
        if (headData == null) {
            headData = showData;
        }
        ImageLoader.loadWithTypeNoAnimate(this, headData.getHeadimg()
                , headPhoto, ImageLoader.PlaceholderType.USER_HEAD_B);
        nameText.setText(headData.getLocke());
        timeText.setText(DateUtils.getRelativeTime(headData.getAddtime()));
        // Text that is blank after trimming hides the content view completely.
        if (!TextUtils.isEmpty(headData.getNotes().trim())) {
            contentText.setVisibility(View.VISIBLE);
            if(headData.getTopics().size() > 0){
                String content = headData.getNotes();
                String topicStr = "";
                SpannableString span = new SpannableString(content);
                for(int i = 0; i < headData.getTopics().size(); i++){
                    int start = 0;
                    int end = 0;
                    topicStr = headData.getTopics().get(i).getTitle();
                    if(!TextUtils.isEmpty(topicStr)){
                        start = span.toString().indexOf(topicStr);
                        end = start + topicStr.length();
                        if(start > -1){
                            span.setSpan(new TopicSpan(headData.getTopics().get(i).getId()),start,end
                                    , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                }
                contentText.setText(span);
            }else{
                contentText.setText(headData.getNotes());
            }
            contentText.expand();
        } else {
            contentText.setVisibility(View.GONE);
        }
        // Item type 1 shows one image, 2 shows the grid, and 0 hides the single image.
        switch (headData.getItemType()) {
            case 1:
                singleImage.setVisibility(View.VISIBLE);
                ImageLoader.loadWithType(this, headData.getImgs().get(0)
                        , singleImage, ImageLoader.PlaceholderType.SQUARE);
                GetShowListResult imageData = headData;
                singleImage.setOnClickListener(v -> onSingleImageClick(imageData, v));
                break;
            case 2:
                // The nine views are listed row by row, so list index i matches image index i.
                List<ImageView> imgs = new ArrayList<>();
                imgs.add((ImageView) imageLayout0.findViewById(R.id.mImageView0));
                imgs.add((ImageView) imageLayout0.findViewById(R.id.mImageView1));
                imgs.add((ImageView) imageLayout0.findViewById(R.id.mImageView2));
                imgs.add((ImageView) imageLayout1.findViewById(R.id.mImageView0));
                imgs.add((ImageView) imageLayout1.findViewById(R.id.mImageView1));
                imgs.add((ImageView) imageLayout1.findViewById(R.id.mImageView2));
                imgs.add((ImageView) imageLayout2.findViewById(R.id.mImageView0));
                imgs.add((ImageView) imageLayout2.findViewById(R.id.mImageView1));
                imgs.add((ImageView) imageLayout2.findViewById(R.id.mImageView2));
                // More than six images show three rows, four to six show two, and fewer show one.
                // Unused cells in a visible row are made INVISIBLE, not GONE, so the row keeps its
                // width: five images show rows 0 and 1, with cell 5 invisible.
                if (headData.getImgs().size() > 6) {
                    imageLayout0.setVisibility(View.VISIBLE);
                    imageLayout1.setVisibility(View.VISIBLE);
                    imageLayout2.setVisibility(View.VISIBLE);
                    for (int i = 0; i < 9; i++) {
                        if (i < headData.getImgs().size()) {
                            imgs.get(i).setVisibility(View.VISIBLE);
                            ImageLoader.loadWithType(this, headData.getImgs().get(i)
                                    , imgs.get(i), ImageLoader.PlaceholderType.SQUARE);
                            // Copies of the loop index and data are kept because the click lambda
                            // needs effectively final values.
                            int finalI = i;
                            GetShowListResult finalHeadData = headData;
                            imgs.get(i).setOnClickListener(v -> onNineImageClick(finalI, finalHeadData, v));
                        } else {
                            imgs.get(i).setVisibility(View.INVISIBLE);
                        }
                    }
                } else if (headData.getImgs().size() > 3) {
                    imageLayout0.setVisibility(View.VISIBLE);
                    imageLayout1.setVisibility(View.VISIBLE);
                    imageLayout2.setVisibility(View.GONE);
                    for (int i = 0; i < 6; i++) {
                        if (i < headData.getImgs().size()) {
                            imgs.get(i).setVisibility(View.VISIBLE);
                            ImageLoader.loadWithType(this, headData.getImgs().get(i)
                                    , imgs.get(i), ImageLoader.PlaceholderType.SQUARE);
                            int finalI = i;
                            GetShowListResult finalHeadData = headData;
                            imgs.get(i).setOnClickListener(v -> onSixImageClick(finalI, finalHeadData, v));
                        } else {
                            imgs.get(i).setVisibility(View.INVISIBLE);
                        }
                    }
                } else {
                    imageLayout0.setVisibility(View.VISIBLE);
                    imageLayout1.setVisibility(View.GONE);
                    imageLayout2.setVisibility(View.GONE);
                    for (int i = 0; i < 3; i++) {
                        if (i < headData.getImgs().size()) {
                            imgs.get(i).setVisibility(View.VISIBLE);
                            ImageLoader.loadWithType(this, headData.getImgs().get(i)
                                    , imgs.get(i), ImageLoader.PlaceholderType.SQUARE);
                            int finalI = i;
                            GetShowListResult finalHeadData = headData;
                            imgs.get(i).setOnClickListener(v -> onThreeImageClick(finalI, finalHeadData, v));
                        } else {
                            imgs.get(i).setVisibility(View.INVISIBLE);
                        }
                    }
                }
                break;
            case 0:
                singleImage.setVisibility(View.GONE);
                break;
        }
        // Zero counts are shown as empty text, which the increment methods read as zero.
        shareNumText.setText(headData.getSharecount() > 0 ? String.valueOf(headData.getSharecount()) : "");
        commentNumText.setText(headData.getCommentnum() > 0 ? String.valueOf(headData.getCommentnum()) : "");
        supportCheck.setText(headData.getPraisenum() > 0 ? String.valueOf(headData.getPraisenum()) : "");
    }

    private void onSingleImageClick(GetShowListResult headData, View v) {
        // The single image always opens the preview at index 0.
        previewImages(0, ImageListUtil.toPathList(headData.getImgs()));
    }

    private void onThreeImageClick(int position, GetShowListResult headData, View v) {
        previewImages(position, ImageListUtil.toPathList(headData.getImgs()));
    }

    private void onSixImageClick(int position, GetShowListResult headData, View v) {
        previewImages(position, ImageListUtil.toPathList(headData.getImgs()));
    }

    private void onNineImageClick(int position, GetShowListResult headData, View v) {
        previewImages(position, ImageListUtil.toPathList(headData.getImgs()));
    }

    /**
     * Copies the paths into an array and routes to the image viewer, which opens at the given
     * index. A null list opens nothing.
     */
    public final void previewImages(int positon, List<String> imagePaths) {
        if (imagePaths == null) return;
        String[] paths = new String[imagePaths.size()];
        for (int i = 0; i < imagePaths.size(); i++) {
            paths[i] = imagePaths.get(i);
        }
        Router.with(this).host("news").path("scanimage").putInt("mPositon", positon).putStringArray("mPaths", paths).forward();
    }

    /**
     * Link span for a topic name: drawn in the link colour without underline, and a tap opens the
     * topic detail screen with the topic id under "keyid".
     */
    public class TopicSpan extends ClickableSpan{

        public int topicId;

        public TopicSpan(int id){
            topicId = id;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(ContextCompat.getColor(ShowDetailsActivity.this,
                    R.color.square_LinkColor));
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            if (widget instanceof TextView) {
                // Gives the tapped text view an empty click listener before the topic screen is
                // opened.
                widget.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            }
            Bundle bundle = new Bundle();
            bundle.putInt("keyid",topicId);
            ActivityNavigator.start(bundle, TopicDetailsActivity.class);
        }
    }
}
