/*
 * Tests the search screen opened by its route under Robolectric. Hot words, typed suggestions and
 * saved history keys each start a search, checked by the result text on screen and by which tagged
 * fragment is visible. History is read straight from SecurePrefs as a JSON array under one key.
 * The helpers find visible texts, climbing to a clickable parent, and delete history rows by their
 * button.
 */
package cmj.app_news.ui.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.evvovo.Screens;
import com.xiaojinzi.component.impl.Router;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.util.SecurePrefs;
import cmj.app_news.R;

/** Search (route allsearch): hot words, suggestions, results, history. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Before
    public void setUp() throws Exception {
        Screens.freshApp();
    }

    @Test
    public void hotWordsSuggestionsAndTypedKeysSearchTheNews() throws Exception {
        Activity search = open();
        View root = search.getWindow().getDecorView();
        // Hot words come with their own call, so the test waits until one shows before tapping it.
        Screens.await(() -> find(root, "马拉松") != null);
        find(root, "马拉松").performClick();
        Screens.await(() -> shows(root, "第十届城市马拉松鸣枪开跑 两万名跑者共赴赛道"));

        EditText field = search.findViewById(R.id.mSearchET);
        field.setText("");
        field.setText("公交");
        // Typing switches to the autocomplete fragment. The test waits for both that fragment and
        // the suggestion to show.
        Screens.await(() -> showing(search, "SearchAutoCompleteFragment") && find(root, "公交线路") != null);
        find(root, "公交线路").performClick();
        Screens.await(() -> shows(root, "我市新增5条公交线路 覆盖城郊12个社区"));
        // Tapping a suggestion copies it into the search field before searching.
        assertEquals("公交线路", field.getText().toString());
        // Each searched key is saved with the latest first, so the suggestion comes before the
        // earlier hot word.
        assertEquals("[\"公交线路\",\"马拉松\"]", SecurePrefs.getDefault().getString("key_history"));

    }

    @Test
    public void historyKeepsTheLatestKeyFirstAndDropsDeletedOnes() throws Exception {
        // A history preset in SecurePrefs is what the screen lists on opening.
        SecurePrefs.getDefault().putString("key_history", "[\"老街\",\"地铁\",\"公园\"]");
        Activity search = open();
        View root = search.getWindow().getDecorView();
        Screens.runFor(500);
        find(root, "地铁").performClick();
        Screens.await(() -> showing(search, "SearchResultFragment"));
        // Searching a key already in the history moves it to the front, without a duplicate.
        assertEquals("[\"地铁\",\"老街\",\"公园\"]", SecurePrefs.getDefault().getString("key_history"));

        // cancel goes back to the history first, then closes the screen
        search.findViewById(R.id.mCancleTV).performClick();
        Screens.runFor(300);
        // The first cancel returns from the results to the history fragment and leaves the screen
        // open.
        assertTrue(showing(search, "SearchMessageFragment") && !search.isFinishing());
        search.findViewById(R.id.mCancleTV).performClick();
        assertTrue(search.isFinishing());

        View again = open().getWindow().getDecorView();
        Screens.runFor(500);
        delete(again, "老街");
        // Deleting a key rewrites the saved array without it.
        assertEquals("[\"地铁\",\"公园\"]", SecurePrefs.getDefault().getString("key_history"));
        delete(again, "地铁");
        delete(again, "公园");
        // Deleting the last key removes the preference entirely rather than saving an empty array.
        assertFalse(SecurePrefs.getDefault().contains("key_history"));
        assertFalse(shows(again, "公园"));
    }

    private static Activity open() throws Exception {
        Router.with(RuntimeEnvironment.getApplication()).host("news").path("allsearch").forward();
        // Passing null takes the next started activity without naming the activity that started
        // it.
        return Screens.next(null);
    }

    private static boolean showing(Activity activity, String tag) {
        // Looks the fragment up by tag in the support manager. A fragment that is added but hidden
        // counts as not showing.
        Fragment fragment = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag(tag);
        return fragment != null && fragment.isVisible();
    }

    private static boolean shows(View root, String text) {
        return Screens.texts(root).contains(text);
    }

    /** Taps the delete button of the history row showing the key. */
    private static void delete(View root, String key) {
        View list = root.findViewById(R.id.mRecyclerView);
        // Only rows the recycler view has laid out are searched, and only rows with a delete
        // button count.
        for (int i = 0; i < ((ViewGroup) list).getChildCount(); i++) {
            View row = ((ViewGroup) list).getChildAt(i);
            if (row.findViewById(R.id.mDelet) != null && shows(row, key)) {
                row.findViewById(R.id.mDelet).performClick();
                Screens.runFor(300);
                return;
            }
        }
        // Fails the test when no laid-out row shows the key.
        throw new AssertionError("no history row " + key);
    }

    /** The view showing the text, or its nearest clickable parent. */
    private static View find(View view, String text) {
        // Only text views the user can see match, so hidden copies of the same text are passed
        // over.
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            // The climb stops at the root, whose parent is not a View. If nothing above is
            // clickable, the root view is returned.
            while (!view.isClickable() && view.getParent() instanceof View) {
                view = (View) view.getParent();
            }
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
