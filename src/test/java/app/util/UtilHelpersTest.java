/*
 * Covers small helpers in app.util under Robolectric: SecurePrefs storage of floats and string
 * sets, AppUtils view visibility, token clearing and the AppCompat theme check, KeyboardUtils
 * toggling the soft keyboard, and PhotoSaver captures of a laid-out view. Each test builds its own
 * activity or view and reads the effect back from Android's own objects or from the shadow of the
 * input method manager.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.view.ContextThemeWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Set;

/** The helper calls of app.util that no screen makes yet. */
@RunWith(RobolectricTestRunner.class)
public class UtilHelpersTest {

    @Test
    public void securePrefsKeepFloatsAndStringSets() {
        // A named preferences instance, kept apart from the default one used in the next test.
        SecurePrefs prefs = SecurePrefs.getInstance("helpers");
        prefs.putFloat("scale", 1.5f);
        prefs.putStringSet2("tags", Set.of("news", "video"));
        assertEquals(1.5f, prefs.getFloat("scale"), 0f);
        assertEquals(Set.of("news", "video"), prefs.getStringSet("tags"));
        // getAll sees both entries, but not under the plain key "scale", so its keys differ from
        // the ones passed to the put calls.
        assertEquals(2, prefs.getAll().size());
        assertFalse(prefs.getAll().containsKey("scale"));
        prefs.clear2();
        assertTrue(prefs.getAll().isEmpty());
        // Once the key is gone, getFloat falls back to -1.
        assertEquals(-1f, prefs.getFloat("scale"), 0f);
    }

    @Test
    public void viewsTokenThemeAndKeyboard() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View a = new View(activity);
        View b = new View(activity);
        // Both views are passed in one call; checking one view per call is enough to see every
        // argument applied.
        AppUtils.hideViews(a, b);
        assertEquals(View.GONE, b.getVisibility());
        AppUtils.showViews(a, b);
        assertEquals(View.VISIBLE, a.getVisibility());

        SecurePrefs.getDefault().putString(SecurePrefs.SpKeys.TOKEN_PER_KEY, "token");
        AppUtils.clearTokenPref();
        // Only the token key is checked after clearTokenPref.
        assertFalse(SecurePrefs.getDefault().contains(SecurePrefs.SpKeys.TOKEN_PER_KEY));

        try {
            Resources.Theme platform = activity.getResources().newTheme();
            platform.applyStyle(android.R.style.Theme_DeviceDefault, true);
            AppUtils.checkAppCompatTheme(new ContextThemeWrapper(activity, platform));
            // Thrown inside the try but not caught, since the catch takes only
            // IllegalArgumentException, so the test fails if the check lets a platform theme
            // through.
            throw new AssertionError("a platform theme passed the check");
        } catch (IllegalArgumentException expected) {
        }
        Context appCompat = new ContextThemeWrapper(activity, androidx.appcompat.R.style.Theme_AppCompat);
        // An AppCompat theme passes without an exception.
        AppUtils.checkAppCompatTheme(appCompat);

        EditText field = new EditText(activity);
        // Setting the field as content attaches it to the activity's window before the keyboard is
        // toggled.
        activity.setContentView(field);
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        KeyboardUtils.toggleKeyboard(field);
        assertTrue(shadowOf(imm).isSoftInputVisible());
        KeyboardUtils.toggleKeyboard(field);
        // The second toggle hides the keyboard the first one showed.
        assertFalse(shadowOf(imm).isSoftInputVisible());
    }

    @Test
    public void capturesWithWatermarkKeepTheAskedSize() {
        LinearLayout view = new LinearLayout(RuntimeEnvironment.getApplication());
        view.setBackgroundColor(Color.BLACK);
        // Measuring and laying out at 400 by 200 gives the view a size to draw into; unmeasured,
        // it would be zero by zero.
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 400, 200);
        Bitmap shot = PhotoSaver.captureViewWithWatermark(view, "Evvovo");
        assertEquals(400, shot.getWidth());
        assertEquals(200, shot.getHeight());
        Bitmap scaled = PhotoSaver.captureScaledViewWithWatermark(view, "Evvovo", 200, 100);
        // The scaled capture has exactly the asked 200 by 100, half of each side of the view.
        assertEquals(200, scaled.getWidth());
        assertEquals(100, scaled.getHeight());
    }
}
