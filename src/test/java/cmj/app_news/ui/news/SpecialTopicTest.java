/*
 * Drives the special-topic screen through the app's router under Robolectric. The first test
 * checks that the topic head and column tags show and that a news row is listed. It then taps a
 * tag, which makes that column the adapter's first group, and taps a gallery row, which starts the
 * atlas screen with its ids. The second test stores a copy of topic 2 with one column, opens it,
 * and deletes it in a finally block. The helpers work together: open routes and waits for the
 * presenter's detail, rows scrolls past the list's header views before reading texts, and find
 * searches the view tree depth-first.
 */
package cmj.app_news.ui.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evvovo.Backend;
import com.evvovo.Screens;
import com.xiaojinzi.component.impl.Router;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** A special topic (route NewsSpecialVC): its head, its columns as tags, their news. */
@RunWith(RobolectricTestRunner.class)
public class SpecialTopicTest {

    @Before
    public void setUp() throws Exception {
        Screens.freshApp();
    }

    @Test
    public void theTopicShowsOneColumnAtATimeAndOpensItsNews() throws Exception {
        SpecialTopicActivity topic = open("1");
        View root = topic.getWindow().getDecorView();
        assertTrue(Screens.texts(root).containsAll(List.of("城市更新进行时", "要闻", "图说")));
        assertTrue(rows(topic).contains("我市新增5条公交线路 覆盖城郊12个社区"));

        // Tags are matched by their exact text, and find climbs to the clickable ancestor so that
        // the tag's own click handler runs.
        find(topic.tagLayout, "图说").performClick();
        Screens.runFor(300);
        // Group 0 being the tapped column shows that the list holds one column at a time and does
        // not append columns.
        assertEquals("图说", topic.columnAdapter.getGroup(0).getColumnname());
        // Called only to scroll to the first column and lay it out, so that the gallery row exists
        // as a view for find; its result is unused.
        rows(topic);
        find(topic.expandableListView, "组图：初夏荷塘美如画").performClick();
        // The gallery row's start is read from the application's shadow, which records activities
        // started through the application.
        Intent atlas = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AltasActivity.class.getName(), atlas.getComponent().getClassName());
        assertEquals("2001", atlas.getStringExtra("id"));
        assertEquals("1005", atlas.getStringExtra("newsid"));
    }

    @Test
    public void aTopicOfOneColumnShowsNoTagsAndNoColumnHead() throws Exception {
        // The JSON round trip gives a separate copy, so removing a column below does not alter the
        // stored topic 2.
        JSONObject special = JSONObject.parseObject(Backend.server().store().find("specials", "id", "2").toJSONString());
        // Index 1 is dropped, which leaves one column.
        special.getJSONArray("column").remove(1);
        special.put("projectname", "一栏专题");
        // The store assigns the new id and returns it on the added object; the id is then used to
        // open the topic and to delete it.
        String id = Backend.server().store().add("specials", "id", special).getString("id");

        try {
            SpecialTopicActivity topic = open(id);
            assertEquals(View.GONE, topic.tagLayout.getVisibility());
            // With a single column its name shows neither as a tag nor as a column head.
            assertFalse(Screens.texts(topic.getWindow().getDecorView()).contains("赛事"));
            assertTrue(rows(topic).contains("第十届城市马拉松鸣枪开跑 两万名跑者共赴赛道"));
        } finally {
            Backend.server().store().remove("specials", "id", id);
        }
    }

    private static SpecialTopicActivity open(String id) throws Exception {
        // The screen opens by router host and path, as the app opens it, with the topic id passed
        // as a string extra.
        Router.with(RuntimeEnvironment.getApplication()).host("news").path("NewsSpecialVC").putString("id", id).forward();
        SpecialTopicActivity topic = (SpecialTopicActivity) Screens.next(null);
        // A non-null detail means the topic has loaded; the 300 ms that follow let the list fill
        // before the caller reads it.
        Screens.await(() -> topic.presenter.getSpecialDetail() != null);
        Screens.runFor(300);
        return topic;
    }

    /** The texts of the list below the topic's head, scrolled up to its first column. */
    private static List<String> rows(SpecialTopicActivity topic) {
        // Positions below getHeaderViewsCount() are header views, so selecting that count scrolls
        // to the first group; with one header this is setSelection(1).
        topic.expandableListView.setSelection(topic.expandableListView.getHeaderViewsCount());
        Screens.runFor(300);
        return Screens.texts(topic.expandableListView);
    }

    /** The view showing the text, or its nearest clickable parent. */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            // The climb stops at the root, whose parent is not a View, so a text with no clickable
            // ancestor yields the root itself.
            while (!view.isClickable() && view.getParent() instanceof View) {
                view = (View) view.getParent();
            }
            return view;
        }
        // Children are searched in order, so the first match depth-first wins; null means no view
        // in this subtree shows the text.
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
