/*
 * Shows one live show: it plays the stream in a video player, shows its state, and auto-scrolls a
 * list of viewer comments. The live id comes from the intent extras and is passed to a new
 * presenter, which hands itself back through setPresenter and later calls the update methods here.
 * A 2600 ms timer posted on the list advances commentPosition one item at a time, and asks the
 * presenter for later comments when the last item is reached. The scrolling flag, kept by a scroll
 * listener, stops auto-scroll steps from stacking on a scroll still in motion. Pause, resume and
 * destroy are passed to the shared GSYVideoManager.
 */
package cmj.app_news.ui.live;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import cmj.app_news.R;
import cmj.app_news.adapter.LiveShowCommentAdapter;
import cmj.app_news.ui.live.contract.LiveShowDetailsContract;
import cmj.baselibrary.common.BaseTranslucentActivity;
import cmj.baselibrary.data.ShareData;
import cmj.baselibrary.data.result.GetLiveDetailsResult;
import cmj.baselibrary.data.result.GetLiveDiscussResult;
import cmj.baselibrary.data.result.WebMessage;
import cmj.baselibrary.dialog.WriteCommentDialog;
import cmj.baselibrary.util.ShareHelper;
import cmj.baselibrary.video.EmptyControlVideo;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.xiaojinzi.component.anno.RouterAnno;
import com.xiaojinzi.component.impl.Router;
import com.xiaojinzi.component.support.ParameterSupport;

import java.util.List;

import app.live.presenter.LiveShowDetailsPresenter;
import app.util.AppUtils;
import app.util.ImageLoader;

import share.ShareDialog;

