/*
 * Checks live rooms against the backend store: the live list, a room's pinned and new host
 * speeches, posting and deleting a discussion, and the flowers a viewer holds, sends and earns
 * over time. Rooms are opened through the router or from the list. Every room wait covers the
 * discussion fragment, its presenter and its data, since those appear after the activity itself.
 * Tests that need a viewer log in first; the others run as a guest.
 */
package cmj.app_news.ui.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.evvovo.Backend;
import com.evvovo.Screens;
import com.xiaojinzi.component.impl.Router;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import backend.Store;
import cmj.app_news.R;
import cmj.baselibrary.data.result.GetLiveDiscussResult;
import cmj.baselibrary.data.result.GetLiveHostSpeakResult;

/** The live list, a live room's host speeches, its discussion (add, delete) and flowers. */
@RunWith(RobolectricTestRunner.class)
public class LiveDetailsTest {

    private Store store;

    @Before
    public void setUp() throws Exception {
        Screens.freshApp();
        store = Backend.server().store();
    }

    /**
     * Runs the clock 100 ms so the list lays out its rows first; findViewHolderForAdapterPosition
     * gives null for a row that is not bound, so the position must be on screen.
     */
    private static void tapRow(RecyclerView list, int position) {
        Screens.runFor(100);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /**
     * Depth-first search that returns the first TextView showing exactly the text, or null; the
     * loop condition checks for ViewGroup before each cast, so a leaf view just yields null.
     */
    private static View viewShowing(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = viewShowing(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * User 1's flower row for live 4001; get(0) throws if that row is not in the store.
     */
    private JSONObject flowers() {
        return store.where("liveflowers", Map.of("liveid", "4001", "userid", "1")).get(0);
    }

    private LiveDetailsActivity openRoom(String liveId) throws Exception {
        Router.with(RuntimeEnvironment.getApplication()).host("news").path("LiveDetailsVC").putString("liveid", liveId).forward();
        LiveDetailsActivity room = (LiveDetailsActivity) Screens.next(null);
        // Waits for the discussion fragment, its presenter and its data in that order, so no part
        // of the check runs on a null.
        Screens.await(() -> room.discussFragment != null && room.discussFragment.presenter != null
                && room.discussFragment.presenter.getDiscussData() != null);
        return room;
    }

    @Test
    public void fromTheListAViewerSendsAFlowerAndAddsAndDeletesADiscussion() throws Exception {
        Screens.logIn();
        Router.with(RuntimeEnvironment.getApplication()).host("news").path("livelist").forward();
        LiveListActivity list = (LiveListActivity) Screens.next(null);
        LiveListFragment rooms = (LiveListFragment) list.getSupportFragmentManager().findFragmentById(R.id.mContent);
        Screens.await(() -> rooms.adapter.getData().size() > 0);
        // The first listed room is 4001, the room whose flowers and discussions the rest of the
        // test reads.
        assertEquals("4001", rooms.adapter.getData().get(0).getLiveid());
        tapRow(rooms.recyclerView, 0);
        LiveDetailsActivity room = (LiveDetailsActivity) Screens.next(list);
        Screens.await(() -> room.discussFragment != null && room.discussFragment.presenter != null
                && room.discussFragment.presenter.getDiscussData() != null);

        // flowers: the room shows the viewer's flowers; sending one moves it to the room
        int mine = flowers().getIntValue("count");
        // The room's own flower total, which should gain what the viewer sends.
        int roomFlowers = store.find("lives", "liveid", "4001").getIntValue("flowers");
        assertEquals(String.valueOf(mine), room.flowersNum.getText().toString());
        room.flowerButton.performClick();
        // Sending moves one flower: with 3 held and 10 on the room, the viewer ends with 2 and the
        // room with 11.
        Screens.await(() -> room.flowersNum.getText().toString().equals(String.valueOf(mine - 1)));
        assertEquals(mine - 1, flowers().getIntValue("count"));
        assertEquals(roomFlowers + 1, store.find("lives", "liveid", "4001").getIntValue("flowers"));

        // a discussion: sent from the write dialog, it reaches the list through the poll
        String text = "IT展区的企业还在招人吗？" + System.nanoTime();
        room.showCommentDialog();
        // The comment dialog goes through the framework fragment manager, so pending transactions
        // are run to attach it before its views are read.
        room.getFragmentManager().executePendingTransactions();
        room.commentDialog.editText.setText(text);
        room.commentDialog.getView().findViewById(R.id.mSend).performClick();
        Screens.await(() -> store.find("livediscuss", "speakcontent", text) != null);
        // Five seconds of clock let the room's poll fetch the discussion; the new one is expected
        // at the head of the list.
        Screens.runFor(5000);
        LiveDiscussFragment discuss = room.discussFragment;
        Screens.await(() -> discuss.adapter.getData().size() > 0
                && text.equals(discuss.adapter.getData().get(0).getSpeakcontent()));

        // deleting it (own) removes it from the server and the list
        tapRow(discuss.recyclerView, 0);
        room.getFragmentManager().executePendingTransactions();
        viewShowing(discuss.moreDialog.getView(), "删除").performClick();
        // The delete must clear both the store row and the list entry.
        Screens.await(() -> store.find("livediscuss", "speakcontent", text) == null);
        Screens.await(() -> discuss.adapter.getData().stream().noneMatch(d -> text.equals(d.getSpeakcontent())));
    }

    @Test
    public void thePinnedHostSpeechStaysFirstAndNewOnesComeInBelowIt() throws Exception {
        LiveDetailsActivity room = openRoom("4001");
        LiveDetailsFragment host = room.detailsFragment;
        Screens.await(() -> host.adapter.getData().size() > 1);
        assertEquals(1, host.adapter.getData().get(0).getIstop());

        // An ordered JSONObject keeps its fields in insertion order.
        JSONObject speech = new JSONObject(true);
        speech.put("liveid", "4001");
        speech.put("istop", 0);
        speech.put("locke", "主持人小林");
        speech.put("speakcontent", "招聘会下午场即将开始");
        // A late speaktime makes it the newest speech, which should still sit below the pinned
        // one.
        speech.put("speaktime", "2030-01-01 00:00:00");
        // store.add fills in the speakid key, which the finally block uses to remove the speech.
        store.add("livehostspeak", "speakid", speech);
        try {
            Screens.runFor(5000);
            // After the poll, the new speech is second and the pinned speech stays first.
            Screens.await(() -> "招聘会下午场即将开始".equals(host.adapter.getData().get(1).getSpeakcontent()));
            GetLiveHostSpeakResult first = host.adapter.getData().get(0);
            assertEquals(1, first.getIstop());
        } finally {
            // Removed even on failure, so other tests see only the seeded speeches.
            store.remove("livehostspeak", "speakid", speech.get("speakid"));
        }
    }

    @Test
    public void aViewerOnlyDeletesHisOwnAndEarnsAFlowerEveryFiveMinutes() throws Exception {
        Screens.logIn();
        LiveDetailsActivity room = openRoom("4001");
        LiveDiscussFragment discuss = room.discussFragment;
        // Each loop pass overwrites these, so they end as the last own and the last other
        // discussion; -1 means none was found.
        int own = -1;
        int other = -1;
        for (int i = 0; i < discuss.adapter.getData().size(); i++) {
            GetLiveDiscussResult item = discuss.adapter.getData().get(i);
            if ("1".equals(item.getUserid())) own = i; else other = i;
        }
        tapRow(discuss.recyclerView, other);
        room.getFragmentManager().executePendingTransactions();
        View menu = discuss.moreDialog.getView();
        // On someone else's discussion the delete entry is hidden.
        assertEquals(View.GONE, viewShowing(menu, "删除").getVisibility());
        discuss.moreDialog.dismiss();
        // The dialog is dismissed and given time to go before the own row is tapped.
        Screens.runFor(300);
        tapRow(discuss.recyclerView, own);
        room.getFragmentManager().executePendingTransactions();
        assertEquals(View.VISIBLE, viewShowing(discuss.moreDialog.getView(), "删除").getVisibility());
        // On one's own discussion delete shows and report is hidden.
        assertEquals(View.GONE, viewShowing(discuss.moreDialog.getView(), "举报").getVisibility());

        int mine = flowers().getIntValue("count");
        // Runs five minutes and one second of clock, just past one earning period, so exactly one
        // flower should be added.
        Screens.runFor(1000 * 60 * 5 + 1000);
        Screens.await(() -> flowers().getIntValue("count") == mine + 1);
        Screens.await(() -> room.flowersNum.getText().toString().equals(String.valueOf(mine + 1)));
    }

    @Test
    public void aLiveNotBegunShowsItsBannerAndStartTimeAndNoFlowersForAGuest() throws Exception {
        // Room 4002 has not begun and nobody is logged in.
        LiveDetailsActivity room = openRoom("4002");
        assertEquals(View.VISIBLE, room.banner.getVisibility());
        assertEquals(View.GONE, room.videoPlayer.getVisibility());
        assertEquals("本次直播将于06.10 08:30开始", room.stateText.getText().toString());
        // A guest cannot send flowers and sees no earning timer.
        assertFalse(room.flowerButton.isEnabled());
        assertTrue(room.flowerTime.getText().toString().isEmpty());
    }
}
