/*
 * Backs the ValueAnimatorCompat engine contract with a platform ValueAnimator, forwarding each
 * call to it. Listener proxies are wrapped in platform listener types, so timing, frame scheduling
 * and interpolation all come from the framework animator. Each addListener or addUpdateListener
 * call registers one more listener on the animator rather than replacing an earlier one.
 */
package cmj.app_government.weight.tab;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.animation.Interpolator;

public class FrameworkAnimatorImpl extends ValueAnimatorCompat.Impl {

    public final ValueAnimator animator;

    public FrameworkAnimatorImpl() {
        animator = new ValueAnimator();
    }

    @Override
    public void start() {
        animator.start();
    }

    @Override
    public boolean isRunning() {
        return animator.isRunning();
    }

    @Override
    public void setInterpolator(Interpolator interpolator) {
        animator.setInterpolator(interpolator);
    }

    @Override
    public void setIntValues(int from, int to) {
        animator.setIntValues(from, to);
    }

    @Override
    public float getFraction() {
        return animator.getAnimatedFraction();
    }

    @Override
    public void cancel() {
        animator.cancel();
    }

    @Override
    public void addListener(final AnimatorListenerProxy listener) {
        // Only start, end and cancel are forwarded; the adapter's repeat callback keeps its empty
        // default.
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                listener.onAnimationStart();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                listener.onAnimationEnd();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                listener.onAnimationCancel();
            }
        });
    }

    @Override
    public void addUpdateListener(final AnimatorUpdateListenerProxy updateListener) {
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                updateListener.onAnimationUpdate();
            }
        });
    }

    @Override
    public void setFloatValues(float from, float to) {
        animator.setFloatValues(from, to);
    }

    @Override
    public float getFloatValue() {
        // getAnimatedValue returns the type of the values last set, so after setFloatValues only
        // getFloatValue works, and after setIntValues only getIntValue works; the other cast
        // throws ClassCastException.
        return (Float) animator.getAnimatedValue();
    }

    @Override
    public int getIntValue() {
        return (Integer) animator.getAnimatedValue();
    }

    @Override
    public void setDuration(int duration) {
        // The int milliseconds are widened to the long that the platform animator takes.
        animator.setDuration(duration);
    }

    @Override
    public long getDuration() {
        return animator.getDuration();
    }

    @Override
    public void end() {
        animator.end();
    }
}
