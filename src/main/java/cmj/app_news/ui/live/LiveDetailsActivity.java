/*
 * Shows one live broadcast, with a banner or video player on top and a two-page pager of details
 * and discussion below, plus comment, share and flower-gift controls. initView reads the live id
 * from the intent extras and wires the views and listeners. The presenter is stored by
 * setPresenter and supplies the detail data. updateView uses that data to choose between banner
 * and playback, build the pages and, for state 1, open the live socket. playerPrepared and paused
 * are set by the player callback and the lifecycle methods, and they gate rotation and player
 * release.
 */
package cmj.app_news.ui.live;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import loader.BannerImageLoader;
import app.live.presenter.LiveDetailsPresenter;
import socket.LiveSocketHelper;
import share.ShareDialog;
import app.util.AppUtils;
import app.util.DateUtils;
import app.util.ImageLoader;
import video.SimpleVideoCallback;

import cmj.app_news.R;
import cmj.app_news.adapter.LiveDetailsViewPagerAdapter;
import cmj.app_news.ui.live.contract.LiveDetailsActivityContract;
import cmj.app_news.ui.live.liveupdate.UpdateLiveDiscuss;
import cmj.app_news.ui.live.liveupdate.UpdateLiveHost;
import cmj.baselibrary.common.BaseActivity;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.ShareData;
import cmj.baselibrary.data.request.ReqAddLiveDiscuss;
import cmj.baselibrary.data.result.GetLiveDetailsResult;
import cmj.baselibrary.dialog.WriteCommentDialog;
import cmj.baselibrary.util.ShareHelper;
import cmj.baselibrary.video.XYPlayerView;
import cmj.baselibrary.weight.banner.Banner;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.xiaojinzi.component.anno.RouterAnno;
import com.xiaojinzi.component.support.ParameterSupport;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Objects;

@RouterAnno(
        path = "LiveDetailsVC",
        desc = "直播详情页"
)
public class LiveDetailsActivity extends BaseActivity implements LiveDetailsActivityContract.View {

    /**
     * Titles for the two pager pages in tab order; index 1 is the discussion tab, whose badge
     * shows the comment count.
     */
    public ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    public LiveDetailsViewPagerAdapter pagerAdapter;
    public CommonTabLayout tabLayout;
    public ViewPager viewPager;
    public LiveDetailsFragment detailsFragment;
    public LiveDiscussFragment discussFragment;
    public Banner banner;
    public AppCompatImageButton flowerButton;
    public TextView flowersNum, flowerTime, stateText;
    public ImageView flowerSendImage; //打赏点击动画

    public XYPlayerView videoPlayer;
    public OrientationUtils orientationUtils;
    /**
     * Set true by onPrepared in startPlayback; onDestroy releases the player and
     * onConfigurationChanged rotates only after this is true.
     */
    public boolean playerPrepared;
    /**
     * Set by onPause and cleared by onResume, so rotation changes are ignored while the activity
     * is paused.
     */
    public boolean paused;

    /**
     * Built on the first flower click and reused for every later click.
     */
    public ObjectAnimator flowerAnimator;

    public LiveDetailsActivityContract.Presenter presenter;

    public String liveId;

    public WriteCommentDialog commentDialog;
    public ShareDialog shareDialog;

    public UpdateLiveDiscuss updateDiscuss;
    public UpdateLiveHost updateHost;

    @Override
    public int getLayoutId() {
        // Window features must be requested before content is added, so the request is made here,
        // before the layout id is returned.
        supportRequestWindowFeature(1);
        return R.layout.news_activity_live_details;
    }

    @Override
    public View getStatueLayout(int statueType) {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Uses liveId as it stands when this runs; initView fills it from the intent extras.
        new LiveDetailsPresenter(this, liveId);
    }

    @Override
    public void initView() {
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            // Falls back to an empty string when the extras have no liveid entry; with no extras
            // at all, liveId stays null.
            liveId = ParameterSupport.getString(bundle,"liveid","");
        }

