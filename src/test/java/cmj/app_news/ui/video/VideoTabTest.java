/*
 * Checks the video tab on the main screen. Whether the tab appears depends on the version answer
 * the splash fetches, and once shown, its three-row list can play a row's video in place. start
 * waits for the splash to set the tab switch and to finish, then returns the main screen; videoTab
 * selects the tab and waits for the list. setUp collects every MediaPlayer the app creates.
 * playable registers a URL with ShadowMediaPlayer and must run before the play button is tapped.
 * The last test edits the shared version row and restores it in a finally block.
 */
package cmj.app_news.ui.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.evvovo.Backend;
import com.evvovo.Screens;
import com.evvovo.ui.MainActivity;
import com.evvovo.ui.SplashActivity;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.xiaojinzi.component.impl.Router;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

import app.util.AppUtils;
import app.util.DensityUtil;
import app.util.SecurePrefs;
import cmj.app_news.R;
import cmj.baselibrary.data.result.GetVideoListDataResult;

/** The video tab (shown as the version message allows), its list, playing a row's video. */
@RunWith(RobolectricTestRunner.class)
public class VideoTabTest {

    /**
     * Players in creation order. The last one is the player the latest play started.
     */
    private final List<MediaPlayer> players = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        Screens.freshApp();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
    }

    /**
     * Starts the app as on a later run: the splash asks the version (the tab's switch starts at the
     * other value, so its answer is seen to set it), then opens the main screen.
     */
    private MainActivity start(boolean videoTab) throws Exception {
        SecurePrefs.getDefault().putInt("versionCode", DensityUtil.getVersionCode(RuntimeEnvironment.getApplication()));
        // Set to the opposite of the expected value, so the wait below passes only once the
        // splash's answer writes it. For example, start(true) sets false here and waits for true.
        AppUtils.getApp().setOtherLoginAble(!videoTab);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Screens.await(() -> AppUtils.getApp().isOtherLoginAble() == videoTab);
        // the splash's count-down starts again when its ad arrives: run it until the splash goes on
        Screens.await(() -> {
            // Each poll first moves the clock 500 ms, so the splash's count-down keeps running
            // while the wait lasts.
            Screens.runFor(500);
            return splash.isFinishing();
        });
        return (MainActivity) Screens.next(splash);
    }

    private VideoListFragment videoTab(MainActivity main) throws Exception {
        // Tab 1 is the video tab. Its list is a child fragment tagged VideoListFragment, inside
        // the fragment under videoFragmentTag.
        main.bottomNavigationBar.selectTab(1);
        Screens.runFor(500);
        VideoListFragment list = (VideoListFragment) main.getSupportFragmentManager().findFragmentByTag(main.videoFragmentTag)
                .getChildFragmentManager().findFragmentByTag("VideoListFragment");
        // Three rows; the tests below expect the small-video row at index 2.
        Screens.await(() -> list.adapter.getData().size() == 3);
        return list;
    }

    private static void playable(String url) {
        // 95000 ms long, with a 100 ms preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(url), null),
                new ShadowMediaPlayer.MediaInfo(95000, 100));
    }

    @Test
    public void theVideoTabListsTheVideosAndPlaysARowInThePlayer() throws Exception {
        MainActivity main = start(true);
        // Five fragments with the video tab in. The version-closed test expects four.
        assertEquals(5, main.fragments.size());
        VideoListFragment list = videoTab(main);

        List<GetVideoListDataResult> rows = list.adapter.getData();
        assertEquals("老街改造后焕新亮相", rows.get(0).getTitle());
        // Item type 1 with two entries in tvideolist marks row 2 as the small-video row.
        assertEquals(1, rows.get(2).getItemType());
        assertEquals(2, rows.get(2).getTvideolist().size());
        RecyclerView recycler = list.getView().findViewById(R.id.mRecyclerView);
        // The click count shows with its suffix character appended.
        assertTrue(Screens.texts(recycler).contains(rows.get(0).getClicknum() + "阅"));

        String url = rows.get(0).getVideourl();
        playable(url);
        // list_item_btn on row 0 starts the inline player. The 500 ms run lets it prepare.
        recycler.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.list_item_btn).performClick();
        Screens.runFor(500);

        // Play position 0 is the helper's record of the playing row. Its player must be the first
        // child of that row's layoutContainer.
        assertEquals(0, list.videoHelper.getPlayPosition());
        ViewGroup container = recycler.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.layoutContainer);
        assertTrue(container.getChildAt(0) instanceof StandardGSYVideoPlayer);
        MediaPlayer player = players.get(players.size() - 1);
        assertEquals(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(url), null), shadowOf(player).getDataSource());
        assertTrue(player.isPlaying());
    }

    @Test
    public void aRefreshStopsThePlayingRowAndLoadsTheFirstPageAgain() throws Exception {
        // Uses the standalone video-module route rather than the main screen.
        Router.with(RuntimeEnvironment.getApplication()).host("news").path("video_module").forward();
        VideoActivity screen = (VideoActivity) Screens.next(null);
        VideoListFragment list = (VideoListFragment) screen.pagerAdapter.getItem(0);
        Screens.await(() -> list.adapter != null && list.adapter.getData().size() == 3);
        RecyclerView recycler = list.getView().findViewById(R.id.mRecyclerView);
        // Row 1's URL is registered before its play button is tapped.
        playable(list.adapter.getData().get(1).getVideourl());
        recycler.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.list_item_btn).performClick();
        Screens.runFor(500);
        MediaPlayer player = players.get(players.size() - 1);
        assertTrue(player.isPlaying());

        list.refreshLayout.autoRefresh();
        // The wait ends once the refresh layout stops refreshing.
        Screens.await(() -> !list.refreshLayout.isRefreshing());

        // After the refresh, play position -1 means nothing is playing, page is back to 1, there
        // are three rows, and row 1's play button is visible again.
        assertEquals(-1, list.videoHelper.getPlayPosition());
        assertEquals(1, list.page);
        assertEquals(3, list.adapter.getData().size());
        assertEquals(View.VISIBLE, recycler.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.list_item_btn).getVisibility());
    }

    @Test
    public void theVideoTabStaysOutWhenTheVersionMessageClosesIt() throws Exception {
        JSONObject version = Backend.server().store().rows("version").get(0);
        // The clone lets finally put the original values back even when an assertion fails.
        JSONObject saved = (JSONObject) version.clone();
        version.put("versions", "0");
        // Versions "0" and openotherlogin 0 are the answer this test expects to keep the tab out.
        // start(false) then waits for the switch to read false.
        version.put("openotherlogin", 0);
        try {
            MainActivity main = start(false);
            assertEquals(4, main.fragments.size());
            // Four fragments, and none of them a VideoFragment.
            assertFalse(main.fragments.stream().anyMatch(fragment -> fragment instanceof VideoFragment));
        } finally {
            version.putAll(saved);
        }
    }
}
