package com.shuyu.gsyvideoplayer;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.lang.ref.WeakReference;

/**
 * Stand-in for GSYVideoPlayer's GSYVideoManager: one video plays at a time. It knows the player
 * started last (starting another releases it) and pauses, resumes or releases that one for the
 * screens' life cycle; backFromWindowFull takes a full-screen player of an Activity back.
 */
public class GSYVideoManager {

    private static WeakReference<StandardGSYVideoPlayer> currentPlayer = new WeakReference<>(null);

    /**
     * The player that starts now; the one before it, if another, is released.
     */
    public static void setCurrentPlayer(StandardGSYVideoPlayer player) {
        StandardGSYVideoPlayer previous = currentPlayer.get();
        if (previous != null && previous != player) {
            previous.release();
        }
        currentPlayer = new WeakReference<>(player);
    }

    /**
     * Forgets the player when it is the current one (it was released).
     */
    public static void clearCurrentPlayer(StandardGSYVideoPlayer player) {
        if (currentPlayer.get() == player) {
            currentPlayer = new WeakReference<>(null);
        }
    }

    public static void onPause() {
        StandardGSYVideoPlayer player = currentPlayer.get();
        if (player != null) {
            player.onVideoPause();
        }
    }

    public static void onResume() {
        StandardGSYVideoPlayer player = currentPlayer.get();
        if (player != null) {
            player.onVideoResume(true);
        }
    }

    public static void releaseAllVideos() {
        StandardGSYVideoPlayer player = currentPlayer.get();
        if (player != null) {
            player.release();
        }
    }

    /**
     * Takes the Activity's full-screen player back to where it was; true when there was one.
     */
    public static boolean backFromWindowFull(Context context) {
        Activity activity = CommonUtil.scanForActivity(context);
        if (activity == null) {
            return false;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = content.getChildCount() - 1; i >= 0; i--) {
            View child = content.getChildAt(i);
            if (child instanceof StandardGSYVideoPlayer && ((StandardGSYVideoPlayer) child).isIfCurrentIsFullscreen()) {
                return ((StandardGSYVideoPlayer) child).backFromWindowFull();
            }
        }
        return false;
    }
}
