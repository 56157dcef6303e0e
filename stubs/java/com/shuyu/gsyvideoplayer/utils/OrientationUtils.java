package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * Stand-in for GSYVideoPlayer's OrientationUtils: turns the Activity between portrait and
 * landscape for a player, by the button (resolveByClick) and, while enabled, by how the device is
 * held. After a turn by the button the device's position takes over again once it is held that
 * way. The player follows the turn in its onConfigurationChanged.
 */
public class OrientationUtils {

    private final Activity activity;
    private final OrientationEventListener orientationEventListener;
    private boolean enable = true;
    private boolean land;
    private boolean clickTurned;

    /**
     * The player follows the turns itself, so it is not kept here.
     */
    public OrientationUtils(Activity activity, StandardGSYVideoPlayer videoPlayer) {
        this.activity = activity;
        this.orientationEventListener = new OrientationEventListener(activity.getApplicationContext()) {
            @Override
            public void onOrientationChanged(int rotation) {
                onDeviceTurned(rotation);
            }
        };
        orientationEventListener.enable();
    }

    private void onDeviceTurned(int rotation) {
        if (!enable || rotation == OrientationEventListener.ORIENTATION_UNKNOWN) {
            return;
        }
        boolean portrait = rotation <= 30 || rotation >= 330;
        boolean reverseLand = rotation >= 60 && rotation <= 120;
        boolean landscape = rotation >= 240 && rotation <= 300;
        if (clickTurned) {
            if ((land && (landscape || reverseLand)) || (!land && portrait)) {
                clickTurned = false;
            }
            return;
        }
        if (portrait && land) {
            land = false;
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if ((landscape || reverseLand) && !land) {
            land = true;
            activity.setRequestedOrientation(reverseLand ? ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                    : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    /**
     * Whether holding the device another way turns the screen.
     */
    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    /**
     * The full-screen button: landscape from portrait, portrait from landscape.
     */
    public void resolveByClick() {
        land = !land;
        clickTurned = true;
        activity.setRequestedOrientation(land ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * Turns a landscape screen back to portrait.
     */
    public void backToProtVideo() {
        if (land) {
            land = false;
            clickTurned = true;
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Stops listening to the device's position (the screen is going away).
     */
    public void releaseListener() {
        orientationEventListener.disable();
    }
}
