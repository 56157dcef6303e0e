/*
 * Builds a 250 ms cross-fade for swapping one state view for another. A single animator runs from
 * 1 to 0. Its value sets the outgoing view's alpha, and its complement sets the incoming view's
 * alpha. Listeners show the incoming view at the start and hide the outgoing one when the run ends
 * or is cancelled.
 */
package app.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;

import androidx.annotation.NonNull;

import me.dkzwm.widget.srl.animator.IChangeStateAnimatorCreator;

public class CrossFadeAnimatorCreator implements IChangeStateAnimatorCreator {

    @NonNull
    @Override
    public ValueAnimator create(View outView, View inView) {
        ValueAnimator valueAnimator =
                ValueAnimator.ofFloat(1,0).setDuration(250);
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                inView.setVisibility(View.VISIBLE);
                // Starting at alpha 0 stops the incoming view from appearing fully opaque before
                // the first update frame.
                inView.setAlpha(0f);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                outView.setVisibility(View.GONE);
                // Alpha is reset to 1 so the hidden view is fully opaque if something shows it
                // again later.
                outView.setAlpha(1f);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                outView.setVisibility(View.GONE);
                outView.setAlpha(1f);
                inView.setAlpha(1f);
            }
        });
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float val = (float) animation.getAnimatedValue();
                outView.setAlpha(val);
                // At a value of 0.25, outView is at 0.25 alpha and inView at 0.75, so the two
                // alphas always add up to 1.
                inView.setAlpha(1 - val);
            }
        });
        return valueAnimator;
    }
}
