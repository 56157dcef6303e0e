/*
 * Shows one news article: the body, and an optional linked page, in web views inside the
 * RecyclerView header, related news as list items, an ad flipper in the header and a paged comment
 * list in the footer. initView reads the news id from the intent extras and builds the views, and
 * initData passes that id to a new NewsDetailsPresenter. The presenter reports back through
 * contract methods such as updateNewsDetailsView, updateHotCommentAdapter and updateAdView, and
 * each of these reads its data from presenter getters. When the main web view finishes loading,
 * the related news are filled in and a saved scroll position is restored once, while onBackPressed
 * saves or deletes that position. The activity also handles text-to-speech of the body,
 * full-screen list video, sharing, favourites, likes and comment posting, and releases the web
 * views, speech and video in onDestroy.
 */
package cmj.app_news.ui.news;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterViewFlipper;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.news.presenter.NewsDetailsPresenter;

import cmj.app_news.R;
import cmj.app_news.adapter.CommentAdapter;
import cmj.app_news.adapter.NewsAdListAdapter;
import cmj.app_news.adapter.NewsListAdapter;
import cmj.app_news.ui.news.common.CommonJS;
import cmj.app_news.ui.news.contract.NewsDetailsActivityContract;
import cmj.app_news.ui.video.VideoListAdapter;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.NewsReadPosition;
import cmj.baselibrary.data.ShareData;
import cmj.baselibrary.data.request.ReqAddComment;
import cmj.baselibrary.data.request.ReqComment;
import cmj.baselibrary.data.result.GetAdListResult;
import cmj.baselibrary.data.result.GetCommentListResult;
import cmj.baselibrary.data.result.GetNewsDetailsResult;
import cmj.baselibrary.data.result.GetNewsListResult;
import cmj.baselibrary.dialog.WriteCommentDialog;
import cmj.baselibrary.gowhere.ChoiceSkip;
import cmj.baselibrary.util.ShareHelper;
import cmj.baselibrary.util.XunFeiUtil;
import cmj.baselibrary.weight.web.AppWebJavaScript;
import cmj.baselibrary.weight.web.GetHtmlData;
import cmj.baselibrary.weight.web.OnPageStateListener;
import cmj.baselibrary.weight.web.TWebChromeClient;
import cmj.baselibrary.weight.web.TWebView;
import cmj.baselibrary.weight.web.TWebViewClient;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.shuyu.gsyvideoplayer.utils.GSYVideoHelper;
import com.xiaojinzi.component.anno.RouterAnno;
import com.xiaojinzi.component.impl.Router;
import com.xiaojinzi.component.support.ParameterSupport;

import java.util.List;

import video.SimpleVideoCallback;

import dialog.CoinRewardDialog;
import share.ShareDialog;

import app.util.AppUtils;
import app.util.DateUtils;
import app.util.ReadPositionHelper;
import app.util.SecurePrefs;
import app.util.StatusBarUtils;
import app.util.StatusBarUtils2;
import app.util.WebViewHelper;

import font.WebFontDialog;

@RouterAnno(path = "NewsDetailsVC", desc = "新闻详情页")
public class NewsDeatailsActivity extends BaseActivity implements NewsDetailsActivityContract.View, OnPageStateListener {
    /**
     * Set only through setPresenter; most handlers below use it without a null check, so it must
     * be set before user input or page callbacks arrive.
     */
    public NewsDetailsActivityContract.Presenter presenter;
    public String newsId;
    /**
     * Read from the "isCloud" extra, 0 when absent, and passed to the presenter together with
     * newsId.
     */
    public int isCloud;
    public boolean fromAd;
    /**
     * Guards the one-time scroll restore in onPageFinished, so later page loads in the same
     * activity don't scroll the list again.
     */
    public boolean pageLoaded;
    /**
     * True while speech is playing. It is flipped by toggleVoicePlayback and by the speech
     * listener, and while it is true showAddGoldDialog shows nothing.
     */
    public boolean voicePlayingState = false;
    /**
     * Page number of the last comment request. It starts at 1 and each load-more increments it
     * before requesting, which lets updateHotCommentAdapter replace the list on page 1 and append
     * on later pages.
     */
    public int commentPage = 1;

    public CollapsingToolbarLayout collapsingToolbar;
    public TextView titleText;
    public AppCompatImageButton backButton;
    public AppCompatImageButton fontSizeButton;
    public AppCompatImageButton voiceButton;
    public AppCompatImageButton shareButton;
    public AppCompatCheckBox collectCheckBox;
    public FrameLayout commentsViewLayout;
    public TextView commentsNumText;
    public TextView commentsLayoutText;

