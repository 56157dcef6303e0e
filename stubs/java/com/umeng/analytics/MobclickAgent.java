package com.umeng.analytics;

import android.content.Context;

/**
 * Stand-in for Umeng analytics' MobclickAgent: page sessions are not recorded or sent anywhere,
 * so resuming and pausing a page have nothing to do.
 */
public class MobclickAgent {

    public static void onResume(Context context) {
        // no analytics service: nothing is recorded
    }

    public static void onPause(Context context) {
        // no analytics service: nothing is recorded
    }
}
