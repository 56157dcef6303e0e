/*
 * Shows a single report's details. initView reads the "reportid" extra, and initData creates a
 * ReportDetailsPresenter for it. updateView then fills a RecyclerView header holding the title,
 * relative time, source·type and a WebView with the body, and shows the comment count and any
 * follow-up reports below. Writing a comment goes through a WriteCommentDialog that is created
 * once: submitComment checks the text and passes a ReqAddComment to the presenter, and
 * addCommentSuccess closes the dialog. onDestroy takes the WebView down before the activity goes.
 */
package cmj.app_news.ui.report;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import report.presenter.ReportDetailsPresenter;

import cmj.app_news.R;
import cmj.app_news.adapter.FollowReportAdapter;
import cmj.app_news.ui.news.common.CommonJS;
import cmj.app_news.ui.report.contract.ReportDetailsContract;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.request.ReqAddComment;
import cmj.baselibrary.data.result.GetReportDetailsResult;
import cmj.baselibrary.dialog.WriteCommentDialog;
import cmj.baselibrary.weight.AlignTextView;
import cmj.baselibrary.weight.TopHeadView;
import cmj.baselibrary.weight.web.NestedScrollWebView;
import cmj.baselibrary.weight.web.TWebChromeClient;
import cmj.baselibrary.weight.web.TWebViewClient;

import com.xiaojinzi.component.anno.RouterAnno;
import com.xiaojinzi.component.impl.Router;
import com.xiaojinzi.component.support.ParameterSupport;

import app.util.WebViewHelper;
import app.util.AppUtils;
import app.util.DateUtils;

import font.WebFontDialog;

/**
 * Registered under the router path "reportdetails"; ReportListActivity opens it with host "news"
 * and the extra "reportid".
 */
@RouterAnno(path = "reportdetails")
public class ReportDetailsActivity extends BaseActivity implements ReportDetailsContract.View {
    public RecyclerView recyclerView;
    public WebFontDialog shareDialog;
    public ReportDetailsContract.Presenter presenter;

    /**
     * Set from the "reportid" extra in initView, defaulting to an empty string when the extra is
     * absent. It is sent as the comment list's "id" and as each new comment's clueid.
     */
    public String reportId;
    public FollowReportAdapter adapter;

    public WriteCommentDialog commentDialog;
    public TextView commentNumView;

    /**
     * The font dialog is built on first use and then reused, so it stays bound to the webView that
     * existed when it was built.
     */
    private void showShareDialog(View view) {
        if (shareDialog == null) {
            shareDialog = new WebFontDialog(this, webView);
        }
        shareDialog.show();
    }

    private void openCommentList(View view) {
        Router.with(this)
                .host("news")
                .path("reportcommentlist")
                .putString("id", reportId)
                .forward();
    }

    /**
     * Clicks the comment-list layout on the user's behalf, so the comment button and that layout
     * both end in openCommentList.
     */
    private void triggerCommentsClick(View view) {
        findViewById(R.id.mCommentsViewLayout).performClick();
    }

    private void onCommentsLayoutClick(View view) {
        showCommentDialog();
    }

    /**
     * Empty text is rejected first, then text of 1 to 4 characters: "good" (4) fails and "great"
     * (5) passes. Whitespace counts, since nothing trims it. The request is built and sent only
     * when AppUtils.checkLogin returns true, and success comes back through addCommentSuccess.
     */
    private void submitComment(EditText replyContent) {
        //检查
        if (replyContent.getText().toString().isEmpty()) {
            showToastTips("评论内容不能为空");
            return;
        }
        if (replyContent.getText().length() < 5) {
            showToastTips("再多说点什么吧");
            return;
        }
        if (AppUtils.checkLogin(this)) {
            ReqAddComment reqAddComment = new ReqAddComment();
            reqAddComment.userid = BaseApplication.getInstance().getUserIdSafe();
            reqAddComment.clueid = reportId;
            reqAddComment.comment = replyContent.getText().toString();
            presenter.addComment(reqAddComment);
        }
    }


    /**
     * Receives the presenter created in initData and calls bindPresenter at once, so the
     * presenter's start-up work begins as soon as it is attached.
     */
    @Override
    public void setPresenter(ReportDetailsContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.bindPresenter();
    }


    /**
     * The dialog and its send listener are made on the first call and reused afterwards. The
     * fragment tag is the activity's local class name.
     */
    public final void showCommentDialog() {
        if (commentDialog == null) {
            commentDialog = new WriteCommentDialog();
            commentDialog.setOnSendClickListener(this::submitComment);
        }
        commentDialog.show(getFragmentManager(), getLocalClassName());
    }

    /**
     * Called after addComment succeeds. The null check covers the case where the dialog was never
     * created.
     */
    @Override
    public void addCommentSuccess() {
        if (commentDialog != null) {
            commentDialog.dismiss();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.news_activity_report_details;
    }

    @Override
    public View getStatueLayout(int requestCode) {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The new presenter is not kept here; this.presenter is only filled when setPresenter is
        // called. reportId is passed with whatever value it holds at this moment.
        new ReportDetailsPresenter(this, reportId);
    }

    /**
     * recyclerView must be assigned before createHeaderView runs, because the header is inflated
     * against it to get layout params.
     */
    @Override
    public void initView() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            reportId = ParameterSupport.getString(bundle, "reportid", "");
        }

