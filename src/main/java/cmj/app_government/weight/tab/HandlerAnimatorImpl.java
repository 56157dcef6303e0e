/*
 * Runs an animation without the platform animator by posting a runnable to a main-thread Handler
 * every FRAME_DELAY_MS milliseconds. start records startTime and schedules the first frame. Each
 * updateFrame divides the elapsed time by duration, runs that through the interpolator into
 * fraction, notifies the update listener, and stops once the duration has passed. getIntValue and
 * getFloatValue interpolate their stored from/to pair by the current fraction. Only one listener
 * and one update listener are held, and a later add replaces the earlier one.
 */
package cmj.app_government.weight.tab;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

public class HandlerAnimatorImpl extends ValueAnimatorCompat.Impl {

    /**
     * The Handler is shared by all instances, but removeCallbacks is given each instance's own
     * frameRunnable, so stopping one animation leaves other animations' frames in place.
     */
    public static final Handler sHandler = new Handler(Looper.getMainLooper());
    public static final int FRAME_DELAY_MS = 10;

    public static final int DEFAULT_DURATION_MS = 200;

    public final Runnable frameRunnable = new Runnable() {
        @Override
        public void run() {
            updateFrame();
        }
    };

    public long startTime;

    public final int[] intValues = new int[2];
    public final float[] floatValues = new float[2];

    public Interpolator interpolator;

    public AnimatorListenerProxy listenerProxy;
    public AnimatorUpdateListenerProxy updateListenerProxy;

    public boolean running;

    public float fraction;

    /**
     * Serves as the divisor in updateFrame, so it sets how many milliseconds it takes the linear
     * fraction to reach 1.
     */
    public int duration = DEFAULT_DURATION_MS;

    @Override
    public void start() {
        // A second start while running is ignored: timing does not restart and onAnimationStart
        // does not fire again.
        if (running) {
            return;
        }
        // Falls back to ease-in-out only when no interpolator was set before start.
        if (interpolator == null) {
            interpolator = new AccelerateDecelerateInterpolator();
        }
        startTime = SystemClock.uptimeMillis();
        running = true;

        if (listenerProxy != null) {
            listenerProxy.onAnimationStart();
        }

        // Post ourselves to make first update
        sHandler.postDelayed(frameRunnable, FRAME_DELAY_MS);
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    @Override
    public void setIntValues(int from, int to) {
        intValues[0] = from;
        intValues[1] = to;
    }

    @Override
    public void setFloatValues(float from, float to) {
        floatValues[0] = from;
        floatValues[1] = to;
    }

    @Override
    public float getFloatValue() {
        return LerpUtils.lerpFloat(floatValues[0], floatValues[1],
                getFraction());
    }

    @Override
    public float getFraction() {
        return fraction;
    }

    @Override
    public int getIntValue() {
        return LerpUtils.lerpInt(intValues[0], intValues[1],
                getFraction());
    }

    @Override
    public void cancel() {
        // fraction keeps its last value, and only onAnimationCancel fires, never onAnimationEnd.
        // Unlike end, the cancel callback fires even when the animation was not running.
        running = false;
        sHandler.removeCallbacks(frameRunnable);
        if (listenerProxy != null) {
            listenerProxy.onAnimationCancel();
        }
    }

    @Override
    public void addListener(AnimatorListenerProxy listener) {
        this.listenerProxy = listener;
    }

    @Override
    public void addUpdateListener(AnimatorUpdateListenerProxy updateListener) {
        this.updateListenerProxy = updateListener;
    }

    @Override
    public void setDuration(int duration) {
        this.duration = duration;
    }

    @Override
    public long getDuration() {
        return duration;
    }

    /**
     * Acts only while running: it stops further frames, jumps fraction to 1 so that getIntValue
     * returns the to value, then fires one update followed by onAnimationEnd.
     */
    @Override
    public void end() {
        if (running) {
            // Set our state to false, then call the listeners
            running = false;

            // Remove any pending frame callbacks
            sHandler.removeCallbacks(frameRunnable);

            fraction = 1f;
            if (updateListenerProxy != null) {
                updateListenerProxy.onAnimationUpdate();
            }
            if (listenerProxy != null) {
                listenerProxy.onAnimationEnd();
            }
        }
    }

    public final void updateFrame() {
        if (running) {
            // Example with the default 200 ms: 50 ms after start gives 0.25, which the default
            // AccelerateDecelerateInterpolator turns into about 0.146. The ratio is not clamped,
            // so a late frame can pass slightly more than 1.
            float linearFraction = (float) (SystemClock.uptimeMillis() - startTime) / duration;
            fraction = interpolator != null
                    ? interpolator.getInterpolation(linearFraction)
                    : linearFraction;

            if (updateListenerProxy != null) {
                updateListenerProxy.onAnimationUpdate();
            }

            // Reads the clock again, so the end check uses a time at least as late as the one
            // behind this frame's fraction.
            if (SystemClock.uptimeMillis() >= startTime + duration) {
                running = false;
                if (listenerProxy != null) {
                    listenerProxy.onAnimationEnd();
                }
            }
        }

        // Checked separately so that a run that just finished in the block above is not scheduled
        // again.
        if (running) {
            // Now post ourselves again to process the next frame
            sHandler.postDelayed(frameRunnable, FRAME_DELAY_MS);
        }
    }

}
