/*
 * Shows one government news item: initView binds the views and builds the web view, and initData
 * then works out the item id and creates GovernInfoDetailPresenter with it. When the presenter is
 * handed back through setPresenter, it is stored and bindPresenter is called.
 * updateNewsDetailsView and shareNews read the loaded item back through getNewsDetailsData. A
 * comment goes from WriteCommentDialog to submitComment, then to presenter.addComment, and ends in
 * addCommentSuccess. initData sets a listener on commentsButton, so it relies on initView having
 * already assigned that field.
 */
package cmj.app_government.ui.info;

import presenter.GovernInfoDetailPresenter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.core.content.ContextCompat;

import app.util.AppUtils;
import app.util.DateUtils;
import app.util.WebViewHelper;

import cmj.app_government.R;
import cmj.app_government.common.CommonJS;
import cmj.app_government.mvp.contract.GovernInfoDetailContract;
import cmj.app_government.ui.dialog.WriteCommentDialog;
import cmj.app_government.ui.ins.InstitutionDetailsActivity;
import cmj.app_government.weight.FollowTracker;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.ShareData;
import cmj.baselibrary.data.request.ReqGovernAddComent;
import cmj.baselibrary.data.result.GetGovernInfoDetailResult;
import cmj.baselibrary.weight.web.TWebChromeClient;
import cmj.baselibrary.weight.web.TWebView;
import cmj.baselibrary.weight.web.TWebViewClient;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.xiaojinzi.component.anno.RouterAnno;
import com.xiaojinzi.component.support.ParameterSupport;

import font.WebFontDialog;

import share.ShareDialog;

/**
 *  资讯信息
 */
@RouterAnno(
        path = "goverment_info_dal"
)
public class GovernInfoDetailActivity extends BaseActivity implements GovernInfoDetailContract.View {
    public CollapsingToolbarLayout collapsingToolbar;
    public TextView newsTitle;
    public AppBarLayout appBar;
    public AppCompatImageButton backButton;
    public AppCompatImageButton fontSizeButton;
    public AppCompatCheckBox collectCheckBox;
    public AppCompatImageButton shareButton;
    public AppCompatImageButton commentsButton;
    public TextView commentsNum;
    public ImageView headerImage;
    public TextView sourceAndTime;
    public LinearLayout webLayout;
    public RelativeLayout institutionLayout;
    public TextView insName;
    public ImageView insOrder;

    public final static String INFO_DETAIL_EXTRA = "GOVERN_INFO_DETAIL";

    public GovernInfoDetailContract.Presenter presenter;
    public TWebView webView;
    public WebFontDialog fontSizeDialog;
    public WriteCommentDialog commentDialog;
    public ShareDialog shareDialog;
    // 资讯id
    public int infoId = 0;

    /**
     * Builds a new TWebView with the shared client setup and exposes CommonJS to page scripts
     * under the name "onClick". It then swaps the web view into webLayout and applies the app's
     * stored font size as a text zoom.
     */
    @SuppressLint("AddJavascriptInterface")
    public final void initWebView() {
        webView = new TWebView(this);
        WebViewHelper.init(webView, this);
        webView.setWebViewClient(new TWebViewClient(this, webView, true));
        webView.setWebChromeClient(new TWebChromeClient(this));
        webView.addJavascriptInterface(new CommonJS(this), "onClick");

        // Clearing the container first means that only the web view just created stays in the
        // layout if this runs again.
        webLayout.removeAllViews();
        webLayout.addView(webView);
        webView.getSettings().setDefaultFontSize(14);
        int fontSize = BaseApplication.getInstance().getFontSize();
        // Maps the stored size to a zoom percentage: 14 gives 100, 16 gives 114, 18 gives 129, and
        // any other value gives 143. For example, a stored 16 renders the page at 114 percent.
        fontSize = fontSize == 14 ? 100 : fontSize == 16 ? 114 : fontSize == 18 ? 129 : 143;
        //设置文本缩放百分比
        webView.getSettings().setTextZoom(fontSize);
    }

