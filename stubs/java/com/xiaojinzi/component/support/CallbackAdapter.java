package com.xiaojinzi.component.support;

import android.util.Log;

import androidx.annotation.NonNull;

import com.xiaojinzi.component.impl.RouterResult;

/**
 * Stand-in for the xiaojinzi Component router's CallbackAdapter: told by Router.forward whether
 * the page was opened (onSuccess) or not (onError, which logs unless overridden).
 */
public class CallbackAdapter {

    /**
     * The page was started.
     */
    public void onSuccess(@NonNull RouterResult result) {
    }

    /**
     * The route was not found, was repeated too soon, or the page could not be started.
     */
    public void onError(@NonNull Throwable error) {
        Log.e("Router", "route failed", error);
    }

}
