package com.shuyu.gsyvideoplayer.listener;

import android.view.View;

/**
 * Stand-in for GSYVideoPlayer's LockClickListener: the full-screen lock button was tapped; lock
 * tells whether the screen is now locked.
 */
public interface LockClickListener {

    void onClick(View view, boolean lock);
}
