package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * Stand-in for GSYVideoPlayer's GSYVideoHelper: plays videos inside the rows of a list with one
 * player. The row that plays is given by position and tag; binding that row (addVideoPlayer)
 * puts the player into its container, every other row gets its cover and play button. The player
 * can go full screen (its own button) and into a small window over the Activity's content, and
 * back. A video that ends gives its row the cover again.
 */
public class GSYVideoHelper {

    private final Context context;
    private final StandardGSYVideoPlayer videoPlayer;
    private GSYVideoHelperBuilder videoOptionBuilder;
    private int playPosition = -1;
    private String playTAG = "NULL";
    private ViewGroup listParent;
    private View listCover;
    private View listPlayButton;
    private boolean small;

    public GSYVideoHelper(Context context) {
        this(context, new StandardGSYVideoPlayer(context));
    }

    /**
     * A helper that plays with the given player view.
     */
    public GSYVideoHelper(Context context, StandardGSYVideoPlayer player) {
        this.context = context;
        this.videoPlayer = player;
    }

    /**
     * The settings each startPlay gives to the player (the list sets the URL on it per row).
     */
    public void setGsyVideoOptionBuilder(GSYVideoHelperBuilder builder) {
        this.videoOptionBuilder = builder;
    }

    /**
     * Binds a row: the playing row's container gets the player (unless it is full screen or in
     * the small window) and its play button hides; any other row's container gets its cover.
     */
    public void addVideoPlayer(int position, View coverView, String playTag, ViewGroup container, View playBtn) {
        if (position == playPosition && playTAG.equals(playTag)) {
            listParent = container;
            listCover = coverView;
            listPlayButton = playBtn;
            playBtn.setVisibility(View.INVISIBLE);
            if (!isFull() && !small) {
                moveTo(container, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            }
        } else {
            if (videoPlayer.getParent() == container) {
                container.removeView(videoPlayer);
            }
            if (coverView.getParent() instanceof ViewGroup) {
                ((ViewGroup) coverView.getParent()).removeView(coverView);
            }
            container.addView(coverView);
            playBtn.setVisibility(View.VISIBLE);
        }
    }

    public void setPlayPositionAndTag(int playPosition, String playTag) {
        this.playPosition = playPosition;
        this.playTAG = playTag;
    }

    public int getPlayPosition() {
        return playPosition;
    }

    public String getPlayTAG() {
        return playTAG;
    }

    /**
     * Plays the builder's URL in the player; the playing row shows it once it is bound.
     */
    public void startPlay() {
        if (videoOptionBuilder == null) {
            throw new IllegalStateException("setGsyVideoOptionBuilder before startPlay");
        }
        if (small) {
            smallVideoToNormal();
        }
        videoPlayer.release();
        videoOptionBuilder.build(videoPlayer);
        videoPlayer.setVideoAllCallBack(new ListCallBack(videoOptionBuilder.getVideoAllCallBack()));
        videoPlayer.startPlayLogic();
    }

    /**
     * Stops the video and takes the player out of the list (out of full screen and the small
     * window too); no row plays any more.
     */
    public void releaseVideoPlayer() {
        if (isFull()) {
            videoPlayer.backFromWindowFull();
        }
        small = false;
        if (videoPlayer.getParent() instanceof ViewGroup) {
            ((ViewGroup) videoPlayer.getParent()).removeView(videoPlayer);
        }
        // The row gets its cover back, unless its container has been bound to another row since.
        if (listParent != null && listCover != null && listParent.getChildCount() == 0) {
            if (listCover.getParent() instanceof ViewGroup) {
                ((ViewGroup) listCover.getParent()).removeView(listCover);
            }
            listParent.addView(listCover);
            if (listPlayButton != null) {
                listPlayButton.setVisibility(View.VISIBLE);
            }
        }
        videoPlayer.release();
        playPosition = -1;
        playTAG = "NULL";
        listParent = null;
        listCover = null;
        listPlayButton = null;
    }

    public boolean isFull() {
        return videoPlayer.isIfCurrentIsFullscreen();
    }

    /**
     * Takes the full-screen player back into the list; false when it was not full screen.
     */
    public boolean backFromFull() {
        return videoPlayer.backFromWindowFull();
    }

    public boolean isSmall() {
        return small;
    }

    /**
     * Moves the playing player into a window of the given size at the bottom end of the
     * Activity's content (which lies below the status and action bars already, so both flags
     * change nothing here).
     */
    public void showSmallVideo(Point size, boolean actionBar, boolean statusBar) {
        Activity activity = CommonUtil.scanForActivity(context);
        if (small || isFull() || activity == null) {
            return;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        moveTo(content, new FrameLayout.LayoutParams(size.x, size.y, Gravity.BOTTOM | Gravity.END));
        small = true;
    }

    /**
     * Puts the small window's player back into the playing row.
     */
    public void smallVideoToNormal() {
        if (!small) {
            return;
        }
        small = false;
        if (listParent != null) {
            moveTo(listParent, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        } else if (videoPlayer.getParent() instanceof ViewGroup) {
            ((ViewGroup) videoPlayer.getParent()).removeView(videoPlayer);
        }
    }

    private void moveTo(ViewGroup parent, ViewGroup.LayoutParams params) {
        if (videoPlayer.getParent() == parent) {
            return;
        }
        if (videoPlayer.getParent() instanceof ViewGroup) {
            ((ViewGroup) videoPlayer.getParent()).removeView(videoPlayer);
        }
        parent.addView(videoPlayer, params);
    }

    /**
     * The list's callback in front of the screen's: a video that ends leaves the list.
     */
    private class ListCallBack implements VideoAllCallBack {

        private final VideoAllCallBack callBack;

        ListCallBack(VideoAllCallBack callBack) {
            this.callBack = callBack;
        }

        @Override
        public void onPrepared(String url, Object... objects) {
            if (callBack != null) {
                callBack.onPrepared(url, objects);
            }
        }

        @Override
        public void onAutoComplete(String url, Object... objects) {
            if (callBack != null) {
                callBack.onAutoComplete(url, objects);
            }
            releaseVideoPlayer();
        }

        @Override
        public void onEnterFullscreen(String url, Object... objects) {
            if (callBack != null) {
                callBack.onEnterFullscreen(url, objects);
            }
        }

        @Override
        public void onQuitFullscreen(String url, Object... objects) {
            if (callBack != null) {
                callBack.onQuitFullscreen(url, objects);
            }
        }
    }

    /**
     * The settings of a helper's player.
     */
    public static class GSYVideoHelperBuilder extends GSYVideoOptionBuilder {
    }
}
