/*
 * Shows one photo album as a swipeable pager with a caption, a comment count and a collect toggle.
 * initView reads the news and album ids from the intent extras and wires the views. initData
 * builds the presenter from those ids, so they are only filled if initView has already run. After
 * the presenter loads data, updateView builds the adapter and fills the screen, and page changes
 * refresh the caption. Saving, commenting and collecting go through lazily created dialogs or
 * through the presenter. The presenter answers through updateCollect and addCommentSuccess.
 */
package cmj.app_news.ui.news;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewpager.widget.ViewPager;

import cmj.app_news.R;
import cmj.app_news.adapter.AltasAdapter;
import cmj.app_news.ui.news.contract.AltasDetailsActivityContract;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.ShareData;
import cmj.baselibrary.data.request.ReqAddComment;
import cmj.baselibrary.data.result.GetAltasDetailsResult;
import cmj.baselibrary.dialog.CommonDialog;
import cmj.baselibrary.dialog.WriteCommentDialog;
import cmj.baselibrary.util.ShareHelper;
import cmj.baselibrary.weight.HackyViewPager;
import cmj.baselibrary.weight.TopHeadView;

import com.tbruyelle.rxpermissions3.RxPermissions;
import com.xiaojinzi.component.anno.RouterAnno;
import com.xiaojinzi.component.impl.Router;
import com.xiaojinzi.component.support.ParameterSupport;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import app.news.presenter.AltasDetailsPresenter;

import dialog.CoinRewardDialog;
import share.ShareDialog;

import app.util.AppUtils;
import app.util.ImageSaver;
import app.util.StatusBarUtil;

/**
 * Registers this screen under the route path that AtlasListFragment opens with only an "id" extra,
 * so newsId then falls back to "".
 */
@RouterAnno(
        desc = "图集详情",
        path = "AtlasDetailsVC"
)
public class AltasActivity extends BaseActivity implements AltasDetailsActivityContract.View {

    public HackyViewPager viewPager;
    public TextView indexText;
    public TextView totalText;
    public TextView titleText;
    public TextView notesText;
    public TextView commentsNumText;
    /**
     * Created on the first save request and reused for later requests.
     */
    public RxPermissions permissions;
    public TopHeadView topHeadView;
    public AppCompatCheckBox collectBtn;
    /**
     * Built on the first denied storage request and reused, so its sure-button listener is
     * attached only once.
     */
    public CommonDialog permissionDialog;
    public AltasDetailsActivityContract.Presenter presenter;
    /**
     * Created on the first tap on the comment bar and kept, so text typed before dismissal stays
     * in the same dialog instance.
     */
    public WriteCommentDialog commentDialog;
    /**
     * Both ids stay null if the intent carries no extras bundle; they are "" when the bundle
     * exists but lacks the key.
     */
    public String newsId;
    public String albumId;
    public AltasAdapter adapter;
    public View commentsLayout;
    public AppCompatImageButton shareButton;
    public ShareDialog shareDialog;
    public CoinRewardDialog coinDialog;

    @Override
    public void setPresenter(AltasDetailsActivityContract.Presenter presenter) {
        // The stored presenter is what updateView, share, submitComment and onCollectClick read
        // later, so it must be set before any of them run.
        this.presenter = presenter;
        presenter.bindPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.news_activity_altas;
    }

    @Override
    public View getStatueLayout(int type) {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The ids are passed by value at this moment, so any later change to newsId or albumId
        // does not reach the presenter.
        new AltasDetailsPresenter(this, albumId, newsId);
    }

