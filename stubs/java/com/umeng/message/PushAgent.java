package com.umeng.message;

import android.content.Context;

/**
 * Stand-in for Umeng push's PushAgent: there is no push service, so no message ever arrives.
 * getInstance gives the one agent of the app; onAppStart marks that the app was started.
 */
public class PushAgent {

    private static PushAgent instance;

    private boolean appStarted = false;

    private PushAgent() {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void onAppStart() {
        appStarted = true;
    }

    public boolean isAppStarted() {
        return appStarted;
    }
}
