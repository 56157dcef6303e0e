/*
 * Drives StatusBarUtil, StatusBarUtils and StatusBarUtils2 against a Robolectric activity and
 * reads each result back from its window, decor view or layout params. setUp gives every test a
 * fresh resumed activity whose content is a LinearLayout, so calls that act on the content view
 * have a target. The tests check placeholder sizing and colour, status bar colours and flags, full
 * screen, and that margin offsets are applied and removed at most once.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cmj.baselibrary.R;

/** The status bar calls that no screen makes yet, on an activity's window. */
@RunWith(RobolectricTestRunner.class)
public class StatusBarTest {

    private Activity activity;
    /**
     * Set as the content view so setContentFitsWindow has a view whose fitsSystemWindows flag can
     * be checked.
     */
    private LinearLayout content;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so its window and decor
        // view exist before any call.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        content = new LinearLayout(activity);
        activity.setContentView(content);
    }

    @Test
    public void statusBarViewAndColours() {
        int bar = StatusBarUtil.getStatusBarHeight(activity);
        View placeholder = StatusBarUtil.createStatusBarView(activity, Color.rgb(255, 0, 0), 15);
        // The placeholder is exactly as tall as the reported status bar height.
        assertEquals(bar, placeholder.getLayoutParams().height);
        // With 15 as the last argument, pure red comes back as 240 red, so the placeholder does
        // not keep the raw colour passed in.
        assertEquals(Color.rgb(240, 0, 0), ((ColorDrawable) placeholder.getBackground()).getColor());

        StatusBarUtil.setStatusBarColorTransparent(activity, Color.rgb(10, 20, 30));
        assertEquals(Color.rgb(10, 20, 30), activity.getWindow().getStatusBarColor());
        StatusBarUtil.setContentFitsWindow(activity);
        assertTrue(content.getFitsSystemWindows());

        // A static field, so the chosen colour stays set for any later test in the same process.
        StatusBarUtils.statusBarColorRes = R.color.base_red;
        StatusBarUtils.setDefaultStatusBarColor(activity);
        assertEquals(activity.getColor(R.color.base_red), activity.getWindow().getStatusBarColor());
        StatusBarUtils.setStatusBarColorWithFit(activity, R.color.base_title_gray, true);
        assertEquals(activity.getColor(R.color.base_title_gray), activity.getWindow().getStatusBarColor());
        // After the call with true, the light status bar bit is clear in the decor flags.
        assertEquals(0, activity.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        StatusBarUtils.setFullScreen(activity);
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
    }

    @Test
    public void topOffsetIsAddedOnceAndRemovedOnce() {
        View v = new View(activity);
        content.addView(v, new LinearLayout.LayoutParams(10, 10));
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) v.getLayoutParams();
        int bar = StatusBarUtils.getStatusBarHeightOfView(v);
        // A positive height is needed, or the margin checks below could not tell an added offset
        // from none.
        assertTrue(bar > 0);
        StatusBarUtils.addTopOffset(v, true);
        // The second add changes nothing: the top margin holds the bar height once and the bottom
        // margin its negative once.
        StatusBarUtils.addTopOffset(v, true);
        assertEquals(bar, lp.topMargin);
        assertEquals(-bar, lp.bottomMargin);
        StatusBarUtils.removeBottomOffset(v);
        // Adding again after the bottom offset is removed leaves the bottom margin at 0 and the
        // top margin unchanged.
        StatusBarUtils.addTopOffset(v, true);
        assertEquals(bar, lp.topMargin);
        assertEquals(0, lp.bottomMargin);
        StatusBarUtils.removeTopOffset(v);
        // A second removal does not push the top margin below 0.
        StatusBarUtils.removeTopOffset(v);
        assertEquals(0, lp.topMargin);
    }

    @Test
    public void windowDarkModeSetsLightStatusBarOnAndroidM() {
        Window window = activity.getWindow();
        StatusBarUtils2.setWindowStatusBarDarkMode(window, true, true);
        int flags = window.getDecorView().getSystemUiVisibility();
        // The whole flag word is compared, so no other bits may be set beside the two expected
        // ones.
        assertEquals(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN, flags);
        StatusBarUtils2.setWindowStatusBarDarkMode(window, false, false);
        // With both arguments false, the earlier flags are replaced by LAYOUT_STABLE alone.
        assertEquals(View.SYSTEM_UI_FLAG_LAYOUT_STABLE, window.getDecorView().getSystemUiVisibility());
    }
}