    @Override
    public void initView() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            newsId = ParameterSupport.getString(bundle, "newsid", "");
            albumId = ParameterSupport.getString(bundle, "id", "");
        }
        StatusBarUtil.setStatusBarColor2(this, Color.BLACK);
        topHeadView = findViewById(R.id.mTopHeadView);
        // The header's share slot is used here to save the current image, not to open the share
        // dialog.
        topHeadView.setTopShareListener(v -> requestSaveImage(v));
        viewPager = findViewById(R.id.mViewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Position is zero-based, so position 2 shows "3/" before the total. This relies on
            // adapter having been set by updateView.
            @Override
            public void onPageSelected(int position) {
                indexText.setText(String.valueOf(position + 1) + "/");
                titleText.setText(adapter.getImage(position).getTitle());
                notesText.setText(adapter.getImage(position).getExplain());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        indexText = findViewById(R.id.index);
        totalText = findViewById(R.id.total);
        titleText = findViewById(R.id.title);
        notesText = findViewById(R.id.notes);
        commentsNumText = findViewById(R.id.mCommentsNum);
        commentsLayout = findViewById(R.id.mCommentsViewLayout);
        commentsLayout.setOnClickListener(v -> openComments(v));
        findViewById(R.id.mCommentsBtn).setOnClickListener(v -> clickComments(v));
        collectBtn = findViewById(R.id.mCollectBtn);
        findViewById(R.id.mShareBtn).setOnClickListener(v -> share(v));
        //评论弹窗
        findViewById(R.id.mCommentsLayout).setOnClickListener(v -> showCommentDialog(v));
        collectBtn.setOnClickListener(v -> onCollectClick(v));
    }

    @Override
    public void updateView() {
        // The adapter is created here rather than in initView because it needs the loaded image
        // list.
        GetAltasDetailsResult model = presenter.getAltasDetailsData();
        adapter = new AltasAdapter(AltasActivity::onImageTransform);
        viewPager.setAdapter(adapter);
        adapter.setImages(model.getImgslist());

        titleText.setText(model.getTitle());
        // The pager starts on the first image, so the counter starts at "1/" and the total is the
        // list size: 5 images show "1/5". Reading item 0 requires at least one image in the list.
        indexText.setText("1/");
        totalText.setText(String.valueOf(model.getImgslist().size()));
        notesText.setText(model.getImgslist().get(0).getExplain());
        // A count of zero or less hides the badge instead of showing "0".
        if (model.getCommentnum() > 0) {
            commentsNumText.setVisibility(View.VISIBLE);
            commentsNumText.setText(String.valueOf(model.getCommentnum()));
        } else {
            commentsNumText.setVisibility(View.GONE);
        }
        // Only the value 1 marks the album as collected; any other value leaves the box unchecked.
        collectBtn.setChecked(model.getIscollection() == 1);
    }

    @Override
    public void updateCollect(boolean value) {
        collectBtn.setChecked(value);
    }

    @Override
    public void addCommentSuccess(String msg) {
        // Closes the input dialog on any success. The coin popup appears only when the message
        // contains 金币.
        if (commentDialog != null) commentDialog.dismiss();
        if (msg != null && msg.contains("金币")) {
            // One reward dialog is kept and its text is replaced on later successes.
            if(coinDialog == null){
                coinDialog = CoinRewardDialog.newInstance(msg);
            }else {
                coinDialog.setMessage(msg);
            }
            coinDialog.show(getFragmentManager(),getLocalClassName());
        }
    }

    public static void onImageTransform(ImageView view, float x, float y) {
    }

    /**
     * Asks for read and write storage together. RxPermissions emits a single true only when every
     * requested permission is granted.
     */
    private void requestSaveImage(View v) {
        if (permissions == null) {
            permissions = new RxPermissions(this);
        }
        permissions.request("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
                .subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Boolean res) {
                if (res) {
                    // The adapter check covers a tap that arrives before updateView has run. The
                    // saved image is the one on the pager's current page, placed under "altas/".
                    new Handler().post(() -> {
                        if (adapter == null) return;
                        ImageSaver.saveImage("altas/", adapter.getImage(viewPager.getCurrentItem()).getImgurl());
                    });
                } else {
                    // On denial, a dialog offers to open the app settings screen, and its sure
                    // button closes the dialog after launching settings.
                    if (permissionDialog == null) {
                        permissionDialog = CommonDialog.newInstanceWithColors("无法访问您的相册", "请前往系统设置打开手机存储权限", null, null);
                        permissionDialog.setOnSureClickListener(msg -> {
                            AppUtils.openAppSettings(AltasActivity.this);
                            if (permissionDialog != null) permissionDialog.dismiss();
                        });
                    }
                    permissionDialog.show(getSupportFragmentManager(), AltasActivity.class.getSimpleName());
                }

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void openComments(View view) {
        // Opens the comment list route with both ids, so the list can use whichever id this album
        // was opened with.
        Router.with(this).host("news").path("commentlist")
                .putString("newsid", newsId)
                .putString("albumid", albumId)
                .forward();
    }

    private void clickComments(View view) {
        // Forwards to the comment area's own click handler, so both controls open the same comment
        // list.
        commentsLayout.performClick();
    }

    /**
     * 分享
     */
    private void share(View view) {
        GetAltasDetailsResult model = presenter.getAltasDetailsData();
        // A null model means details have not loaded yet, so there is nothing to share.
        if (model == null) {
            showToastTips("分享失败", false);
            return;
        }
        // The share data is built once from the first tap, using the title for both title and
        // description and the first image as thumbnail. Later taps reuse it unchanged.
        if (shareDialog == null) {
            ShareData data = new ShareData(model.getTitle(),
                    model.getTitle(),
                    model.getImgslist().get(0).getImgurl(), model.getShareurl());
            shareDialog = ShareDialog.newInstance(data);
            shareDialog.setShareInfo(ShareHelper.ShareConfig.NEWS, newsId);
        }

        shareDialog.show(getFragmentManager(), getLocalClassName());
    }

    private void submitComment(EditText editText) {
        // Input is checked in order: empty text first, then fewer than 5 characters. "good" has 4
        // characters and is rejected with the second tip.
        if (editText.getText().toString().isEmpty()) {
            showToastTips("评论内容不能为空");
            return;
        }
        if (editText.getText().length() < 5) {
            showToastTips("再多说点什么吧");
            return;
        }
        // The comment is sent only when the login check passes. It carries the current user id and
        // both ids of this album.
        if (AppUtils.checkLogin(this)) {
            ReqAddComment comment = new ReqAddComment();
            comment.userid = BaseApplication.getInstance().getUserIdSafe();
            comment.albumid = albumId;
            comment.newsid = newsId;
            comment.comment = editText.getText().toString();
            presenter.addComment(comment);
        }
    }

    private void showCommentDialog(View view) {
        // The send listener is attached once, when the dialog is first created.
        if (commentDialog == null) {
            commentDialog = new WriteCommentDialog();
            commentDialog.setOnSendClickListener(editText -> submitComment(editText));
        }
        commentDialog.show(getFragmentManager(), getLocalClassName());
    }

    private void onCollectClick(View view) {
        // The checkbox has already toggled itself before this listener runs. When logged out,
        // flipping it back restores the state shown before the tap.
        if (AppUtils.checkLogin(this)) {
            presenter.requestCollect();
        } else {
            collectBtn.setChecked(!collectBtn.isChecked());
        }
    }
}
