package me.dkzwm.widget.srl.animator;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * Stand-in for SmoothRefreshLayout's IChangeStateAnimatorCreator: makes the animator that
 * switches from one state view (outView) to another (inView).
 */
public interface IChangeStateAnimatorCreator {

    ValueAnimator create(View outView, View inView);
}