        setFitStatusBar(false);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//保持屏幕常亮
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);//隐藏顶部信息栏

        banner = findViewById(R.id.mBanner);
        videoPlayer = findViewById(R.id.videoView);

        tabEntities.add(new TabEntity("直播", 0, 0));
        tabEntities.add(new TabEntity("互动", 0, 0));
        tabLayout = findViewById(R.id.mTabLayout);
        tabLayout.setTabData(tabEntities);
        // Tab taps drive the pager and the pager listener below drives the tab, which keeps both
        // on the same page; the discussion badge turns blue while its tab is selected and light
        // gray otherwise.
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position);
                if (position == 1) {
                    tabLayout.getMsgView(1).setBackgroundColor(getResources().getColor(R.color.base_blue));
                } else {
                    tabLayout.getMsgView(1).setBackgroundColor(getResources().getColor(R.color.base_title_lightGray));
                }
            }

            @Override
            public void onTabReselect(int position) {
                viewPager.setCurrentItem(position);
                if (position == 1) {
                    tabLayout.getMsgView(1).setBackgroundColor(getResources().getColor(R.color.base_blue));
                } else {
                    tabLayout.getMsgView(1).setBackgroundColor(getResources().getColor(R.color.base_title_lightGray));
                }
            }
        });
        // The tab listener reads viewPager only when a tab is tapped, so assigning the field after
        // that listener is registered works.
        viewPager = findViewById(R.id.mViewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                tabLayout.setCurrentTab(position);
                if (position == 1) {
                    tabLayout.getMsgView(1).setBackgroundColor(getResources().getColor(R.color.base_blue));
                } else {
                    tabLayout.getMsgView(1).setBackgroundColor(getResources().getColor(R.color.base_title_lightGray));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        flowerButton = findViewById(R.id.mFlowerBtn);
        // Stays disabled until updateView or updateFlowerView finds a positive flower count.
        flowerButton.setEnabled(false);
        flowersNum = findViewById(R.id.mFlowersNum);
        flowerTime = findViewById(R.id.mFlowerTime);
        stateText = findViewById(R.id.mState);
        flowerSendImage = findViewById(R.id.mSendFlowerSty);

        findViewById(R.id.mCommentsLayout).setOnClickListener(this::onCommentsClick);
        findViewById(R.id.mShareBtn).setOnClickListener(this::onShareClick);
        flowerButton.setOnClickListener(this::onFlowerClick);

        videoPlayer.getBackButton().setOnClickListener(this::onBackClick);
        // onPrepared in startPlayback turns rotation on once playback is ready.
        orientationUtils = new OrientationUtils(this, videoPlayer);
        //初始化不打开外部的旋转
        orientationUtils.setEnable(false);
        videoPlayer.getFullscreenButton().setOnClickListener(this::onFullscreenClick);

    }

    private void onCommentsClick(View view) {
        showCommentDialog();
    }

    private void onShareClick(View view) {
        // The dialog and its share data are built once, from the presenter's details at the first
        // tap, and later taps reuse them. When bannerimg holds several comma-separated images,
        // only the first is shared: "a.jpg,b.jpg" gives "a.jpg".
        if (Objects.isNull(shareDialog)) {
            shareDialog = ShareDialog.newInstance(
                    new ShareData(
                            presenter.getLiveDetailsData().getTitle(),
                            presenter.getLiveDetailsData().getNotes(),
                            presenter.getLiveDetailsData().getBannerimg().contains(",") ? presenter.getLiveDetailsData().getBannerimg().split(",")[0] : presenter.getLiveDetailsData().getBannerimg(),
                            presenter.getLiveDetailsData().getShareurl())
            );
            shareDialog.setShareInfo(ShareHelper.ShareConfig.LIVE,liveId);
        }
        shareDialog.show(getFragmentManager(), getLocalClassName());
    }

    private void onFlowerClick(View view) {
        // Asks the presenter to send one flower; the animation below starts right away, whatever
        // happens to that request.
        presenter.sendFlower(1);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) flowerSendImage.getLayoutParams();
        // The right margin is 64dp when flowerTime is empty and 94dp when it has text, which
        // places the icon further left while the timer is showing.
        layoutParams.setMargins(0, (int) getResources().getDimension(R.dimen.base_dp_10), (int) getResources().getDimension(TextUtils.isEmpty(flowerTime.getText()) ? R.dimen.base_dp_64 : R.dimen.base_dp_94), 0);
        if (Objects.isNull(flowerAnimator)) {
            flowerSendImage.setVisibility(View.VISIBLE);
            // Fades the icon from opaque to transparent while lifting it by 50dp over 500 ms.
            // Visibility is set only here, and on each restart the alpha keyframes bring the icon
            // back to opaque.
            flowerAnimator = ObjectAnimator.ofPropertyValuesHolder(
                    flowerSendImage,
                    PropertyValuesHolder.ofFloat("alpha", 1.0F, 0.0F),
                    PropertyValuesHolder.ofFloat("translationY",
                            0.0F,
                            0.0F - getResources().getDimension(R.dimen.base_dp_50))).setDuration(500);
            flowerAnimator.setInterpolator(new AccelerateInterpolator());
        }
        flowerAnimator.start();
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    private void onFullscreenClick(View view) {
        //直接横屏
        orientationUtils.resolveByClick();
        //第一个true是否需要隐藏actionbar，第二个true是否需要隐藏statusbar
        videoPlayer.startWindowFullscreen(this, true, true);
    }

    private void sendComment(EditText editText) {
        // Rejects empty text first, then anything under five characters: four characters gets the
        // second tip. The request is sent only after the login check passes.
        if (editText.getText().toString().isEmpty()) {
            showToastTips("评论内容不能为空");
            return;
        }

        if (editText.getText().length() < 5) {
            showToastTips("再多说点什么吧");
            return;
        }
        // When the login check fails, nothing is sent.
        if (AppUtils.checkLogin(LiveDetailsActivity.this)) {
            ReqAddLiveDiscuss reqAddLiveDiscuss = new ReqAddLiveDiscuss();
            reqAddLiveDiscuss.setUserid(BaseApplication.getInstance().getUserIdSafe());
            reqAddLiveDiscuss.setLiveid(liveId);
            reqAddLiveDiscuss.setContent(editText.getText().toString());
            presenter.requestAddDiscuss(reqAddLiveDiscuss);
        }

    }

    @Override
    public void onPause() {
        // The player is paused before super runs and the flag is set after, so
        // onConfigurationChanged skips rotation for the whole pause.
        videoPlayer.getCurrentPlayer().onVideoPause();
        super.onPause();
        paused = true;
    }

    @Override
    public void onResume() {
        videoPlayer.getCurrentPlayer().onVideoResume(false);
        super.onResume();
        paused = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Released only if playback reached onPrepared; banner-only pages never start the player.
        if (playerPrepared)
            videoPlayer.getCurrentPlayer().release();
        if (orientationUtils != null)
            orientationUtils.releaseListener();
        // The presenter stays null if setPresenter was never called.
        if (Objects.nonNull(presenter)) {
            presenter.onDetach();
        }
    }

    @Override
    public void onBackPressed() {
        //先返回正常状态
        if (orientationUtils != null) {
            orientationUtils.backToProtVideo();
        }
        // If the player was in window full screen, this back press only leaves full screen and the
        // activity stays open.
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //如果旋转了就全屏
        if (playerPrepared && !paused) {
            videoPlayer.onConfigurationChanged(this, newConfig, orientationUtils, true, true);
        }
    }

    @Override
    public void setPresenter(LiveDetailsActivityContract.Presenter _presenter) {
        presenter = _presenter;
        // This is the only place in this class that assigns presenter, and every other method that
        // uses it relies on this having run.
        presenter.bindPresenter();
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void updateView() {

        // The banner replaces video in three cases: state 0, livetype other than 1, or state 2
        // with a replay URL that is null or shorter than 8 characters. Otherwise state 1 plays
        // videourl and any other state plays replayurl.
        GetLiveDetailsResult data = presenter.getLiveDetailsData();
        if (data.getLivestate() == 0 || data.getLivetype() != 1 || (data.getLivestate() == 2 && (Objects.isNull(data.getReplayurl()) || data.getReplayurl().length() < 8))) {
            banner.setBannerStyle(1);
            banner.setImageLoader(new BannerImageLoader());
            banner.setDelayTime(1);
            banner.setImages(Collections.singletonList(data.getBannerimg())).start();
            banner.setVisibility(View.VISIBLE);
            videoPlayer.setVisibility(View.GONE);
        } else {
            startPlayback(data.getBannerimg(), data.getTitle(), data.getLivestate() == 1 ? data.getVideourl() : data.getReplayurl());

        }

        // Both pages are built again on each call with the current state, then placed into a new
        // pager adapter in tab order.
        detailsFragment = LiveDetailsFragment.newInstance(liveId, data.getLivestate());
        discussFragment = LiveDiscussFragment.newInstance(liveId, data.getLivestate());

        pagerAdapter = new LiveDetailsViewPagerAdapter(getSupportFragmentManager());
        pagerAdapter.setData(Arrays.asList(detailsFragment, discussFragment), Arrays.asList("直播", "互动"));
        viewPager.setAdapter(pagerAdapter);
        // The tab 1 badge starts light gray, the same color the tab listeners use when that tab is
        // not selected.
        if (data.getCommentcount() > 0) {
            tabLayout.showMsg(1, data.getCommentcount());
            tabLayout.getMsgView(1).setBackgroundColor(getResources().getColor(R.color.base_title_lightGray));
            tabLayout.setMsgMargin(1, 5, 5);
        }

        // A positive flower balance shows the count and enables the button; zero leaves both as
        // initView set them.
        if (data.getUserflower() > 0) {
            flowersNum.setText(String.valueOf(data.getUserflower()));
            flowersNum.setVisibility(View.VISIBLE);
            flowerButton.setEnabled(true);
        }

        if (data.getLivestate() == 0) {
            stateText.setVisibility(View.VISIBLE);
            // The notice gives the start time as month.day hour:minute from begintime.
            stateText.setText("本次直播将于" + DateUtils.formatDateString(data.getBegintime(), "MM.dd HH:mm") + "开始");
        }
        // Only state 1 opens the live socket.
        if (data.getLivestate() == 1) {
            // The pages register themselves only once the pager has added them, after this
            // call, so the new pages are handed to the socket directly.
            LiveSocketHelper.connect(data.getServerip(), data.getServerport(), data.getLiveid(), 1, BaseApplication.getInstance().getUserIdSafe(), detailsFragment, discussFragment);

        }

    }

    public final void startPlayback(String thumbImg, String videoTitle, String videoUrl) {
        String source1 = videoUrl;
        ImageView imageView = new ImageView(LiveDetailsActivity.this);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // This image becomes the player's thumbnail through setThumbImageView below.
        ImageLoader.loadWithType(this, thumbImg, imageView, ImageLoader.PlaceholderType.SHIPIN);

        // Touch gestures are on, while automatic rotation, size-based full screen and caching
        // during play are off. Rotation is driven instead through orientationUtils, which the
        // callbacks below turn on and off.
        new GSYVideoOptionBuilder()
                .setThumbImageView(imageView)
                .setIsTouchWiget(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setAutoFullWithSize(false)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setVideoTitle(videoTitle)
                .setUrl(source1)
                .setCacheWithPlay(false)
                .setVideoAllCallBack(new SimpleVideoCallback() {
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        super.onPrepared(url, objects);
                        //开始播放了才能旋转和全屏
                        getOrientationUtils(LiveDetailsActivity.this).setEnable(true);
                        setPlayerPrepared(LiveDetailsActivity.this, true);
                    }

                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        super.onQuitFullscreen(url, objects);
                        // Leaving full screen turns rotation off again and calls backToProtVideo,
                        // the same rotation state as before preparation.
                        if (getOrientationUtils(LiveDetailsActivity.this) != null) {
                            getOrientationUtils(LiveDetailsActivity.this).setEnable(false);
                            getOrientationUtils(LiveDetailsActivity.this).backToProtVideo();
                        }
                    }
                })
                .setLockClickListener((view, lock) -> onLockClick(view, lock))
                .build(videoPlayer);

        // Playback starts as soon as the player is configured.
        videoPlayer.startPlayLogic();
    }

    private void onLockClick(View view, boolean lock) {
        if (orientationUtils != null) {
            // Locking turns rotation off; unlocking turns it back on.
            orientationUtils.setEnable(!lock);
        }
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void updateTimerView(long timeMillis) {
        // Zero or negative values leave the last text in place. For 125000 ms, minute is 2 and
        // second is (125000 - 120000) / 1000 = 5, shown as "02:05". Minutes are not capped, so
        // 6000000 ms shows "100:00".
        if (timeMillis > 0) {
            long minute = timeMillis / (60 * 1000);
            long second = (timeMillis - (minute * 1000 * 60)) / 1000;
            flowerTime.setText("" + (minute < 10 ? "0" + minute : minute) + ":" + (second < 10 ? "0" + second : second));
        }
    }

    @Override
    public void updateFlowerView(boolean isSelf, int num) {
        int newNum = 0;
        // An empty label counts as 0. isSelf adds num and any other update subtracts it, so "3"
        // with isSelf false and num 1 becomes "2". Only a non-self update that lands exactly on 0
        // hides the count and disables the button; any other result shows and enables them.
        if (!TextUtils.isEmpty(flowersNum.getText())) {
            newNum = Integer.parseInt(flowersNum.getText().toString());
        }
        flowersNum.setText(String.valueOf(isSelf ? newNum + num : newNum - num));
        if (!isSelf && Integer.parseInt(flowersNum.getText().toString()) == 0) {
            flowersNum.setVisibility(View.GONE);
            flowerButton.setEnabled(false);
        } else {
            flowersNum.setVisibility(View.VISIBLE);
            flowerButton.setEnabled(true);
        }
    }

    @Override
    public void updateLiveState(int state) {
        // Only state 1 hides the start-time notice; other states leave it as it is.
        if (state == 1) {
            stateText.setVisibility(View.GONE);
        }
    }

    /**
     * These static accessors let the player callbacks inside startPlayback read and set this
     * activity's fields.
     */
    public static CommonTabLayout getTabLayout(LiveDetailsActivity activity) {
        return activity.tabLayout;
    }

    public static ViewPager getViewPager(LiveDetailsActivity activity) {
        return activity.viewPager;
    }

    public static OrientationUtils getOrientationUtils(LiveDetailsActivity activity) {
        return activity.orientationUtils;
    }

    public static void setPlayerPrepared(LiveDetailsActivity activity, boolean playerPrepared) {
        activity.playerPrepared = playerPrepared;
    }

    public void setUpdateDiscuss(UpdateLiveDiscuss updateDiscuss) {
        this.updateDiscuss = updateDiscuss;
    }

    public void setUpdateHost(UpdateLiveHost updateHost) {
        this.updateHost = updateHost;
    }

    /**
     * Tab model for CommonTabLayout; both tabs here pass 0 for the selected and unselected icons.
     */
    public static class TabEntity implements CustomTabEntity {
        public String title;
        public int selectedIcon;
        public int unselectedIcon;

        public TabEntity(String title, int selectedIcon, int unselectedIcon) {
            this.title = title;
            this.selectedIcon = selectedIcon;
            this.unselectedIcon = unselectedIcon;
        }

        @Override
        public String getTabTitle() {
            return title;
        }

        @Override
        public int getTabSelectedIcon() {
            return selectedIcon;
        }

        @Override
        public int getTabUnselectedIcon() {
            return unselectedIcon;
        }
    }


    public final void showCommentDialog() {
        // Created once; its send callback passes the dialog's EditText to sendComment, and later
        // taps show the same instance.
        if (null == commentDialog) {
            commentDialog = new WriteCommentDialog();
            commentDialog.setOnSendClickListener(editText -> sendComment(editText));
        }
        commentDialog.show(getFragmentManager(), getLocalClassName());
    }


}
