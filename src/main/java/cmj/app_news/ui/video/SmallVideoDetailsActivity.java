/*
 * Plays one short video and shows its title, editor, date and description, with share, like and
 * comment buttons. initView reads the "vid" extra and wires the views, then initData creates the
 * presenter with that id. When details arrive, updateDetails configures the player and starts it,
 * and updateHotView marks the like as done. The shared GSYVideoManager is paused, resumed and
 * released along with the activity lifecycle.
 */
package cmj.app_news.ui.video;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cmj.app_news.R;
import cmj.app_news.ui.video.contract.SmallVideoDetailsContract;
import cmj.baselibrary.common.BaseTranslucentActivity;
import cmj.baselibrary.data.ShareData;
import cmj.baselibrary.data.result.GetVideoDetailsResult;
import cmj.baselibrary.util.ShareHelper;
import cmj.baselibrary.video.EmptyControlVideo;

import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.xiaojinzi.component.anno.RouterAnno;
import com.xiaojinzi.component.impl.Router;
import com.xiaojinzi.component.support.ParameterSupport;

import video.presenter.SmallVideoDetailsPresenter;

import share.ShareDialog;

import app.util.ImageLoader;
import app.util.DateUtils;

/**
 * 小视频详情页
 */
@RouterAnno(path = "SmallVideoDetails")
public class SmallVideoDetailsActivity extends BaseTranslucentActivity implements SmallVideoDetailsContract.View {

    public TextView titleView, timeView, notesView;
    public EmptyControlVideo videoPlayer;
    public SmallVideoDetailsContract.Presenter presenter;
    public String videoId;
    public ShareDialog shareDialog;
    public ImageView supportButton;
    /**
     * Set only by updateHotView; once true, like taps just show a toast.
     */
    public boolean supported;

    /**
     * 分享
     */
    private void onShareClick(View view) {
        // Built once, on the first click after the details load, from the loaded details. Clicks
        // before presenter.getData() is non-null show a toast, and later clicks reuse the same
        // dialog.
        if (shareDialog == null) {
            if (presenter.getData() == null) {
                showToastTips("分享失败", false);
                return;
            }
            shareDialog = ShareDialog.newInstance(new ShareData(presenter.getData().getTitle(), presenter.getData().getExplain(),
                    presenter.getData().getShareimges(), presenter.getData().getShareurl()));
            shareDialog.setShareInfo(ShareHelper.ShareConfig.VIDEO, videoId);
        }
        shareDialog.show(getFragmentManager(), getLocalClassName());
    }

    /**
     * 跳转到评论列表
     */
    private void onContentClick(View view) {
        // Opens the comment list routed as videocommentlist, passing the id under the same "vid"
        // key that CommentListActivity reads.
        Router.with(this)
                .host("news")
                .path("videocommentlist")
                .putString("vid", videoId)
                .forward();
    }

    /**
     * 点赞
     */
    private void onSupportClick(View view) {
        if(supported) {
            showToastTips("已点赞", true);
            return;
        }
        // Only the request is made here; the flag and the button icon change in updateHotView.
        presenter.addHot();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Uses videoId read in initView, so initView must run first.
        new SmallVideoDetailsPresenter(this, videoId);
    }

    @Override
    public void initView() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            videoId = ParameterSupport.getString(bundle, "vid", "");
        }
        videoPlayer = findViewById(R.id.mVideoPlayer);
        titleView = findViewById(R.id.mTitle);
        timeView = findViewById(R.id.mTimeTV);
        notesView = findViewById(R.id.mNotes);
        findViewById(R.id.mShareBtn).setOnClickListener(this::onShareClick);
        findViewById(R.id.mContent).setOnClickListener(this::onContentClick);
        supportButton = findViewById(R.id.mSupportBtn);
        supportButton.setOnClickListener(this::onSupportClick);
    }

    /**
     * Configures videoPlayer with a thumbnail loaded from mainImg, the title and the stream url;
     * the video loops and is not cached while playing.
     */
    public final void playVideo(String mainImg, String title, String url) {
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoader.loadWithType(this, mainImg, imageView, ImageLoader.PlaceholderType.SHIPIN);

        new GSYVideoOptionBuilder().setThumbImageView(imageView)
                .setIsTouchWiget(true).setRotateViewAuto(false).setLockLand(false)
                .setAutoFullWithSize(false).setShowFullAnimation(false)
                .setNeedLockFull(true).setVideoTitle(title).setUrl(url)
                .setLooping(true).setCacheWithPlay(false).build(videoPlayer);
    }

    @Override
    public void onBackPressed() {
        // Pauses playback before leaving so the video stops while the activity closes.
        com.shuyu.gsyvideoplayer.GSYVideoManager.onPause();
        super.onBackPressed();
    }

    @Override
    public void onPause() {
        super.onPause();
        com.shuyu.gsyvideoplayer.GSYVideoManager.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        com.shuyu.gsyvideoplayer.GSYVideoManager.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees the shared player once the activity is gone.
        com.shuyu.gsyvideoplayer.GSYVideoManager.releaseAllVideos();
    }

    @Override
    public void setPresenter(SmallVideoDetailsContract.Presenter presenter) {
        this.presenter = presenter;
        presenter.bindPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.news_activity_small_video_details;
    }

    @Override
    public View getStatueLayout(int id) {
        return null;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void updateDetails() {
        // Expects the details to be loaded; playback starts right after the player is configured.
        GetVideoDetailsResult data = presenter.getData();
        playVideo(data.getMainimg(), data.getTitle(), data.getVideourl());
        videoPlayer.startPlayLogic();
        titleView.setText(data.getTitle());
        // Editor and date share one line, e.g. an editor name, a space, then the time cut to
        // yyyy-MM-dd.
        timeView.setText(data.getEditor() + " " + DateUtils.formatDateString(data.getTime(), "yyyy-MM-dd"));
        notesView.setText(data.getExplain());
    }

    @Override
    public void updateHotView() {
        supported = true;
        // Swaps the icon to the liked image; nothing here turns it back.
        supportButton.setImageResource(R.drawable.live_show_support);
    }
}
