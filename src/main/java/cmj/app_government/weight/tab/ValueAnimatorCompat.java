/*
 * Front for animations whose engine is the Impl passed to the constructor; every public method
 * forwards to that Impl. Impl reports events through proxies that carry no animator argument.
 * addListener and addUpdateListener wrap the caller's listeners in proxies that pass this wrapper
 * back. Creator is a factory interface for obtaining a ready instance, and EmptyAnimatorListener
 * supplies no-op callbacks for listeners that need only some events.
 */
package cmj.app_government.weight.tab;

import android.view.animation.Interpolator;

public class ValueAnimatorCompat {

    /**
     * Fixed at construction, so the engine cannot be swapped later.
     */
    public final Impl impl;

    public ValueAnimatorCompat(Impl impl) {
        this.impl = impl;
    }

    public void cancel() {
        impl.cancel();
    }

    public void end() {
        impl.end();
    }

    public float getAnimatedFloatValue() {
        return impl.getFloatValue();
    }

    public float getAnimatedFraction() {
        return impl.getFraction();
    }

    public int getAnimatedIntValue() {
        return impl.getIntValue();
    }

    public long getDuration() {
        return impl.getDuration();
    }

    public boolean isRunning() {
        return impl.isRunning();
    }

    public void setDuration(int durationMillis) {
        impl.setDuration(durationMillis);
    }

    public void setFloatValues(float from, float to) {
        impl.setFloatValues(from, to);
    }

    public void setIntValues(int from, int to) {
        impl.setIntValues(from, to);
    }

    public void setInterpolator(Interpolator interpolator) {
        impl.setInterpolator(interpolator);
    }

    public void addListener(final AnimatorListener listener) {
        // A null listener is forwarded as null; with HandlerAnimatorImpl this clears the stored
        // listener.
        if (listener != null) {
            impl.addListener(new Impl.AnimatorListenerProxy() {
                @Override
                public void onAnimationStart() {
                    // ValueAnimatorCompat.this refers to the wrapper and not to the anonymous
                    // proxy, so listeners receive the same object the caller holds.
                    listener.onAnimationStart(ValueAnimatorCompat.this);
                }

                @Override
                public void onAnimationEnd() {
                    listener.onAnimationEnd(ValueAnimatorCompat.this);
                }

                @Override
                public void onAnimationCancel() {
                    listener.onAnimationCancel(ValueAnimatorCompat.this);
                }
            });
        } else {
            impl.addListener(null);
        }
    }

    public void addUpdateListener(final AnimatorUpdateListener listener) {
        if (listener != null) {
            impl.addUpdateListener(new Impl.AnimatorUpdateListenerProxy() {
                @Override
                public void onAnimationUpdate() {
                    listener.onAnimationUpdate(ValueAnimatorCompat.this);
                }
            });
        } else {
            impl.addUpdateListener(null);
        }
    }

    public void start() {
        impl.start();
    }

    public interface AnimatorUpdateListener {

        void onAnimationUpdate(ValueAnimatorCompat animator);
    }

    public interface Creator {

        ValueAnimatorCompat createAnimator();
    }

    /**
     * Engine contract. Each subclass supplies its own timing, value storage and listener handling,
     * and these differ between subclasses, for example in how many listeners they keep.
     */
    public abstract static class Impl {

        public interface AnimatorListenerProxy {

            void onAnimationStart();

            void onAnimationEnd();

            void onAnimationCancel();
        }

        public interface AnimatorUpdateListenerProxy {

            void onAnimationUpdate();
        }

        public abstract void start();

        public abstract boolean isRunning();

        public abstract void setInterpolator(Interpolator interpolator);

        /**
         * setIntValues and setFloatValues store a from/to pair; getIntValue and getFloatValue read
         * the value for the current fraction.
         */
        public abstract void setIntValues(int from, int to);

        public abstract void setFloatValues(float from, float to);

        public abstract float getFloatValue();

        public abstract float getFraction();

        public abstract int getIntValue();

        public abstract void cancel();

        public abstract void addListener(AnimatorListenerProxy listener);

        public abstract void addUpdateListener(AnimatorUpdateListenerProxy updateListener);

        /**
         * Duration is set as int milliseconds but read back as a long.
         */
        public abstract void setDuration(int duration);

        public abstract long getDuration();

        public abstract void end();
    }

    /**
     * Subclass this to override only the callbacks you need; each method here does nothing.
     */
    public static class EmptyAnimatorListener implements AnimatorListener {

        @Override
        public void onAnimationStart(ValueAnimatorCompat animator) {
        }

        @Override
        public void onAnimationEnd(ValueAnimatorCompat animator) {
        }

        @Override
        public void onAnimationCancel(ValueAnimatorCompat animator) {
        }
    }

    public interface AnimatorListener {

        void onAnimationStart(ValueAnimatorCompat animator);

        void onAnimationEnd(ValueAnimatorCompat animator);

        void onAnimationCancel(ValueAnimatorCompat animator);
    }
}