    public RecyclerView recyclerView;
    public NewsListAdapter newsListAdapter;
    public NewsAdListAdapter newsAdListAdapter;
    public GSYVideoHelper videoHelper;
    public LinearLayoutManager layoutManager;

    public View aboutNewsTip;
    public AdapterViewFlipper adViewFlipper;

    public TWebView webView;
    /**
     * Created lazily in updateNewsDetailsView only when the article URL is longer than 10
     * characters, then added to webLayout below the body web view.
     */
    public TWebView secondWebView;
    /**
     * Holds the chrome client of whichever web view was configured last; onActivityResult delivers
     * file chooser results through it.
     */
    public TWebChromeClient webChromeClient;
    public TextView originalText;
    public TextView sourceAndTimeText;
    public LinearLayout webLayout;
    public TextView supportNumText;
    public CoinRewardDialog goldDialog;
    public View commentTipView;
    public RecyclerView footerRecyclerView;
    public CommentAdapter commentAdapter;
    public ShareDialog shareDialog;
    public WebFontDialog fontSizeDialog;
    public WriteCommentDialog commentDialog;
    /**
     * Null until the first playback request, so the lifecycle methods check it before pausing,
     * resuming or releasing.
     */
    public XunFeiUtil voiceUtil;

    @Override
    public int getLayoutId() {
        return R.layout.news_activity_news_details;
    }

    @Override
    public View getStatueLayout(int actionBarId) {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // newsId and isCloud are assigned in initView, so this passes real values only if initView
        // has already run; otherwise the presenter gets null and 0.
        new NewsDetailsPresenter(this, newsId, isCloud);
    }

    @Override
    public void initView() {
        // With no extras bundle, newsId stays null; with a bundle that lacks "newsid", it becomes
        // an empty string.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            newsId = ParameterSupport.getString(extras, "newsid", "");
            try {
                fromAd = ParameterSupport.getBoolean(extras, "isFromAd", false);
                isCloud = ParameterSupport.getInt(extras, "isCloud", 0);
            } catch (NullPointerException ex) {
                ex.printStackTrace();
            }
        }
        StatusBarUtils.removeBottomOffset(findViewById(R.id.mParentView));

        collapsingToolbar = findViewById(R.id.mCollapsingToolbarLayout);
        titleText = findViewById(R.id.mNewsTitleTV);
        // The title is hidden here and only shown in onPageFinished, once the body has loaded.
        titleText.getPaint().setFakeBoldText(true);
        titleText.setVisibility(View.GONE);
        backButton = findViewById(R.id.mBackIB);
        fontSizeButton = findViewById(R.id.mFontSizeIB);
        voiceButton = findViewById(R.id.mVoiceIB);
        collectCheckBox = findViewById(R.id.mCollectBtn);
        shareButton = findViewById(R.id.mShareBtn);
        commentsViewLayout = findViewById(R.id.mCommentsViewLayout);
        commentsNumText = findViewById(R.id.mCommentsNum);

        recyclerView = findViewById(R.id.mRecyclerView);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter starts with no items. The empty view set below shows the loading layout
        // until onPageFinished supplies the related news.
        newsListAdapter = new NewsListAdapter(null);
        recyclerView.setAdapter(newsListAdapter);
        newsListAdapter.addHeaderView(createHeaderView());
        // The footer holds the comment list, so comments always appear after the related news
        // items.
        newsListAdapter.addFooterView(createFooterView(), 0);

        newsListAdapter.setOnItemClickListener((baseQuickAdapter, view, pos) -> onNewsItemClick(baseQuickAdapter, view, pos));

        commentsViewLayout.setOnClickListener(v -> onCommentsBtnClick(v));
        // This button replays a click on commentsViewLayout, so both controls open the same
        // comment list.
        findViewById(R.id.mCommentsBtn).setOnClickListener(v -> onCommentsBtnClick2(v));
        collectCheckBox.setOnClickListener(v -> onCollectClick(v));
        shareButton.setOnClickListener(v -> onShareClick(v));
        backButton.setOnClickListener(v -> onBackClick(v));
        fontSizeButton.setOnClickListener(v -> onFontSizeClick(v));
        voiceButton.setOnClickListener(v -> onVoiceClick(v));
        commentsLayoutText = findViewById(R.id.mCommentsLayout);
        commentsLayoutText.setOnClickListener(v -> onCommentInputClick(v));

        newsListAdapter.setEmptyView(LayoutInflater.from(this).inflate(R.layout.news_layout_newsdetalis_loading_sty, recyclerView, false));

