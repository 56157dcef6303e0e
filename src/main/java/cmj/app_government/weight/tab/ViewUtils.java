/*
 * Static access point for giving views a bounds outline and for creating animators. The static
 * block fixes both choices once, when the class loads: outlines go through BoundsViewUtilsImpl,
 * and every animator from createAnimator wraps a new FrameworkAnimatorImpl.
 */
package cmj.app_government.weight.tab;

import android.view.View;

public class ViewUtils {

    public static final ViewUtilsImpl impl;

    public static final ValueAnimatorCompat.Creator animatorCreator;

    static {
        impl = new BoundsViewUtilsImpl();
        animatorCreator = new ValueAnimatorCompat.Creator() {
            @Override
            public ValueAnimatorCompat createAnimator() {
                return new ValueAnimatorCompat(new FrameworkAnimatorImpl());
            }
        };
    }

    public static void applyOutlineProvider(View view) {
        impl.setBoundsViewOutlineProvider(view);
    }

    public interface ViewUtilsImpl {

        void setBoundsViewOutlineProvider(View view);
    }

    public static class BoundsViewUtilsImpl implements ViewUtilsImpl {

        @Override
        public void setBoundsViewOutlineProvider(View view) {
            ViewOutlineHelper.applyBoundsOutline(view);
        }
    }

    /**
     * No-op alternative for outlines; the static block does not select it.
     */
    public static class BaseViewUtilsImpl implements ViewUtilsImpl {

        @Override
        public void setBoundsViewOutlineProvider(View view) {
        }
    }

    /**
     * Returns a fresh wrapper with its own platform-backed engine on each call.
     */
    public static ValueAnimatorCompat createAnimator() {
        return animatorCreator.createAnimator();
    }

}