        TopHeadView topHeadView = findViewById(R.id.mTopHeadView);
        topHeadView.setTopShareListener(this::showShareDialog);

        recyclerView = findViewById(R.id.mRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapter = new FollowReportAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setHeaderView(createHeaderView());

        // Three click targets: the comment-list layout opens the list, the button re-clicks that
        // layout, and mCommentsLayout opens the write-comment dialog.
        findViewById(R.id.mCommentsViewLayout).setOnClickListener(this::openCommentList);
        findViewById(R.id.mCommentsBtn).setOnClickListener(this::triggerCommentsClick);
        findViewById(R.id.mCommentsLayout).setOnClickListener(this::onCommentsLayoutClick);

        commentNumView = findViewById(R.id.mCommentsNum);
    }

    public AlignTextView titleView;
    public TextView timeView;
    public TextView sourceAndTypeView;
    public Group followReportGroup;
    public NestedScrollWebView webView;

    /**
     * Empties the content, drops the history, detaches the view from its parent and destroys it,
     * all before the superclass call. The field is then set to null so later calls skip this
     * block.
     */
    @Override public void onDestroy() {
        if (webView != null) {
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    /**
     * Appends a <br><img> tag after the body for each URL in the comma-separated imgs field,
     * HTML-encoding each URL so a quote cannot end the src attribute. For example, "a.jpg,b.jpg"
     * gives body + <br><img src="a.jpg"/><br><img src="b.jpg"/>, while "a.jpg," gives a single tag
     * because split drops trailing empty parts. A null or empty imgs returns just the body.
     */
    public final String buildBodyHtml(GetReportDetailsResult data) {
        //适配内容样式
        StringBuilder stringBuilder = new StringBuilder();
        if (data.getImgs() != null && data.getImgs().length() > 0) {//顶部图片
            if (data.getImgs().contains(",")) {//多张图片
                String[] imgArray = data.getImgs().split(",");
                for (String s : imgArray) {
                    stringBuilder.append("<br><img src=\"").append(TextUtils.htmlEncode(s)).append("\"/>");
                }
            } else {
                stringBuilder.append("<br><img src=\"").append(TextUtils.htmlEncode(data.getImgs())).append("\"/>");
            }
        }
        return data.getBodys() + stringBuilder.toString();
    }

    /**
     * Inflates the header without attaching it and keeps its views in fields for updateView. The
     * WebView is built only while webView is null, so its clients, the CommonJS object exposed to
     * page script as "onClick", and its font settings are set just once.
     */
    public View createHeaderView() {
        View view = getLayoutInflater().inflate(R.layout.news_layout_report_details_header, recyclerView, false);
        titleView = view.findViewById(R.id.mTitle);
        timeView = view.findViewById(R.id.mTime);
        sourceAndTypeView = view.findViewById(R.id.mSourceAndType);
        LinearLayout webParentView = view.findViewById(R.id.webLayout);
        if (webView == null) {
            webView = new NestedScrollWebView(this);
            WebViewHelper.init(webView, this);
            webView.setWebViewClient(new TWebViewClient(this, webView, true));
            webView.setWebChromeClient(new TWebChromeClient(this));
            webView.addJavascriptInterface(new CommonJS(this), "onClick");
            webParentView.removeAllViews();
            webParentView.addView(webView);

            webView.getSettings().setDefaultFontSize(14);
            //设置字体
            int fontSize = BaseApplication.getInstance().getFontSize();
            int textZoom;
            if (fontSize == 14) {
                textZoom = 100;
            } else if (fontSize == 16) {
                textZoom = 114;
            } else if (fontSize == 18) {
                textZoom = 129;
            } else {
                textZoom = 143;
            }
            webView.getSettings().setTextZoom(textZoom);
        }
        followReportGroup = view.findViewById(R.id.mReplaceGroup);
        return view;
    }

    @SuppressLint({"SetTextI18n", "AddJavascriptInterface"})
    @Override
    public void updateView() {
        // Reads the presenter's loaded result, so the presenter must already hold data. The
        // comment count and the follow-up group are only made visible here; a zero count or an
        // empty list leaves them as the layout set them.
        GetReportDetailsResult data = presenter.getReportDetailsData();
        titleView.setText(data.getTitle());
        timeView.setText(DateUtils.getRelativeTime(data.getAddtime()));
        sourceAndTypeView.setText(data.getCluesource() + "·" + data.getCluetype());

        String webHtml = buildBodyHtml(data);
        webView.loadData(webHtml);

        //评论数
        if (data.getCommentnum() > 0) {
            commentNumView.setVisibility(View.VISIBLE);
            commentNumView.setText(String.valueOf(data.getCommentnum()));
        }

        if (data.getFollowreport() != null && data.getFollowreport().size() > 0) {
            followReportGroup.setVisibility(View.VISIBLE);
            adapter.setNewData(data.getFollowreport());
        }
    }
}