        videoHelper = new GSYVideoHelper(this);
        GSYVideoHelper.GSYVideoHelperBuilder gsyVideoOption = new GSYVideoHelper.GSYVideoHelperBuilder();
        // Entering full screen forces landscape and lets the status bar overlay the video;
        // quitting restores portrait and a transparent status bar. Each orientation is only
        // requested when it differs from the current one.
        gsyVideoOption.setVideoAllCallBack(new SimpleVideoCallback() {
            @Override
            public void onEnterFullscreen(String url, Object... objects) {
                if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
                StatusBarUtils2.makeStatusBarOverlay(NewsDeatailsActivity.this);
            }
            @Override
            public void onQuitFullscreen(String url, Object... objects) {
                if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                StatusBarUtils2.makeStatusBarTransparent(NewsDeatailsActivity.this);
            }
        });
        videoHelper.setGsyVideoOptionBuilder(gsyVideoOption);
        newsListAdapter.setVideoHelper(videoHelper, gsyVideoOption);

        // Releases a list video once it scrolls out of view, so a hidden player doesn't keep
        // playing. The positions are recomputed on every scroll event.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public int firstVisiblePosition, lastVisiblePosition;
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The layout manager, adapter and video helper are read through the static
                // accessors below rather than from fields directly.
                firstVisiblePosition = NewsDeatailsActivity.getLayoutManager(NewsDeatailsActivity.this).findFirstVisibleItemPosition();
                lastVisiblePosition = NewsDeatailsActivity.getLayoutManager(NewsDeatailsActivity.this).findLastVisibleItemPosition();
                // Release the list video once its item has scrolled out of view
                if (getVideoHelper(NewsDeatailsActivity.this).getPlayPosition() >= 0) {
                    int playPosition = getVideoHelper(NewsDeatailsActivity.this).getPlayPosition();
                    // Only players tagged with the video list adapter's simple name are checked;
                    // videos started under any other tag are left alone.
                    if (getVideoHelper(NewsDeatailsActivity.this).getPlayTAG().equals(VideoListAdapter.class.getSimpleName())) {
                        // With items 3 to 7 visible, a video playing at position 9 is released,
                        // while one at position 5 keeps playing. A video in full screen is never
                        // released here, even when its item is off screen.
                        if ((playPosition < firstVisiblePosition || playPosition > lastVisiblePosition)
                                && !getVideoHelper(NewsDeatailsActivity.this).isFull()) {
                            getVideoHelper(NewsDeatailsActivity.this).releaseVideoPlayer();
                            com.shuyu.gsyvideoplayer.GSYVideoManager.releaseAllVideos();
                            // A full redraw lets the released item show its idle state again.
                            getNewsListAdapter(NewsDeatailsActivity.this).notifyDataSetChanged();
                        }
                    }
                }
            }
        });

        // Returns true only after leaving full-screen video, and false otherwise.
        setOnBackListener(() -> handleBackFromFullscreen());
    }

    /**
     * Static accessors that give the anonymous scroll listener access to the activity's layout
     * manager, adapter and video helper.
     */
    public static LinearLayoutManager getLayoutManager(NewsDeatailsActivity activity) {
        return activity.layoutManager;
    }

    public static NewsListAdapter getNewsListAdapter(NewsDeatailsActivity activity) {
        return activity.newsListAdapter;
    }

    public static GSYVideoHelper getVideoHelper(NewsDeatailsActivity activity) {
        return activity.videoHelper;
    }

    @NonNull
    public final View createFooterView() {
        // Inflated against the list's parent so the layout params resolve without attaching the
        // view. This also creates the comment adapter and its load-more hook.
        View footerView = getLayoutInflater().inflate(R.layout.news_layout_newsdetalis_footer, (ViewGroup) recyclerView.getParent(), false);
        commentTipView = footerView.findViewById(R.id.mCommentNewsTip);
        footerRecyclerView = footerView.findViewById(R.id.mFooterRecyclerView);
        footerRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        commentAdapter = new CommentAdapter();
        footerRecyclerView.setAdapter(commentAdapter);
        // Each load-more asks the presenter for the next page; updateHotCommentAdapter ends
        // loading once a page holds fewer than 10 comments.
        commentAdapter.setOnLoadMoreListener(() -> requestNextCommentPage(), footerRecyclerView);
        commentAdapter.setOnItemChildClickListener((baseQuickAdapter, view, pos) -> onCommentChildClick(baseQuickAdapter, view, pos));
        return footerView;
    }

    /**
     * Increments first, so the second page requested is 2 when the page counter started at 1.
     */
    private void requestNextCommentPage() {
        commentPage += 1;
        presenter.requestCommentData(commentPage);
    }

    private void onCommentChildClick(BaseQuickAdapter baseQuickAdapter, View view, int pos) {
        // A like is only sent when the support count view was tapped on a comment the user hasn't
        // liked yet. The request carries the comment id and the current user id.
        if (view.getId() == R.id.mSupportNum && !commentAdapter.getItem(pos).isSupport()) {
            presenter.addCommentSupport(new ReqComment(
                    commentAdapter.getItem(pos).getCommentid(),
                    BaseApplication.getInstance().getUserIdSafe()));
            // The item is updated locally and its row redrawn right away, without waiting for the
            // presenter to reload the list.
            commentAdapter.getItem(pos).setSupport(true);
            commentAdapter.getItem(pos).setSupport(
                    commentAdapter.getItem(pos).getSupport() + 1);
            commentAdapter.notifyItemChanged(pos);
        } else {
            showToastTips("您已经点过赞了", true);
        }
    }

    @SuppressLint("AddJavascriptInterface")
    @NonNull
    public final View createHeaderView() {
        // Builds the article header: the source line, the body web view, the like counter, the
        // related-news tip and the ad flipper.
        View headerView = getLayoutInflater().inflate(R.layout.news_layout_newsdetalis_header, (ViewGroup) recyclerView.getParent(), false);
        originalText = headerView.findViewById(R.id.mOriginal);
        sourceAndTimeText = headerView.findViewById(R.id.mSourceAndTime);
        webLayout = headerView.findViewById(R.id.webLayout);
        supportNumText = headerView.findViewById(R.id.mSupportNum);
        aboutNewsTip = headerView.findViewById(R.id.mAboutNewsTip);
        adViewFlipper = headerView.findViewById(R.id.mAdViewFlipper);

        webView = new TWebView(this);
        WebViewHelper.setupWebView(webView, this);
        // The last argument hands this activity to the client as its OnPageStateListener, which is
        // how onPageStarted and onPageFinished are reached.
        webView.setWebViewClient(new TWebViewClient(this, webView, true, this));
        webChromeClient = new TWebChromeClient(this);
        webView.setWebChromeClient(webChromeClient);
        // Exposes CommonJS to page scripts under the JavaScript name "onClick".
        webView.addJavascriptInterface(new CommonJS(this), "onClick");
        // Clears the container first, so the body web view is its only child until a second web
        // view is added in updateNewsDetailsView.
        webLayout.removeAllViews();
        webLayout.addView(webView);

        webView.getSettings().setDefaultFontSize(14);
        // Map the app's font size setting to a text zoom percentage
        int fontSizeLevel = BaseApplication.getInstance().getFontSize();
        // Zoom percentages track the ratio of the chosen size to the 14px default. For example, 16
        // gives 114 (16/14 ≈ 1.14) and 18 gives 129. Any other level, 20 included, falls through
        // to 143.
        webView.getSettings().setTextZoom(fontSizeLevel == 14 ? 100
                : fontSizeLevel == 16 ? 114 : fontSizeLevel == 18 ? 129 : 143);


        originalText.setOnClickListener(view -> openAgreement(view));
        supportNumText.setOnClickListener(view -> onSupportClick(view));
        // Ad clicks are passed to ChoiceSkip with the clicked ad's result.
        newsAdListAdapter = new NewsAdListAdapter(this);
        adViewFlipper.setAdapter(newsAdListAdapter);
        newsAdListAdapter.setOnItemClickListener(getAdListResult -> onAdItemClick(getAdListResult));
        return headerView;
    }

    private void openAgreement(View view) {
        Router.with(this)
                .host("app")
                .path("agreement")
                .putInt("type", 8)
                .forward();
    }

    private void onAdItemClick(GetAdListResult getAdListResult) {
        ChoiceSkip.handleAdClick(this, getAdListResult);
    }

    private void onNewsItemClick(BaseQuickAdapter baseQuickAdapter, View view, int pos) {
        // The clicked related-news item is cast to GetNewsListResult and routed by ChoiceSkip.
        ChoiceSkip.routeNewsItem(this, (GetNewsListResult) baseQuickAdapter.getItem(pos));
    }

    private void onCommentsBtnClick(View view) {
        // Opens the full comment list for this news id with album id "0". It passes the comment
        // count from the loaded details, so the details must already be present.
        Router.with(this)
                .host("news")
                .path("commentlist")
                .putString("newsid", newsId)
                .putString("albumid", "0")
                .putInt("comnum", presenter.getNewsDetailsData().getCommentnum())
                .forward();
    }

    private void onCommentsBtnClick2(View view) {
        commentsViewLayout.performClick();
    }

    private void onCollectClick(View view) {
        // The presenter is only asked to change the favourite when the user is logged in.
        if (AppUtils.checkLogin(this)) {
            presenter.requestCollect();
        } else {
            // A click has already toggled the checkbox, so for a logged-out user this undoes that
            // toggle and keeps the old state.
            collectCheckBox.setChecked(!collectCheckBox.isChecked());
        }
    }

    private void onSupportClick(View view) {
        // Likes are only sent for a logged-in user; updateSupportView later shows the raised
        // count.
        if (AppUtils.checkLogin(this)) {
            presenter.supportNews();
        }
    }

    private void onShareClick(View view) {
        // Sharing needs loaded details; before they arrive, a toast is shown instead.
        GetNewsDetailsResult data = presenter.getNewsDetailsData();
        if (data == null) {
            showToastTips("分享失败", false);
            return;
        }
        // The dialog is built once from the details at the first click and reused on later clicks.
        if (shareDialog == null) {
            shareDialog = ShareDialog.newInstance(new ShareData(data.getTitle(), data.getNotes(),
                    data.getBreviaryimges(), data.getShareurl()));
            shareDialog.setShareInfo(ShareHelper.ShareConfig.NEWS, newsId);
        }
        shareDialog.show(this.getFragmentManager(), this.getLocalClassName());
    }

    private void onBackClick(View view) {
        // onBackPressed runs first and saves or deletes the read position; speech is then stopped
        // if it was ever started.
        onBackPressed();
        if (voiceUtil != null) {
            voiceUtil.stop();
        }
    }

    private void onFontSizeClick(View view) {
        if (fontSizeDialog == null) {
            fontSizeDialog = new WebFontDialog(this, webView);
        }
        fontSizeDialog.show();
    }

    private void onVoiceClick(View view) {
        toggleVoicePlayback();
    }

    private void onCommentInputClick(View view) {
        showWriteCommentDialog();
    }

    /**
     * Handles back while a list video is in full screen by returning to the inline player.
     */
    private boolean handleBackFromFullscreen() {
        if (videoHelper.isFull()) {
            videoHelper.backFromFull();
            return true;
        }
        return false;
    }

    private void restoreScrollPosition(NewsReadPosition newsRead) {
        // Scrolls by the saved pixel offset from the top. It is only called on the first page
        // load, while the list is still at the top.
        recyclerView.scrollBy(0, newsRead.getScrollY());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Both the single-Uri callback and the Uri-array callback are served. The array callback
        // takes precedence and is handled in handleFileChooserResult.
        super.onActivityResult(requestCode, resultCode, intent);
        // Result of a file chooser opened by the web page
        if (requestCode == 8192) {
            // Nothing is delivered when no chrome client exists or when no upload callback is
            // waiting.
            if (webChromeClient == null || (webChromeClient.getUploadMessage() == null && webChromeClient.getUploadMessageAboveL() == null))
                return;

            Uri result = null;
            if (intent != null && resultCode == RESULT_OK) {
                result = intent.getData();
            }

            if (webChromeClient.getUploadMessageAboveL() != null) {
                handleFileChooserResult(requestCode, resultCode, intent);
            } else if (webChromeClient.getUploadMessage() != null) {
                // The single-Uri callback gets the picked Uri, or null if the chooser was
                // cancelled. It is then cleared so it is answered only once.
                webChromeClient.getUploadMessage().onReceiveValue(result);
                webChromeClient.setUploadMessage(null);
            }
        }
    }

    /**
     * Collects the picked files for the Uri-array upload callback, checking the same request code
     * again.
     */
    @TargetApi(android.os.Build.VERSION_CODES.LOLLIPOP)
    public final void handleFileChooserResult(int requestCode, int resultCode, Intent intent) {
        if (webChromeClient != null) {
            if (requestCode != 8192 || webChromeClient.getUploadMessageAboveL() == null) {
                return;
            }
            Uri[] results = null;
            if (resultCode == RESULT_OK && intent != null) {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                // A multi-select result fills one Uri per clip item; otherwise a single data
                // string becomes a one-element array.
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                } else if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
            // A cancelled or failed pick delivers null, which tells the page that nothing was
            // chosen. The callback is then cleared so a later chooser can register a new one.
            webChromeClient.getUploadMessageAboveL().onReceiveValue(results);
            webChromeClient.setUploadMessageAboveL(null);
        }
    }

    /**
     * Estimates how far the list has scrolled, in pixels. It treats every item before the first
     * visible one as having that item's height.
     */
    public final int getScrollOffset() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int pos = layoutManager.findFirstVisibleItemPosition();
        View firstVisibleView = layoutManager.findViewByPosition(pos);

        if (firstVisibleView == null) {
            return 0;
        }
        int itemHeight = firstVisibleView.getHeight();
        // With the header first visible at position 0 and its top at -350, the result is 0 *
        // height + 350 = 350. If no view is found for the position, the result is 0.
        return (pos) * itemHeight - firstVisibleView.getTop();
    }

    public final void showWriteCommentDialog() {
        if (commentDialog == null) {
            commentDialog = new WriteCommentDialog();
            // The dialog and its send listener are created once and reused, so text typed earlier
            // stays with the same dialog instance.
            commentDialog.setOnSendClickListener(editText -> submitComment(editText));
        }
        commentDialog.show(this.getFragmentManager(), this.getLocalClassName());
    }

    private void submitComment(EditText editText) {
        // An empty text and a text of 1 to 4 characters get different toasts. For example, "good"
        // has length 4 and is rejected as too short, while five characters pass.
        if (editText.getText().toString().isEmpty()) {
            showToastTips("评论内容不能为空");
            return;
        }
        if (editText.getText().length() < 5) {
            showToastTips("再多说点什么吧");
            return;
        }
        // The comment is only sent for a logged-in user; addCommentSuccess closes the dialog after
        // the presenter reports success.
        if (AppUtils.checkLogin(this)) {
            ReqAddComment reqAddComment = new ReqAddComment();
            reqAddComment.userid = BaseApplication.getInstance().getUserIdSafe();
            reqAddComment.newsid = newsId;
            reqAddComment.comment = editText.getText().toString();
            presenter.addComment(reqAddComment);
        }
    }

    @Override
    public void onPageStarted() {
    }

    @Override
    public void onPageFinished() {
        // Related news come from the details loaded by the presenter. When there are none, the
        // list stays empty and the related-news tip stays hidden.
        GetNewsDetailsResult data = presenter.getNewsDetailsData();
        if (data != null && data.getRelatenews() != null && data.getRelatenews().size() > 0) {
            newsListAdapter.setNewData(data.getRelatenews());
            aboutNewsTip.setVisibility(View.VISIBLE);
        }
        // Runs on every page finish, whether or not related news exist, and ends the loading state
        // and reveals the title.
        newsListAdapter.closeLoadAnimation();
        titleText.setVisibility(View.VISIBLE);

        if (!pageLoaded) {
            pageLoaded = true;
            NewsReadPosition newsRead = ReadPositionHelper.findReadPosition(newsId);
            // Only offsets above 20px are restored. The 200ms post lets the list lay out the
            // loaded content before scrolling.
            if (newsRead != null && newsRead.getScrollY() > 20) {
                recyclerView.postDelayed(() -> restoreScrollPosition(newsRead), 200);
            }
        }
    }

    /**
     * Switches text-to-speech of the article between playing and paused, and swaps the button icon
     * to match.
     */
    public final void toggleVoicePlayback() {
        if (presenter.getNewsDetailsData() == null) {
            showToastTips("新闻内容走失啦");
            return;
        }
        // voicePlayingState only becomes true once voiceUtil exists, so this pause branch always
        // has a speech helper.
        if (voicePlayingState) {
            voiceButton.setImageResource(R.drawable.news_voice);
            voicePlayingState = false;
            voiceUtil.speakOrPause(false);
        } else {
            voiceButton.setImageResource(R.drawable.news_voice_on);
            voicePlayingState = true;
            if (voiceUtil == null) {
                // Built only once, from the body converted from HTML to plain text, with the voice
                // name stored under "voicekey" or "xiaoyan" by default. Later calls resume the
                // same text.
                voiceUtil = new XunFeiUtil(this, GetHtmlData.HtmlToText(presenter.getNewsDetailsData().getBodys())
                        , SecurePrefs.getDefault().getStringOrDefault("voicekey", "xiaoyan"));
                voiceUtil.setListener(type -> onVoiceStateChanged(type));
            }
            voiceUtil.speakOrPause(true);
        }
    }

    private void onVoiceStateChanged(int i) {
        // State codes from the speech helper: 1 and 2 show the playing icon with a start toast, 0
        // shows a pause toast, 3 shows a finished toast, and -1 only resets the icon. Any other
        // code is ignored.
        switch (i) {
            case -1:
                voiceButton.setImageResource(R.drawable.news_voice);
                voicePlayingState = false;
                break;
            case 1:
            case 2:
                voiceButton.setImageResource(R.drawable.news_voice_on);
                voicePlayingState = true;
                showToastTips("开始播放");
                break;
            case 0:
                voiceButton.setImageResource(R.drawable.news_voice);
                voicePlayingState = false;
                showToastTips("暂停播放");
                break;
            case 3:
                voiceButton.setImageResource(R.drawable.news_voice);
                voicePlayingState = false;
                showToastTips("播放完成");
                break;
        }
    }

    @Override
    public void onPause() {
        // Pauses speech, the body web view and any list video while the activity is in the
        // background.
        super.onPause();
        if (voiceUtil != null) {
            voiceUtil.pause();
        }
        if (webView != null) {
            webView.onPause();
        }
        com.shuyu.gsyvideoplayer.GSYVideoManager.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Speech and the body web view resume with the activity; list video is not resumed here.
        if (voiceUtil != null) {
            voiceUtil.resume();
        }
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    public void onBackPressed() {
        // The read position is saved only when the header, at position 0, is still the first
        // visible item and the offset is non-zero. Any other case deletes the saved position, so
        // the next visit starts at the top.
        int scrollOffset = getScrollOffset();
        if (scrollOffset != 0) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int pos = layoutManager.findFirstVisibleItemPosition();
            if (pos == 0) {
                ReadPositionHelper.saveReadPosition(new NewsReadPosition(scrollOffset, newsId));
            } else {
                ReadPositionHelper.deleteReadPosition(newsId);
            }
        } else {
            ReadPositionHelper.deleteReadPosition(newsId);
        }
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        // Each web view is blanked and its history cleared, then detached from its parent before
        // destroy.
        if (webView != null) {
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            // Nulling the field makes onPause and onResume skip the destroyed view.
            webView = null;
        }

        if (secondWebView != null) {
            secondWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            secondWebView.clearHistory();
            ((ViewGroup) secondWebView.getParent()).removeView(secondWebView);
            secondWebView.destroy();
        }

        if (voiceUtil != null) {
            voiceUtil.release();
        }

        if (videoHelper != null) {
            videoHelper.releaseVideoPlayer();
        }
        // Released even when videoHelper is null, so any player started from this screen is
        // stopped.
        com.shuyu.gsyvideoplayer.GSYVideoManager.releaseAllVideos();

        super.onDestroy();
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void updateNewsDetailsView() {
        // Called by the presenter once details exist; data is read without a null check.
        GetNewsDetailsResult data = presenter.getNewsDetailsData();
        collapsingToolbar.setTitle(data.getTitle());
        titleText.setText(data.getTitle());
        if (data.getIscopyright() == 1) {
            originalText.setVisibility(View.VISIBLE);
            originalText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        }
        sourceAndTimeText.setText(data.getCopyright() + " " + DateUtils.formatDateString(data.getReleasetime(), "yyyy-MM-dd HH:mm"));
        // Strip trailing empty paragraphs from the body
        while (data.getBodys().endsWith("<p><br></p>")) {
            // Each pass removes one trailing "<p><br></p>", which is 11 characters. A body ending
            // in two of them loses 22 characters over two passes.
            data.setBodys(data.getBodys().substring(0, data.getBodys().length() - 11));
        }
        // The credit block from buildSourceHtml is appended after the trimmed body in the same
        // page.
        webView.loadData(data.getBodys() + buildSourceHtml(data));
        if (data.getUrl() != null && data.getUrl().length() > 10) {
            if (secondWebView == null) {
                secondWebView = new TWebView(this);
                WebViewHelper.setupWebView(secondWebView, this);
                // Unlike the body web view, no page-state listener is passed here, and the new
                // chrome client replaces the field used for file chooser results.
                secondWebView.setWebViewClient(new TWebViewClient(this, secondWebView, true));
                webChromeClient = new TWebChromeClient(this);
                secondWebView.setWebChromeClient(webChromeClient);
                secondWebView.addJavascriptInterface(new CommonJS(this), "onClick");
                secondWebView.addJavascriptInterface(new AppWebJavaScript(this, secondWebView), "jsInterfaceGo");
                secondWebView.addJavascriptInterface(new AppWebJavaScript(this, secondWebView), "jsInterfaceName");
                secondWebView.removeAllViews();
                // Added below the body web view, so the linked page shows under the article text.
                webLayout.addView(secondWebView);
            }
            secondWebView.loadUrl(data.getUrl());
        }
        // The like counter stays hidden when the article has no likes yet.
        if (data.getSupportnum() > 0) {
            supportNumText.setVisibility(View.VISIBLE);
            supportNumText.setText("收到" + data.getSupportnum() + "次赞");
        }
        // Comments are allowed only when setcomment is 1, and the count badge is shown only when
        // the count is positive. Otherwise the input shows a disabled message with a ban icon.
        if (data.getSetcomment() == 1) {
            commentsLayoutText.setEnabled(true);
            if (data.getCommentnum() > 0) {
                commentsNumText.setVisibility(View.VISIBLE);
                commentsNumText.setText(String.valueOf(data.getCommentnum()));
            }
            commentsViewLayout.setVisibility(View.VISIBLE);
        } else {
            commentsLayoutText.setText("当前文章暂不支持评论");
            commentsLayoutText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.comment_ban, 0, 0, 0);
            commentsLayoutText.setCompoundDrawablePadding(4);
        }
        // The checkbox mirrors the server's favourite flag, where 1 means collected.
        if (data.getIscollection() == 1) {
            collectCheckBox.setChecked(true);
        } else {
            collectCheckBox.setChecked(false);
        }
    }

    @NonNull
    public final String buildSourceHtml(GetNewsDetailsResult data) {
        StringBuilder sourceHtml = new StringBuilder();
        sourceHtml.append("<div style=\"color: #999999;font-size:15px;\">");
        if (data.getNewsorigin() != null && data.getNewsorigin().length() > 0) {
            sourceHtml.append("<br>来源：").append(data.getNewsorigin());
        }
        if (data.getEditor() != null && data.getEditor().length() > 0) {
            sourceHtml.append("<br>编辑：").append(data.getEditor());
        }
        if (data.getPlaner() != null && data.getPlaner().length() > 0) {
            sourceHtml.append("<br>审读：").append(data.getPlaner());
        }
        if (data.getProofuser() != null && data.getProofuser().length() > 0) {
            sourceHtml.append("<br>审核：").append(data.getProofuser());
        }
        sourceHtml.append("</div>");
        return sourceHtml.toString();
    }

    @Override
    public void updateHotCommentAdapter() {
        List<GetCommentListResult> commentList = presenter.getCommentList();
        if (commentList != null && commentList.size() > 0) {
            // The first page replaces the list and reveals the comment tip; later pages are
            // appended.
            if (commentPage == 1) {
                commentAdapter.setNewData(commentList);
                commentTipView.setVisibility(View.VISIBLE);
            } else {
                commentAdapter.addData(commentList);
            }

            // A page of fewer than 10 comments marks the end, so no further load-more is
            // triggered. A null or empty page changes nothing.
            if (commentList.size() < 10) {
                commentAdapter.loadMoreEnd();
            }
        }
    }

    @Override
    public void showAddGoldDialog(String content) {
        // Reward dialogs are skipped while speech is playing.
        if (voicePlayingState) {
            return;
        }
        // Only messages that mention coins open the dialog. One dialog instance is reused, with
        // its message updated on later calls.
        if (content != null && content.contains("金币")) {
            if (goldDialog == null) {
                goldDialog = CoinRewardDialog.newInstance(content);
            } else {
                goldDialog.setMessage(content);
            }
            goldDialog.show(this.getFragmentManager(), this.getLocalClassName());
        }
    }

    @Override
    public void updateAdView() {
        List<GetAdListResult> adList = presenter.getAdList();
        // The flipper stays hidden unless at least one ad is returned.
        if (adList != null && adList.size() > 0) {
            adViewFlipper.setVisibility(View.VISIBLE);
            newsAdListAdapter.setAds(adList);
        }
    }

    @Override
    public void updateCollect(boolean collect) {
        collectCheckBox.setChecked(collect);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void updateSupportView() {
        supportNumText.setVisibility(View.VISIBLE);
        // Shows the stored count plus one, since the loaded details aren't updated after a like.
        // If no details are loaded, it shows 1.
        supportNumText.setText("收到" + ((presenter.getNewsDetailsData() != null ? presenter.getNewsDetailsData().getSupportnum() + 1 : 1)) + "次赞");
    }

    @Override
    public void addCommentSuccess(String message) {
        // Closes the comment dialog, then shows a coin reward dialog when the message mentions
        // coins, reusing the same instance as showAddGoldDialog.
        if (commentDialog != null) {
            commentDialog.dismiss();
        }
        if (message != null && message.contains("金币")) {
            if (goldDialog == null) {
                goldDialog = CoinRewardDialog.newInstance(message);
            } else {
                goldDialog.setMessage(message);
            }
            goldDialog.show(this.getFragmentManager(), this.getLocalClassName());
        }
    }

    @Override
    public void setPresenter(NewsDetailsActivityContract.Presenter presenter) {
        this.presenter = presenter;
        // Stores the presenter and binds it right away, so presenter calls made after this point
        // have a bound presenter.
        this.presenter.bindPresenter();
    }
}
