/*
 * Searches reports in SearchActivity, whose message fragment shows hot words and typed history and
 * whose result fragment shows matches. The first test taps a hot-word tag, checks that only report
 * 1 is found and opens its details. The second searches typed keys and reopens the screen. It
 * expects the history to be newest first with no duplicates, and the stored key to be deleted once
 * the last entry is removed. clueIds waits until results for the given key are shown, so each
 * check reads its own search and never an earlier one.
 */
package cmj.app_news.ui.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.recyclerview.widget.RecyclerView;

import com.evvovo.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import app.util.SecurePrefs;
import cmj.app_news.R;
import cmj.baselibrary.data.result.GetReportListResult;

/**
 * Searching reports (SearchActivity; no screen of the code opens it, so it is started by
 * its class as the manifest declares it).
 */
@RunWith(RobolectricTestRunner.class)
public class ReportSearchTest {

    @Before
    public void setUp() throws Exception {
        Screens.freshApp();
    }

    private static SearchActivity open() throws Exception {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // The screen is ready for use once the hot words have loaded.
        Screens.await(() -> search.messageFragment.presenter.getSearchHotWordData() != null);
        return search;
    }


    private static List<String> clueIds(SearchActivity search, String key) throws Exception {
        // The keyword check rules out an earlier search, and the identity check (==) waits until
        // the adapter holds the presenter's current list.
        Screens.await(() -> search.resultFragment.presenter != null && key.equals(search.resultFragment.keyword)
                && search.resultFragment.presenter.getData() != null && search.resultFragment.adapter.getData() == search.resultFragment.presenter.getData());
        return search.resultFragment.adapter.getData().stream().map(GetReportListResult::getClueid).collect(Collectors.toList());
    }

    private static void searchTyped(SearchActivity search, String key) {
        search.searchEditText.setText(key);
        // onEditorAction with the search action runs the same path as the keyboard's search key.
        search.searchEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void aHotWordFindsItsReportsWhichOpenTheirDetails() throws Exception {
        SearchActivity search = open();
        ArrayList<View> tags = new ArrayList<>();
        search.messageFragment.tagLayout.findViewsWithText(tags, "路灯", View.FIND_VIEWS_WITH_TEXT);
        View tag = tags.get(0);
        // The tag's text sits in a child view, so the climb finds the clickable tag view around
        // it.
        while (!tag.isClickable()) {
            tag = (View) tag.getParent();
        }
        tag.performClick();
        assertEquals(Arrays.asList("1"), clueIds(search, "路灯"));
        assertTrue(Screens.texts(search.resultFragment.recyclerView).contains("小区门口路灯坏了一个多月没人修"));

        Screens.row(search.resultFragment.recyclerView, 0).performClick();
        ReportDetailsActivity details = (ReportDetailsActivity) Screens.next(search);
        assertEquals("1", details.reportId);
    }

    @Test
    public void typedKeysAreSearchedAndKeptNewestFirstOnceEach() throws Exception {
        SearchActivity search = open();
        searchTyped(search, "路灯");
        // Its result is discarded; waiting makes the next search start only after this one has
        // finished.
        clueIds(search, "路灯");
        searchTyped(search, "减速带");
        assertEquals(Arrays.asList("2"), clueIds(search, "减速带"));
        // Searching a key again moves it to the front and does not add a second entry.
        searchTyped(search, "路灯");
        assertEquals(Arrays.asList("1"), clueIds(search, "路灯"));

        // A new screen reads history from preferences, which shows it was persisted.
        SearchActivity again = open();
        assertEquals(Arrays.asList("路灯", "减速带"), again.messageFragment.historyAdapter.getData());
        int header = again.messageFragment.historyAdapter.getHeaderLayoutCount();
        // The first history row is offset by the header count; deleting it removes the newest key.
        Screens.row(again.messageFragment.recyclerView, header).findViewById(R.id.mDelet).performClick();
        assertEquals(Arrays.asList("减速带"), again.messageFragment.historyAdapter.getData());
        Screens.row(again.messageFragment.recyclerView, header).findViewById(R.id.mDelet).performClick();
        assertTrue(again.messageFragment.historyAdapter.getData().isEmpty());
        // Deleting the last entry removes the preference key itself and does not leave an empty
        // list stored.
        assertFalse(SecurePrefs.getDefault().contains(again.historyKey));
    }
}