    /**
     * 显示评论弹窗
     */
    public final void showCommentDialog() {
        // The dialog is created once and reused, so the send listener is attached only once. The
        // isAdded check stops repeated taps from adding the same fragment a second time.
        if (commentDialog == null) {
            commentDialog = new WriteCommentDialog();
            commentDialog.setOnSendListener(this::submitComment);
        }
        if (!commentDialog.isAdded()) {
            commentDialog.show(getSupportFragmentManager(), getLocalClassName());
        }
    }

    private void onBackClick(View view) {

        finish();
    }

    /**
     * The collect checkbox only runs the login check, and the boolean result is not used here.
     */
    private void checkLogin(View view) {
        AppUtils.checkLogin(this);
    }

    private void showFontSizeDialog(View view) {
        // The dialog is built once around the web view that exists at that time.
        if (fontSizeDialog == null) {
            fontSizeDialog = new WebFontDialog(this, webView);
        }
        fontSizeDialog.show();
    }

    private void onCommentsClick(View view) {
        showCommentDialog();
    }

    private void shareNews(View view) {
        GetGovernInfoDetailResult newsDetails = presenter.getNewsDetailsData();
        // The details are null until the presenter has loaded the item, so sharing before then
        // only shows a toast.
        if (newsDetails == null) {
            showToastTips("分享失败", false);
            return;
        }
        if (shareDialog == null) {
            // Built once from the first loaded details. The title is used both as the share title
            // and as its text.
            shareDialog = ShareDialog.newInstance(new ShareData(newsDetails.getTitle(), newsDetails.getTitle(), newsDetails.getIcon(), newsDetails.getShareurl()));
        }
        shareDialog.show(getFragmentManager(), getLocalClassName());
    }

