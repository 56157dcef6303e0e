/*
 * One MediaPlayer at a time drives this view, and every change of its state number is followed by
 * updateControls. The library's StandardGSYVideoPlayer also shows a progress bar, the current and
 * total time and a loading indicator; none of these exists in this stub.
 */
package com.shuyu.gsyvideoplayer.video;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

import java.io.IOException;

/**
 * Stand-in for GSYVideoPlayer's StandardGSYVideoPlayer: a player view that plays one URL through
 * android.media.MediaPlayer onto a SurfaceView (no renderer or cache of its own, no touch
 * gestures). It shows the thumb view until the video plays, a top bar with the back button and
 * the title, a start/pause button, a full-screen button and, in full screen when asked for, a lock
 * button. Prepared, completion and full-screen changes go to the VideoAllCallBack, each with the
 * URL, the title and the player. Full screen moves this view into the Activity's content and back.
 * GSYVideoManager knows the player that was started last; starting another releases it.
 */
public class StandardGSYVideoPlayer extends FrameLayout implements SurfaceHolder.Callback,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnVideoSizeChangedListener {

    private static final String TAG = "GSYVideoPlayer";

    private static final int STATE_NORMAL = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PLAYING = 2;
    private static final int STATE_PAUSE = 3;
    private static final int STATE_COMPLETE = 4;
    private static final int STATE_ERROR = 5;

    private final VideoSurface surfaceView;
    private final FrameLayout thumbContainer;
    private final LinearLayout topBar;
    private final ImageView backButton;
    private final TextView titleTextView;
    private final ImageView startButton;
    private final ImageView fullscreenButton;
    private final ImageView lockButton;

    private String url;
    private String title;
    private boolean looping;
    private boolean needLockFull;
    private VideoAllCallBack videoAllCallBack;
    private LockClickListener lockClickListener;

    private MediaPlayer mediaPlayer;
    private int state = STATE_NORMAL;
    private boolean pauseWhenPrepared;
    private int pausePosition;
    private int videoWidth;
    private int videoHeight;
    private boolean surfaceReady;

    private boolean fullscreen;
    private boolean locked;
    private ViewGroup normalParent;
    private int normalIndex;
    private ViewGroup.LayoutParams normalParams;
    private boolean hidActionBar;
    private boolean hidStatusBar;

    public StandardGSYVideoPlayer(Context context) {
        this(context, null);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);

