/*
 * Shows BaseDialog, ProgressDialog2 and TextFontDialog over a Robolectric activity and checks
 * their window features, touch-outside cancelling and closing. It also checks how the font dialog
 * turns a stored font size into seek bar progress and text sizes. The font size is read from and
 * written to the BaseApplication instance, so the dialog's effect is checked both on the views and
 * on that shared value.
 */
package app.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.Window;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cmj.app_government.R;
import cmj.baselibrary.common.BaseApplication;
import font.TextFontDialog;

/** The dialogs of app.widget and the text font dialog, shown over an activity. */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    /**
     * A field initialiser, so each test method gets its own activity, because JUnit creates a new
     * instance per test.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void baseDialogsShowWithoutTitleAndClose() {
        BaseDialog base = new BaseDialog(activity);
        base.setContentView(new TextView(activity));
        base.show();
        assertTrue(base.isShowing());
        assertTrue(base.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
        // BaseDialog cancels on a touch outside, read back from its shadow.
        assertTrue(shadowOf(base).isCancelableOnTouchOutside());
        base.cancel();
        assertFalse(base.isShowing());

        ProgressDialog2 progress = new ProgressDialog2(activity);
        progress.setContentView(new TextView(activity));
        progress.show();
        assertTrue(progress.isShowing());
        assertTrue(progress.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
        progress.dismiss();
        assertFalse(progress.isShowing());
    }

    @Test
    public void textFontDialogSizesTheTwoTexts() {
        // Stored before the dialog is built, so its first progress reflects a size of 16.
        BaseApplication.getInstance().setFontSize(16);
        TextView title = new TextView(activity);
        TextView body = new TextView(activity);
        TextFontDialog dialog = new TextFontDialog(activity, title, body);
        dialog.show();
        assertEquals(20, dialog.seekBar.getProgress());
        // Text sizes are in pixels; dividing by scaledDensity turns them back into sp.
        assertEquals(16f, dialog.optionTwo.getTextSize() / activity.getResources().getDisplayMetrics().scaledDensity, 0.01f);

        dialog.findViewById(R.id.textView4).performClick();
        // Size 20 sits at progress 60, against 16 at progress 20, so these two points lie 40
        // progress apart for 4 sp.
        assertEquals(60, dialog.seekBar.getProgress());
        assertEquals(20, BaseApplication.getInstance().getFontSize());
        float sp = activity.getResources().getDisplayMetrics().scaledDensity;
        assertEquals(20f, title.getTextSize() / sp, 0.01f);
        // The body is sized one sp above the title.
        assertEquals(21f, body.getTextSize() / sp, 0.01f);

        dialog.findViewById(R.id.cancel).performClick();
        assertFalse(dialog.isShowing());
    }
}
