package com.shuyu.gsyvideoplayer.listener;

/**
 * Stand-in for GSYVideoPlayer's VideoAllCallBack: what a player reports to the screen that set it.
 * Each call gets the video's URL, then the title and the player.
 */
public interface VideoAllCallBack {

    /**
     * The video is ready and starts playing.
     */
    void onPrepared(String url, Object... objects);

    /**
     * The video played to its end (not called while it loops).
     */
    void onAutoComplete(String url, Object... objects);

    void onEnterFullscreen(String url, Object... objects);

    void onQuitFullscreen(String url, Object... objects);
}
