package com.xiaojinzi.component.impl;

import android.content.Intent;

import androidx.annotation.NonNull;

/**
 * Stand-in for the xiaojinzi Component router's RouterResult: the route key that was opened and
 * the Intent that started its page.
 */
public class RouterResult {

    private final String url;
    private final Intent intent;

    public RouterResult(@NonNull String url, @NonNull Intent intent) {
        this.url = url;
        this.intent = intent;
    }

    @NonNull
    public String getUrl() {
        return url;
    }

    @NonNull
    public Intent getIntent() {
        return intent;
    }

}