        FrameLayout surfaceContainer = new FrameLayout(context);
        surfaceView = new VideoSurface(context);
        surfaceView.getHolder().addCallback(this);
        surfaceContainer.addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        addView(surfaceContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        thumbContainer = new FrameLayout(context);
        thumbContainer.setOnClickListener(v -> onStartClick());
        addView(thumbContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        int padding = CommonUtil.dip2px(context, 8);
        int buttonSize = CommonUtil.dip2px(context, 40);
        topBar = new LinearLayout(context);
        topBar.setOrientation(LinearLayout.HORIZONTAL);
        topBar.setGravity(Gravity.CENTER_VERTICAL);
        topBar.setBackgroundColor(0x66000000);
        backButton = new ImageView(context);
        backButton.setImageResource(android.R.drawable.ic_menu_revert);
        backButton.setPadding(padding, padding, padding, padding);
        backButton.setOnClickListener(v -> onBackClick());
        topBar.addView(backButton, new LinearLayout.LayoutParams(buttonSize, buttonSize));
        titleTextView = new TextView(context);
        titleTextView.setTextColor(Color.WHITE);
        titleTextView.setSingleLine(true);
        titleTextView.setEllipsize(TextUtils.TruncateAt.END);
        topBar.addView(titleTextView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        addView(topBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        startButton = new ImageView(context);
        startButton.setOnClickListener(v -> onStartClick());
        int startSize = CommonUtil.dip2px(context, 56);
        addView(startButton, new LayoutParams(startSize, startSize, Gravity.CENTER));

        fullscreenButton = new ImageView(context);
        fullscreenButton.setImageResource(android.R.drawable.ic_menu_zoom);
        fullscreenButton.setPadding(padding, padding, padding, padding);
        fullscreenButton.setOnClickListener(v -> onFullscreenClick());
        addView(fullscreenButton, new LayoutParams(buttonSize, buttonSize, Gravity.BOTTOM | Gravity.END));

        lockButton = new ImageView(context);
        lockButton.setPadding(padding, padding, padding, padding);
        lockButton.setOnClickListener(this::onLockClick);
        addView(lockButton, new LayoutParams(buttonSize, buttonSize, Gravity.START | Gravity.CENTER_VERTICAL));

        updateControls();
    }

    /**
     * Whether the player shows its controls at all. A player of the picture alone answers false.
     */
    protected boolean showControls() {
        return true;
    }

    /**
     * Shows the controls and the thumb as the state asks. Called on every change of the playing,
     * full-screen or lock state.
     */
    protected void updateControls() {
        boolean controls = showControls() && !locked;
        topBar.setVisibility(controls ? VISIBLE : GONE);
        startButton.setVisibility(controls && state != STATE_PREPARING ? VISIBLE : GONE);
        startButton.setImageResource(state == STATE_PLAYING ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        fullscreenButton.setVisibility(controls ? VISIBLE : GONE);
        lockButton.setVisibility(showControls() && fullscreen && needLockFull ? VISIBLE : GONE);
        lockButton.setImageResource(locked ? android.R.drawable.ic_lock_lock : android.R.drawable.ic_lock_idle_lock);
        thumbContainer.setVisibility(state == STATE_PLAYING || state == STATE_PAUSE ? GONE : VISIBLE);
    }

    // ---------------------------------------------------------------- settings (GSYVideoOptionBuilder)

    /**
     * The video to play and its title. The stand-in plays straight from the URL, so cacheWithPlay
     * changes nothing.
     */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        this.url = url;
        this.title = title;
        titleTextView.setText(title);
        return true;
    }

    /**
     * The view shown until the video plays (and again after it ends); tapping it starts the video.
     */
    public void setThumbImageView(View view) {
        thumbContainer.removeAllViews();
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        thumbContainer.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
        if (mediaPlayer != null && (state == STATE_PLAYING || state == STATE_PAUSE)) {
            mediaPlayer.setLooping(looping);
        }
    }

    /**
     * Whether full screen shows the lock button.
     */
    public void setNeedLockFull(boolean needLockFull) {
        this.needLockFull = needLockFull;
        updateControls();
    }

    public void setVideoAllCallBack(VideoAllCallBack videoAllCallBack) {
        this.videoAllCallBack = videoAllCallBack;
    }

    public void setLockClickListener(LockClickListener lockClickListener) {
        this.lockClickListener = lockClickListener;
    }

    // ---------------------------------------------------------------- views

    public ImageView getBackButton() {
        return backButton;
    }

    public ImageView getFullscreenButton() {
        return fullscreenButton;
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    /**
     * The player that plays: full screen moves this view itself, so it is always this one.
     */
    public StandardGSYVideoPlayer getCurrentPlayer() {
        return this;
    }

    public boolean isIfCurrentIsFullscreen() {
        return fullscreen;
    }

    // ---------------------------------------------------------------- playing

    /**
     * Starts the video from its beginning: the URL is opened and prepared, and it plays once
     * prepared. A player started before (this one or another) is released first.
     */
    public void startPlayLogic() {
        if (TextUtils.isEmpty(url)) {
            Log.w(TAG, "no url to play");
            return;
        }
        releasePlayer();
        GSYVideoManager.setCurrentPlayer(this);
        MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        pauseWhenPrepared = false;
        pausePosition = 0;
        state = STATE_PREPARING;
        updateControls();
        player.setOnPreparedListener(this);
        player.setOnCompletionListener(this);
        player.setOnErrorListener(this);
        player.setOnVideoSizeChangedListener(this);
        try {
            player.setAudioAttributes(new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE)
                    .build());
            player.setDataSource(getContext(), Uri.parse(url));
            if (surfaceReady) {
                player.setDisplay(surfaceView.getHolder());
                player.setScreenOnWhilePlaying(true);
            }
            player.prepareAsync();
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "cannot play " + url, e);
            onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    /**
     * Pauses a playing video; one still preparing stays paused once it is ready.
     */
    public void onVideoPause() {
        if (state == STATE_PREPARING) {
            pauseWhenPrepared = true;
        } else if (state == STATE_PLAYING && mediaPlayer != null) {
            mediaPlayer.pause();
            pausePosition = mediaPlayer.getCurrentPosition();
            state = STATE_PAUSE;
            updateControls();
        }
    }

    /**
     * Plays a paused video on; seek goes back to where it was paused first.
     */
    public void onVideoResume(boolean seek) {
        pauseWhenPrepared = false;
        if (state == STATE_PAUSE && mediaPlayer != null) {
            if (seek && pausePosition > 0) {
                mediaPlayer.seekTo(pausePosition);
            }
            mediaPlayer.start();
            state = STATE_PLAYING;
            updateControls();
        }
    }

    /**
     * Stops and frees the video; the thumb shows again.
     */
    public void release() {
        releasePlayer();
        state = STATE_NORMAL;
        pauseWhenPrepared = false;
        pausePosition = 0;
        videoWidth = 0;
        videoHeight = 0;
        GSYVideoManager.clearCurrentPlayer(this);
        updateControls();
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            MediaPlayer player = mediaPlayer;
            mediaPlayer = null;
            try {
                player.reset();
            } catch (RuntimeException e) {
                Log.w(TAG, "reset", e);
            }
            player.release();
        }
    }

    private void onStartClick() {
        switch (state) {
            case STATE_PLAYING:
                onVideoPause();
                break;
            case STATE_PAUSE:
                onVideoResume(false);
                break;
            case STATE_PREPARING:
                break;
            default:
                startPlayLogic();
                break;
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (mp != mediaPlayer) {
            return;
        }
        mp.setLooping(looping);
        if (pauseWhenPrepared) {
            pauseWhenPrepared = false;
            state = STATE_PAUSE;
        } else {
            mp.start();
            state = STATE_PLAYING;
        }
        updateControls();
        if (videoAllCallBack != null) {
            videoAllCallBack.onPrepared(url, title, this);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (mp != mediaPlayer || looping) {
            return;
        }
        releasePlayer();
        state = STATE_COMPLETE;
        pausePosition = 0;
        updateControls();
        if (videoAllCallBack != null) {
            videoAllCallBack.onAutoComplete(url, title, this);
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (mp != mediaPlayer) {
            return true;
        }
        Log.w(TAG, "play error " + what + "/" + extra + " for " + url);
        releasePlayer();
        state = STATE_ERROR;
        updateControls();
        return true;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        videoWidth = width;
        videoHeight = height;
        surfaceView.requestLayout();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(holder);
            mediaPlayer.setScreenOnWhilePlaying(true);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The view moves between parents (full screen, small window): the sound plays on and the
        // picture comes back with the next surface.
        surfaceReady = false;
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(null);
        }
    }

    // ---------------------------------------------------------------- full screen

    /**
     * Moves this view over the whole content of its Activity, hiding the action bar and the status
     * bar when asked, and reports onEnterFullscreen.
     */
    public StandardGSYVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        Activity activity = CommonUtil.scanForActivity(context);
        if (fullscreen || activity == null) {
            return this;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        ViewGroup parent = (ViewGroup) getParent();
        normalParent = parent;
        normalIndex = parent != null ? parent.indexOfChild(this) : -1;
        normalParams = getLayoutParams();
        if (parent != null) {
            parent.removeView(this);
        }
        content.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        hidActionBar = actionBar && showActionBar(activity, false);
        hidStatusBar = statusBar;
        if (statusBar) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        fullscreen = true;
        updateControls();
        if (videoAllCallBack != null) {
            videoAllCallBack.onEnterFullscreen(url, title, this);
        }
        // Returns this same view, unlike the library, which builds a second player for full screen
        // and returns that one; callers here keep one instance in both modes.
        return this;
    }

    /**
     * Puts a full-screen player back where it was and reports onQuitFullscreen. False when it was
     * not full screen.
     */
    public boolean backFromWindowFull() {
        if (!fullscreen) {
            return false;
        }
        Activity activity = CommonUtil.scanForActivity(getContext());
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
        if (normalParent != null) {
            int count = normalParent.getChildCount();
            int index = normalIndex < 0 || normalIndex > count ? count : normalIndex;
            normalParent.addView(this, index, normalParams != null ? normalParams
                    : new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        normalParent = null;
        normalParams = null;
        if (activity != null) {
            if (hidStatusBar) {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            if (hidActionBar) {
                showActionBar(activity, true);
            }
        }
        fullscreen = false;
        locked = false;
        updateControls();
        if (videoAllCallBack != null) {
            videoAllCallBack.onQuitFullscreen(url, title, this);
        }
        return true;
    }

    /**
     * Follows a turn of the screen: landscape goes full screen, portrait comes back. The
     * orientation itself is OrientationUtils' business.
     */
    public void onConfigurationChanged(Activity activity, Configuration newConfig, OrientationUtils orientationUtils, boolean hideActionBar, boolean hideStatusBar) {
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (!fullscreen) {
                startWindowFullscreen(activity, hideActionBar, hideStatusBar);
            }
        } else if (fullscreen) {
            backFromWindowFull();
        }
    }

    /**
     * Shows or hides the Activity's action bar; true when it changed.
     */
    private static boolean showActionBar(Activity activity, boolean show) {
        if (activity instanceof AppCompatActivity) {
            androidx.appcompat.app.ActionBar bar = ((AppCompatActivity) activity).getSupportActionBar();
            if (bar != null && bar.isShowing() != show) {
                if (show) bar.show(); else bar.hide();
                return true;
            }
        } else if (activity.getActionBar() != null && activity.getActionBar().isShowing() != show) {
            if (show) activity.getActionBar().show(); else activity.getActionBar().hide();
            return true;
        }
        return false;
    }

    private void onFullscreenClick() {
        if (fullscreen) {
            backFromWindowFull();
        } else {
            startWindowFullscreen(getContext(), true, true);
        }
    }

    private void onBackClick() {
        if (fullscreen) {
            backFromWindowFull();
        } else {
            Activity activity = CommonUtil.scanForActivity(getContext());
            if (activity != null) {
                activity.onBackPressed();
            }
        }
    }

    private void onLockClick(View view) {
        locked = !locked;
        updateControls();
        if (lockClickListener != null) {
            lockClickListener.onClick(view, locked);
        }
    }

    /**
     * The picture: fits inside the player, or fills it and is cropped when GSYVideoType says full.
     */
    private class VideoSurface extends SurfaceView {

        VideoSurface(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = MeasureSpec.getSize(heightMeasureSpec);
            if (videoWidth > 0 && videoHeight > 0 && width > 0 && height > 0) {
                float fit = Math.min(width / (float) videoWidth, height / (float) videoHeight);
                float fill = Math.max(width / (float) videoWidth, height / (float) videoHeight);
                // Only SCREEN_TYPE_FULL changes the scale here. Any other show type fits the whole
                // picture inside the view, including the library's 16:9 and 4:3 types, which the
                // library itself draws at those ratios.
                float scale = GSYVideoType.getShowType() == GSYVideoType.SCREEN_TYPE_FULL ? fill : fit;
                width = Math.round(videoWidth * scale);
                height = Math.round(videoHeight * scale);
            }
            setMeasuredDimension(width, height);
        }
    }
}