    private void openInstitution(GetGovernInfoDetailResult details, View view) {
        Bundle bundle = new Bundle();
        // The target screen receives the item's agency id under the key "INS_DETAIL_ID".
        bundle.putInt("INS_DETAIL_ID", details.getAgencyid());
        Intent intent = new Intent(getContext(), InstitutionDetailsActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 提交评论
     */
    private void submitComment(EditText editText) {
        // Empty text and text under five characters are rejected with a toast. For example, "good"
        // (4 chars) is refused and "great" (5 chars) is accepted. The dialog stays open until
        // addCommentSuccess closes it.
        if (editText.getText().toString().isEmpty()) {
            showToastTips("评论内容不能为空");
            return;
        }
        if (editText.getText().length() < 5) {
            showToastTips("再多说点什么吧");
            return;
        }
        // The request is built only when checkLogin returns true, so nothing is sent for a user
        // who is not logged in.
        if (AppUtils.checkLogin(this)) {

            ReqGovernAddComent coment = new ReqGovernAddComent();
            coment.setUserid(BaseApplication.getInstance().getUserIdSafe());
            coment.setInfoid(infoId);
            coment.setComment(editText.getText().toString());
            presenter.addComment(coment);
        }
    }

    private void openCommentList(View view) {
        Bundle bundle = new Bundle();
        bundle.putInt(InfoCommentListActivity.INFO_COMMENT_LIST_EXTRA, infoId);
        Intent intent = new Intent(this, InfoCommentListActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);

    }

    /**
     * An offset of 0 means the bar is fully expanded, so the title is shown. A partly collapsed
     * bar hides it, and a fully collapsed bar leaves it as it was. For example, with a scroll
     * range of 300, an offset of -120 hides the title and -300 changes nothing.
     */
    private void onOffsetChanged(AppBarLayout layout, int offset) {
        if (offset == 0) {
            this.newsTitle.setVisibility(View.VISIBLE);
        } else {
            int absOffset = Math.abs(offset);
            if (absOffset < layout.getTotalScrollRange()) {
                this.newsTitle.setVisibility(View.INVISIBLE);
            }

        }
    }

    @Override
    public void setPresenter(GovernInfoDetailContract.Presenter presenter) {
        this.presenter = presenter;
        // Binding starts only once the presenter is stored, so its later callbacks can use the
        // presenter field.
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

    }

    @Override
    public int getLayoutId() {
        return R.layout.govern_activity_info_details;
    }

    @Override
    public View getStatueLayout(int contentLayoutId) {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Falls back to -1 when no extra is present. If the intent has extras, the router
        // parameter "infoid" then overrides this value.
        if (infoId == 0) {
            infoId = getIntent().getIntExtra(INFO_DETAIL_EXTRA, -1);
        }
        if (getIntent().getExtras() != null) {
            try {
                infoId = ParameterSupport.getInt(getIntent().getExtras(), "infoid");
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }

        // The new presenter is not stored here; the field is set only through setPresenter.
        new GovernInfoDetailPresenter(this, infoId);
        // The comments button opens the full comment list, while the comments layout set in
        // initView opens the write dialog.
        commentsButton.setOnClickListener(view1 -> {
            openCommentList(view1);
        });
    }

    @Override
    public void initView() {
        collapsingToolbar = findViewById(R.id.govern_mCollapsingToolbarLayout);
        newsTitle = findViewById(R.id.govern_mNewsTitleTV);
        appBar = findViewById(R.id.govern_appbar);
        // The cast picks the OnOffsetChangedListener overload, so the lambda's target type is not
        // ambiguous.
        appBar.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (layout, offset) -> {
            onOffsetChanged(layout, offset);
        });
        backButton = findViewById(R.id.govern_mBackIB);
        fontSizeButton = findViewById(R.id.govern_mFontSizeIB);
        collectCheckBox = findViewById(R.id.govern_mCollectBtn);
        shareButton = findViewById(R.id.govern_mShareBtn);
        commentsButton = findViewById(R.id.govern_mCommentsBtn);
        commentsNum = findViewById(R.id.govern_mCommentsNum);
        sourceAndTime = findViewById(R.id.govern_mSourceAndTime);
        webLayout = findViewById(R.id.govern_webLayout);
        institutionLayout = findViewById(R.id.govern_rl_institution);
        insName = findViewById(R.id.govern_ins_name);
        insOrder = findViewById(R.id.govern_ins_order);
        // Must come after webLayout is found, because initWebView adds the web view to it.
        initWebView();
        collectCheckBox.setOnClickListener(view -> {
            checkLogin(view);
        });
        backButton.setOnClickListener(view -> {
            onBackClick(view);
        });
        fontSizeButton.setOnClickListener(view -> {
            showFontSizeDialog(view);
        });
        findViewById(R.id.govern_mCommentsLayout).setOnClickListener(view -> {
            onCommentsClick(view);
        });
        shareButton.setOnClickListener(view -> {
            shareNews(view);
        });
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            // The page is cleared and the history dropped, and the view is then detached from its
            // parent before destroy(). Setting the field to null makes any repeat call skip this
            // block.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void updateNewsDetailsView() {
        // The details must be non-null when this runs, since they are used without a check.
        GetGovernInfoDetailResult details = presenter.getNewsDetailsData();
        collapsingToolbar.setTitle(details.getTitle());
        newsTitle.setText(details.getTitle());

        String str = "进入" + details.getName();
        SpannableString spannableString = new SpannableString(str);
        // The span starts at index 2, the length of the "进入" prefix, so only the institution name
        // is blue. For example, a 4-character name gives a string of length 6, and the span covers
        // indices 2 to 6.
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorBlue)), 2, str.length()
                , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        insName.setText(spannableString);

        // An isorder of 1 shows the followed icon; any other value shows the follow icon.
        if (details.getIsorder() == 1) {
            insOrder.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.zw_yiguanzhu));
        } else {
            insOrder.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.zw_guanzhu05));
        }


        institutionLayout.setOnClickListener(view -> openInstitution(details, view));
        sourceAndTime.setText(details.getName() + " " + DateUtils.formatDateString(details.getCreatetime(), "yyyy-MM-dd HH:mm"));

        //去除末尾多余空行
        String title = "<p><br></p>";
        // Strips every trailing empty paragraph and writes the trimmed body back into the details
        // object. For example, "<p>a</p><p><br></p><p><br></p>" becomes "<p>a</p>".
        while (details.getBodys().endsWith(title)) {
            details.setBodys(details.getBodys().substring(0, details.getBodys().length() - title.length()));
        }
        webView.loadData(details.getBodys());

        // At zero, the label keeps whatever visibility the layout gives it.
        if (details.getCommentnum() > 0) {
            commentsNum.setVisibility(View.VISIBLE);
            commentsNum.setText(String.valueOf(details.getCommentnum()));
        }
    }

}
