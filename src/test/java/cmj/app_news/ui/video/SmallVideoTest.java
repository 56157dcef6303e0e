/*
 * Drives the small-video screens under Robolectric against the test backend: the list opened from
 * the video list's third row, the details screen that plays a looping video, and the support on
 * that video, which counts only once. Each test starts from Screens.freshApp. setUp then registers
 * a ShadowMediaPlayer create listener, so every MediaPlayer the app builds lands in players and a
 * test can check the newest one's data source and state. A file plays only if its MediaInfo is
 * registered with ShadowMediaPlayer before the details screen opens. The support count is read
 * straight from the backend store to see what the server recorded.
 */
package cmj.app_news.ui.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;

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
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

import cmj.app_news.R;

/** Small videos: the list (from the video list's small-video row), details that play, support. */
@RunWith(RobolectricTestRunner.class)
public class SmallVideoTest {

    /**
     * Every MediaPlayer built during a test, in creation order. The last entry is the one the
     * latest screen made, and an empty list means no player was created at all.
     */
    private final List<MediaPlayer> players = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        Screens.freshApp();
        // Registered after freshApp in each test, so players holds only this test's players.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
    }

    /** The video list's row of small videos. */
    private View smallRow() throws Exception {
        Router.with(RuntimeEnvironment.getApplication()).host("news").path("video_module").forward();
        VideoActivity screen = (VideoActivity) Screens.next(null);
        VideoListFragment list = (VideoListFragment) screen.pagerAdapter.getItem(0);
        // Both the adapter and its three rows must exist before the row at position 2 can be
        // reached.
        Screens.await(() -> list.adapter != null && list.adapter.getData().size() == 3);
        RecyclerView recycler = list.getView().findViewById(R.id.mRecyclerView);
        // Without the scroll and the 200 ms run, findViewHolderForAdapterPosition can return null
        // for a row that was never laid out.
        recycler.scrollToPosition(2);
        Screens.runFor(200);
        return recycler.findViewHolderForAdapterPosition(2).itemView;
    }

    private static DataSource source(String url) {
        // The same call builds the key at registration and at assertion, so equal URLs give equal
        // DataSource keys.
        return DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(url), null);
    }

    @Test
    public void theSmallVideosOpenFromTheListPlayOnALoopAndTakeOneSupport() throws Exception {
        String url = Backend.server().url() + "files/video3004.mp4";
        // Marks video 3004's file as playable: 30000 ms long with a 100 ms preparation delay.
        ShadowMediaPlayer.addMediaInfo(source(url), new ShadowMediaPlayer.MediaInfo(30000, 100));
        smallRow().findViewById(R.id.mMore).performClick();
        SmallVideoListActivity smalls = (SmallVideoListActivity) Screens.next(null);
        Screens.await(() -> smalls.adapter.getData().size() == 2);
        // The list must hold two videos, with 3004 second, so grid position 1 below is that video.
        assertEquals("3004", smalls.adapter.getData().get(1).getVid());

        RecyclerView grid = smalls.findViewById(R.id.mRecyclerView);
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        SmallVideoDetailsActivity details = (SmallVideoDetailsActivity) Screens.next(smalls);
        Screens.await(() -> details.presenter.getData() != null);
        // The 500 ms run covers the 100 ms preparation, so by the asserts the player has started.
        Screens.runFor(500);
        assertEquals("萌宠运动会笑料百出", details.titleView.getText().toString());
        MediaPlayer player = players.get(players.size() - 1);
        assertEquals(source(url), shadowOf(player).getDataSource());
        assertTrue(player.isPlaying());
        assertTrue(player.isLooping());

        // This is the store's own row, so reading supportnum before and after shows what the
        // server counted.
        JSONObject video = Backend.server().store().find("videos", "vid", "3004");
        int supports = video.getIntValue("supportnum");
        details.supportButton.performClick();
        Screens.await(() -> details.supported);
        assertEquals(supports + 1, video.getIntValue("supportnum"));
        details.supportButton.performClick();
        Screens.settle();
        // A second tap must not count again: a count of 12 becomes 13 on the first tap and is
        // still 13 here.
        assertEquals(supports + 1, video.getIntValue("supportnum"));
    }

    @Test
    public void eachSlotOfTheSmallRowOpensItsOwnVideo() throws Exception {
        View row = smallRow();
        row.findViewById(R.id.mLeft).performClick();
        assertEquals("3003", Screens.next(null).getIntent().getStringExtra("vid"));
        Screens.runFor(1100);
        row.findViewById(R.id.mRight).performClick();
        assertEquals("3004", Screens.next(null).getIntent().getStringExtra("vid"));
    }

    @Test
    public void aVideoTheServerDoesNotKnowShowsNothingAndKeepsItsSupportOff() throws Exception {
        // Opens details by route with vid 9999, which the assertions treat as unknown: no data,
        // support stays off, and no MediaPlayer is ever built.
        Router.with(RuntimeEnvironment.getApplication()).host("news").path("SmallVideoDetails").putString("vid", "9999").forward();
        SmallVideoDetailsActivity details = (SmallVideoDetailsActivity) Screens.next(null);
        // The tap comes before any data loads, and support must still be off afterwards.
        details.supportButton.performClick();
        Screens.settle();
        Screens.runFor(500);
        assertNull(details.presenter.getData());
        assertFalse(details.supported);
        assertTrue(players.isEmpty());
    }
}
