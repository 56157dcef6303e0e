/*
 * Tests the channel editor on the news tab under Robolectric. Each test starts the main screen and
 * waits until the pager has pages. The first test opens the channel screen, taps and drags channel
 * tags, and hands the channel screen's result back to the main activity. It then checks the tab
 * titles, the pages behind them, and what a newly built main screen reads back. The second test
 * saves an arrangement to SecurePrefs and edits the backend store's column rows. It shows how that
 * saved order meets renamed and new server columns.
 */
package cmj.app_news.ui.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.evvovo.Backend;
import com.evvovo.Screens;
import com.evvovo.ui.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.util.SecurePrefs;
import backend.Store;
import cmj.app_news.R;
import cmj.app_news.ui.live.LiveListFragment;
import constants.CacheKeys;

/** Picking, dropping and ordering the news channels, kept and shown back on the news tab. */
@RunWith(RobolectricTestRunner.class)
public class ChannelTagTest {

    @Before
    public void setUp() throws Exception {
        Screens.freshApp();
    }

    /**
     * Builds and starts a new MainActivity, then polls until the news fragment's pager exists and
     * its adapter has at least one page. Callers can then read titles without racing the column
     * load.
     */
    private static MainActivity main() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // While the columns load, the loading layout stands in the pager's place.
        Screens.await(() -> {
            // The pager is looked up on every poll rather than once, because during loading
            // findViewById can return null.
            ViewPager pager = main.newsFragment.getView().findViewById(R.id.viewpager);
            return pager != null && pager.getAdapter() != null && pager.getAdapter().getCount() > 0;
        });
        return main;
    }

    /**
     * Page titles in adapter order. Each title must be non-null, since toString is called on it.
     */
    private static List<String> tabs(MainActivity main) {
        PagerAdapter adapter = ((ViewPager) main.newsFragment.getView().findViewById(R.id.viewpager)).getAdapter();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            titles.add(adapter.getPageTitle(i).toString());
        }
        return titles;
    }

    /**
     * Depth-first search that returns the first TextView whose text equals the given string.
     * contentEquals compares as a CharSequence, so styled text matches too. It returns null when
     * nothing matches, and callers dereference the result directly, so a missing text fails the
     * test at once.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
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

    private static void tap(View root, String text) {
        View target = find(root, text);
        // The label itself may not take clicks, so the walk climbs to the nearest clickable
        // ancestor, which is the view that handles the tap.
        while (!target.isClickable()) {
            target = (View) target.getParent();
        }
        target.performClick();
        // Lets the work posted by the click run before the next step reads the screen.
        Screens.runFor(300);
    }

    /** Long-presses the channel showing one text and drags it onto the one showing the other, as a finger would. */
    private static void drag(View root, String from, String to) {
        // The draggable item is taken as the grandparent of the matching text view, so the label
        // must sit two levels below the list's child.
        View item = (View) find(root, from).getParent().getParent();
        View target = (View) find(root, to).getParent().getParent();
        // Events go to the list holding the item, and getLeft/getTop are in that list's
        // coordinates, so x and y are the item's centre as the list sees it.
        ViewGroup list = (ViewGroup) item.getParent();
        float x = item.getLeft() + item.getWidth() / 2f, y = item.getTop() + item.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Holding the finger still for a second lets the long-press that starts the drag fire
        // before any move arrives.
        Screens.runFor(1000);
        // The finger ends a little past the target's middle, so the dragged channel passes its edge.
        float tx = target.getLeft() + target.getWidth() / 2f, ty = target.getTop() + target.getHeight() / 2f;
        // Moves the end point a quarter of the target's size further in the direction of travel.
        // For example, an item centred at x=50 and a target centred at x=150 with width 100 gives
        // tx = 150 + 25 = 175. When both sit on the same row, signum is 0 and ty stays at the
        // target's middle.
        tx += Math.signum(tx - x) * target.getWidth() / 4f;
        ty += Math.signum(ty - y) * target.getHeight() / 4f;
        // Ten evenly spaced moves end exactly at (tx, ty) on step 10, each followed by 50 ms so
        // the list can react as it would to a real finger.
        for (int step = 1; step <= 10; step++) {
            list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                    x + (tx - x) * step / 10, y + (ty - y) * step / 10, 0));
            Screens.runFor(50);
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, tx, ty, 0));
        Screens.runFor(500);
    }

    /** The page the pager shows at a position, once made and (for a news list) loaded. */
    private static Object shown(MainActivity main, int position) throws Exception {
        ViewPager pager = main.newsFragment.getView().findViewById(R.id.viewpager);
        // The pager is moved first so the page at that position gets created and attached before
        // the adapter is asked for it.
        pager.setCurrentItem(position);
        Screens.runFor(500);
        Object page = pager.getAdapter().instantiateItem(pager, position);
        // Only news lists are waited on for rows. Other page types, such as the live list, are
        // returned as soon as they exist.
        if (page instanceof NewsListFragment) {
            Screens.await(() -> !((NewsListFragment) page).newsAdapter.getData().isEmpty());
        }
        return page;
    }

    @Test
    public void droppedPickedAndDraggedChannelsAreKeptAndShownOnTheNewsTab() throws Exception {
        MainActivity main = main();
        // The six default columns in the order the server gives them.
        assertEquals(List.of("推荐", "本地", "云上", "图集", "视频", "直播"), tabs(main));
        main.newsFragment.getView().findViewById(R.id.mNewsTypeEditor).performClick();
        // Screens.next(main) yields the activity the editor button started.
        ChannelTagActivity channels = (ChannelTagActivity) Screens.next(main);
        // Waits until the channel view has all six added channels before tapping anything.
        Screens.await(() -> channels.channelTagView.getAddedChannels().size() == 6);

        tap(channels.channelTagView, "本地");
        tap(channels.channelTagView, "云上");
        // Tapping an added channel moves it to the pool. Texts from index 1 show the four kept
        // channels, then the add prompt, then the pool with the two dropped ones at its end in the
        // order they were tapped.
        assertEquals(List.of("推荐", "图集", "视频", "直播", "点击添加频道", "头条", "本地", "云上"),
                Screens.texts(channels.channelTagView).subList(1, 9));
        // Tapping the dropped channel in the pool adds it back at the end of the added list.
        tap(channels.channelTagView, "云上");
        // Dragging the live channel past the atlas channel's edge puts it in the atlas channel's
        // place, pushing the atlas and video channels one step back.
        drag(channels.channelTagView, "直播", "图集");
        assertEquals(List.of("推荐", "直播", "图集", "视频", "云上"), Screens.texts(channels.channelTagView).subList(1, 6));

        channels.findViewById(R.id.mClose).performClick();
        assertTrue(channels.isFinishing());
        // The result the channel screen set is handed to the main activity by hand, as if the
        // channel screen had returned.
        shadowOf(main).receiveResult(new Intent(main, ChannelTagActivity.class), shadowOf(channels).getResultCode(), shadowOf(channels).getResultIntent());
        Screens.runFor(1000);
        assertEquals(List.of("推荐", "直播", "图集", "视频", "云上"), tabs(main));
        // Position 1 now holds the live channel, so its page is the live list rather than a news
        // list.
        assertTrue(shown(main, 1) instanceof LiveListFragment);
        NewsListFragment cloud = (NewsListFragment) shown(main, 4);
        assertEquals("云上", cloud.cateName);
        // The re-added cloud column lists cloud news, whose first entry is news 1009.
        assertEquals("1009", cloud.newsAdapter.getData().get(0).newsid);

        // A second main screen built from scratch shows the same five tabs, so the arrangement was
        // saved rather than held in memory only.
        MainActivity again = main();
        assertEquals(List.of("推荐", "直播", "图集", "视频", "云上"), tabs(again));
        again.newsFragment.getView().findViewById(R.id.mNewsTypeEditor).performClick();
        ChannelTagActivity reopened = (ChannelTagActivity) Screens.next(again);
        Screens.await(() -> reopened.channelTagView.getAddedChannels().size() == 5);
        // The reopened editor lists five added channels, the prompt and one other pool entry. The
        // still-dropped local channel follows at index 8.
        assertEquals(List.of("本地"), Screens.texts(reopened.channelTagView).subList(8, 9));
    }

    @Test
    public void aRenamedColumnKeepsTheUsersOrderAndANewColumnComesWithoutTheDroppedOnes() throws Exception {
        // A first run keeps the server's columns; the user's arrangement is what the channel screen saves.
        main();
        // The saved arrangement keeps four columns by cateid, drops the local and video ones, and
        // moves live to second place.
        String arrangement = "[{\"cateid\":1,\"catename\":\"推荐\",\"guidetype\":2},{\"cateid\":6,\"catename\":\"直播\",\"contenttype\":4},"
                + "{\"cateid\":4,\"catename\":\"图集\",\"contenttype\":1},{\"cateid\":3,\"catename\":\"云上\",\"isyun\":1}]";
        SecurePrefs.getDefault().putString2(CacheKeys.USER_COLUMN_LIST, arrangement);
        Store store = Backend.server().store();
        // The store row is edited in place, so the server answers with the changed column on the
        // next load.
        JSONObject atlas = store.find("columns", "cateid", 4);
        JSONObject sports = new JSONObject();
        sports.put("cateid", 8);
        sports.put("catename", "体育");
        sports.put("parentid", 0);
        try {
            atlas.put("catename", "图片");
            // Renaming a column keeps the user's order and shows the new name, so saved columns
            // are matched to server columns by cateid rather than by name.
            assertEquals(List.of("推荐", "直播", "图片", "云上"), tabs(main()));

            store.rows("columns").add(sports);
            // Once a column the user never saw appears, the tabs follow the server's order again,
            // without the two dropped columns, with the new column last.
            assertEquals(List.of("推荐", "云上", "图片", "直播", "体育"), tabs(main()));
        } finally {
            atlas.put("catename", "图集");
            store.rows("columns").remove(sports);
        }
    }
}
