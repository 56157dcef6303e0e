/*
 * Robolectric test of the animator returned by CrossFadeAnimatorCreator.create. It checks that
 * starting the animator makes the incoming view visible at zero alpha, that the two alphas add up
 * to one partway through, and that at the end the outgoing view is hidden and both alphas are back
 * at one.
 */
package app.animation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.animation.ValueAnimator;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The cross-fade runs from the view shown to the view coming in. */
@RunWith(RobolectricTestRunner.class)
public class CrossFadeAnimatorCreatorTest {

    @Test
    public void fadesFromOutViewToInView() {
        View out = new View(RuntimeEnvironment.getApplication());
        View in = new View(RuntimeEnvironment.getApplication());
        in.setVisibility(View.GONE);
        ValueAnimator animator = new CrossFadeAnimatorCreator().create(out, in);
        animator.start();
        assertEquals(View.VISIBLE, in.getVisibility());
        assertEquals(0f, in.getAlpha(), 0f);
        animator.setCurrentFraction(0.25f);
        // At fraction 0.25 the incoming alpha is one minus the animated value, which together with
        // the sum check means the animated value is the outgoing view's alpha.
        assertEquals(1f - (float) animator.getAnimatedValue(), in.getAlpha(), 0.001f);
        assertEquals(1f, out.getAlpha() + in.getAlpha(), 0.001f);
        assertTrue(in.getAlpha() > 0f);
        // Advancing the main looper by 300 ms has to be enough for the animation to finish.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, out.getVisibility());
        assertEquals(1f, out.getAlpha(), 0f);
        assertEquals(1f, in.getAlpha(), 0f);
    }
}