@RouterAnno
(
        path = "LiveShow"
)
public class LiveShowDetailsActivity
        extends BaseTranslucentActivity implements LiveShowDetailsContract.View
{
    // Index of the comment the auto-scroll last moved to; loadNextComment only raises it and never
    // resets it.
    public int commentPosition = 0;
    public WriteCommentDialog commentDialog;
    public LiveShowDetailsContract.Presenter presenter;
    public ShareDialog shareDialog;
    /**
     * 点赞
     */
    public boolean supported;
    public ImageView supportButton;
    /**
     * 直播状态
     */
    public TextView stateView;
    /**
     * 直播间id
     */
    public String liveId;
    /**
     * Video
     */
    public EmptyControlVideo videoPlayer;
    public LiveShowCommentAdapter commentAdapter;
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    // True from the moment the list starts settling until it goes idle; scrollToCommentPosition
    // does nothing while it is set.
    public boolean scrolling;

    // Static accessors so the anonymous scroll listener in initView can read and write the flag.
    public static boolean isScrolling(LiveShowDetailsActivity activity)
    {
        return activity.scrolling;
    }

    public static void setScrolling(LiveShowDetailsActivity activity, boolean scrolling)
    {
        activity.scrolling = scrolling;
    }

    public static void onStateClick(View view)
    {
    }

    private void openShop(View view)
    {
        // Acts only once details have loaded and carry a non-empty shop URL, which is opened in
        // the app's web view route.
        if (presenter.getData() != null)
        {
            if (!TextUtils.isEmpty(presenter.getData().getShopurl()))
            {
                Router.with(this)
                        .host("app")
                        .path("ZXWebViewVC")
                        .putParcelable("message", new WebMessage(presenter.getData().getShopurl(), true))
                        .forward();
            }
        }

    }

    private void openShare(View view)
    {
        if (presenter.getData() == null) return;
        // Built once, from the details loaded at the first tap, and reused on later taps, so it
        // keeps those first values.
        if (shareDialog == null)
        {
            shareDialog = ShareDialog.newInstance(new ShareData(presenter.getData().getTitle(),
                                                      presenter.getData().getNotes(),
                                                      presenter.getData().getShareposter(),
                                                      ""));
            shareDialog.setShareInfo(ShareHelper.ShareConfig.LIVE_SHOW, liveId);
        }

        shareDialog.show(getFragmentManager(), getLocalClassName());
    }

    private void onSupportClick(View view)
    {
        // supported is set only by updateHotView, so after a successful like, taps show a toast
        // instead of calling addHot again.
        if (supported)
            showToastTips("已点赞", true);
        else
            presenter.addHot();
    }

    private void onContentClick(View view)
    {
        showCommentDialog();
    }

    private void loadNextComment()
    {
        // With 5 items and commentPosition 4 (4 >= 4), more comments are requested after the last
        // item; with commentPosition 2 the list scrolls to item 3. With an empty list, 0 >= -1 is
        // true but no request is made. The last item's speakid must parse as an int, otherwise
        // parseInt throws.
        if (commentPosition >= commentAdapter.getItemCount() - 1)
        {
            if (commentAdapter.getItemCount() > 0)
                presenter.reqCommentData(1, Integer.parseInt(commentAdapter.getItem(commentAdapter.getItemCount() - 1).getSpeakid()));
        }
        else
            scrollToCommentPosition(++commentPosition);

        // Reschedules every time, so the chain started in initView keeps running for as long as
        // the posted callbacks do.
        scheduleNextComment();
    }

    private void sendComment(EditText text)
    {
        // Only a fully empty string is rejected; text made only of spaces is sent.
        if (text.getText().toString().isEmpty())
        {
            showToastTips("评论内容不能为空");
            return;
        }
        // Nothing is sent unless AppUtils.checkLogin passes.
        if (AppUtils.checkLogin(this))
            presenter.addSpeak(text.getText().toString());
    }

    @Override
    public void setPresenter(LiveShowDetailsContract.Presenter presenter)
    {
        this.presenter = presenter;
        presenter.bindPresenter();
    }

    // Brings a comment to the top of the list. Targets at or above the first visible row, and
    // targets below the last visible row, use the layout manager's top-aligned smooth scroll. A
    // target that is already visible is moved up by its child's top offset: with first visible 3
    // and target 5, child index 2 is used and the list scrolls by that child's top.
    public final void scrollToCommentPosition(int position)
    {
        if (layoutManager == null || scrolling) return;
        int firstItemPosition = layoutManager.findFirstVisibleItemPosition();
        int lastItemPosition = layoutManager.findLastVisibleItemPosition();
        if (position <= firstItemPosition)
            recyclerView.smoothScrollToPosition(position);
        else if (position <= lastItemPosition)
        {
            int movePosition = position - firstItemPosition;
            // Guards getChildAt against an index outside the attached children.
            if (movePosition >= 0 && movePosition < recyclerView.getChildCount())
            {
                int top = recyclerView.getChildAt(movePosition).getTop();
                recyclerView.smoothScrollBy(0, top);
            }
        }
        else
            recyclerView.smoothScrollToPosition(position);
    }

    public final void showCommentDialog()
    {
        if (commentDialog == null)
        {
            commentDialog = new WriteCommentDialog();
            commentDialog.setOnSendClickListener(text -> sendComment(text));
        }
        commentDialog.show(getFragmentManager(), getLocalClassName());
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.news_activity_live_show_details;
    }

    @Override
    public View getStatueLayout(int targetView)
    {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState)
    {
        new LiveShowDetailsPresenter(this, liveId);
    }

    @Override
    public void initView()
    {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null)
            liveId = ParameterSupport.getString(bundle, "liveid");
        videoPlayer = findViewById(R.id.mVideoPlayer);
        recyclerView = findViewById(R.id.mRecyclerView);
        recyclerView.setLayoutManager(layoutManager = new LinearLayoutManager(LiveShowDetailsActivity.this, LinearLayoutManager.VERTICAL, false)
        {
            //平滑滚动时将目标项对齐到顶部，并放慢滚动速度
            @Override
            public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position)
            {
                // The scroller started next takes over from the one this super call starts.
                super.smoothScrollToPosition(recyclerView, state, position);

                RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext())
                {
                    @Override
                    public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference)
                    {
                        // Always aligns the item's start to the list's start, whatever snap
                        // preference is passed in.
                        return boxStart - viewStart;
                    }

                    @Override
                    public float calculateSpeedPerPixel(DisplayMetrics dm)
                    {
                        // Milliseconds per pixel: at 480 dpi this is 150/480 = 0.3125 ms, so 1000
                        // px takes about 312 ms.
                        return 150f / dm.densityDpi;
                    }
                };
                smoothScroller.setTargetPosition(position);
                startSmoothScroll(smoothScroller);
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState)
            {
                super.onScrollStateChanged(recyclerView, newState);
                // Only the SETTLING and IDLE states change the flag; a finger drag alone leaves it
                // as it was.
                if (isScrolling(LiveShowDetailsActivity.this) && newState == RecyclerView.SCROLL_STATE_IDLE)
                    setScrolling(LiveShowDetailsActivity.this, false);
                else if (!isScrolling(LiveShowDetailsActivity.this) && RecyclerView.SCROLL_STATE_SETTLING == newState)
                    setScrolling(LiveShowDetailsActivity.this, true);
            }
        });
        commentAdapter = new LiveShowCommentAdapter();
        commentAdapter.bindToRecyclerView(recyclerView);
        // Comments are added by the timer's requests, not by the adapter's load-more.
        commentAdapter.setEnableLoadMore(false);
        stateView = findViewById(R.id.mState);
        stateView.setOnClickListener(v -> onStateClick(v));
        findViewById(R.id.mShoppingBtn).setOnClickListener(v -> openShop(v));
        findViewById(R.id.mShareBtn).setOnClickListener(v -> openShare(v));
        supportButton = findViewById(R.id.mSupportBtn);
        supportButton.setOnClickListener(v -> onSupportClick(v));
        findViewById(R.id.mContent).setOnClickListener(v -> onContentClick(v));
        // Starts the auto-advance loop.
        scheduleNextComment();
    }

    @Override
    public void onBackPressed()
    {
        // setupVideo sets the static show type to full, so it is put back to default before
        // leaving.
        GSYVideoType.setShowType(GSYVideoType.SCREEN_TYPE_DEFAULT);
        GSYVideoManager.onPause();
        super.onBackPressed();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        GSYVideoManager.onPause();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        GSYVideoManager.onResume();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        GSYVideoManager.releaseAllVideos();
    }

    // Builds the player from a centre-cropped thumbnail, a title and a URL. The video loops, does
    // not cache while playing, and does not rotate on its own.
    public final void setupVideo(String thumb, String title, String url)
    {
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoader.loadWithType(this, thumb, imageView, ImageLoader.PlaceholderType.SHIPIN);
        GSYVideoOptionBuilder gsyVideoOptionBuilder =
                new GSYVideoOptionBuilder();
        gsyVideoOptionBuilder
                .setThumbImageView(imageView)
                .setIsTouchWiget(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setAutoFullWithSize(false)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setVideoTitle(title)
                .setUrl(url)
                .setLooping(true)
                .setCacheWithPlay(false)
                .build(videoPlayer);

        // Static, global setting, read by every GSY player until onBackPressed resets it.
        GSYVideoType.setShowType(GSYVideoType.SCREEN_TYPE_FULL);

    }

    @Override
    public void updateDetails()
    {
        GetLiveDetailsResult data = presenter.getData();
        setupVideo(data.getBannerimg(), data.getTitle(), data.getVideourl());
        // State 0 means not started, 1 means live (playback starts and the label is hidden), and
        // any other value is shown as ended.
        switch (data.getLivestate())
        {
            case 0:
                stateView.setText("直播未开始");
                break;
            case 1:
                videoPlayer.startPlayLogic();
                stateView.setVisibility(View.GONE);
                break;
            default:
                stateView.setText("直播已结束");
                break;
        }
    }

    @Override
    public void updateHotView()
    {
        // Remembers the like so later taps only show a toast.
        supported = true;
        supportButton.setImageResource(R.drawable.live_show_support);
    }

    @Override
    public void updateListView(GetLiveDiscussResult result)
    {
        // Called after the presenter handles a posted comment; closes the write dialog only if it
        // is currently showing.
        if (commentDialog != null)
            if (commentDialog.isVisible())
                commentDialog.dismiss();
    }

    public final void scheduleNextComment()
    {
        // Posted on the list view, so the step runs on the UI thread after 2600 ms.
        recyclerView.postDelayed(() -> loadNextComment(), 2600);
    }

    @Override
    public void updateListView()
    {
        // An empty adapter takes the list as is, even if it is null. Otherwise only a non-empty
        // list is appended. For example, 3 shown plus 2 fetched gives 5, while 3 shown plus 0
        // fetched leaves 3.
        List<GetLiveDiscussResult> list = presenter.getCommentData();
        int listSize = list != null ? list.size() : 0;
        if (commentAdapter.getItemCount() == 0)
            commentAdapter.setNewData(list);
        else if (listSize > 0)
            commentAdapter.addData(list);
    }
}
