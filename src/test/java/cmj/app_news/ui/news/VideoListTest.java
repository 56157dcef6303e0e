/*
 * Tests two parts of the news tab, each hosted in a bare FragmentActivity. The first builds a
 * one-page NewsViewPagerAdapter from a column of contenttype 2, and the cast checks that the
 * adapter gives a VideoListFragment for it. That test plays the video in row 1 and then taps the
 * row, which opens the video details. The second attaches a BottomPlaceView fed with two places.
 * It checks that tapping the tip reveals the pager, that the title follows the page, and which
 * slots start activities.
 */
package cmj.app_news.ui.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.evvovo.Screens;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import cmj.app_news.R;
import cmj.app_news.adapter.NewsViewPagerAdapter;
import cmj.app_news.weight.BottomPlaceView;
import cmj.baselibrary.data.result.GetNextcolumnListResult;
import cmj.baselibrary.data.result.HomePageBottomPlaceResult;

/** The video column of the news tab, playing in its rows, and the bottom places. */
@RunWith(RobolectricTestRunner.class)
public class VideoListTest {

    @Before
    public void setUp() throws Exception {
        Screens.freshApp();
    }

    @Test
    public void theVideoColumnPlaysInItsRowAndOpensTheDetails() throws Exception {
        // setup() moves the host through create, start and resume, so the fragment transaction
        // below can commit at once.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NewsViewPagerAdapter pages = new NewsViewPagerAdapter(host.getSupportFragmentManager());
        // The column is parsed from JSON into the same result type the app receives; contenttype 2
        // is what decides the fragment type.
        pages.setData(List.of(JSONObject.parseObject(
                "{\"cateid\":5,\"catename\":\"视频\",\"contenttype\":2,\"guidetype\":1}", GetNextcolumnListResult.class)));
        VideoListFragment videos = (VideoListFragment) pages.getItem(0);
        // commitNow attaches the fragment synchronously, so its views and loading start before the
        // wait.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, videos).commitNow();
        // At least two rows are needed because the row under test sits at adapter position 1.
        Screens.await(() -> videos.adapter.getData().size() > 1);
        Screens.runFor(300);
        // The 300 ms lets the RecyclerView lay out; before layout findViewHolderForAdapterPosition
        // returns null.
        View row = videos.recyclerView.findViewHolderForAdapterPosition(1).itemView;
        assertTrue(Screens.texts(row).contains("航拍：跨江大桥成功合龙"));

        row.findViewById(R.id.list_item_btn).performClick();
        Screens.runFor(300);
        // The play button records its row as the helper's play position, here 1.
        assertEquals(1, videos.videoHelper.getPlayPosition());
        ViewGroup container = videos.recyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.layoutContainer);
        assertTrue(container.getChildAt(0) instanceof StandardGSYVideoPlayer);

        // A tap on the row itself, not on its play button, opens the details with the video id as
        // "vid"; the class is compared by name.
        videos.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent details = shadowOf(host).getNextStartedActivity();
        assertEquals("cmj.app_news.ui.video.VideoDetailsActivity", details.getComponent().getClassName());
        assertEquals("3002", details.getStringExtra("vid"));
    }

    @Test
    public void theBottomPlacesPageThroughPlacesOfUpToThreeNews() throws Exception {
        // no screen of the app holds a BottomPlaceView yet: it is set up here as a layout would
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The view is built in code and then attached with setContentView, so it has a window
        // before setData runs.
        BottomPlaceView places = new BottomPlaceView(host);
        host.setContentView(places);
        // Page 0 has two news, the second a linktype 8 entry with connectid 1, and page 1 has one;
        // setData takes the fragment manager for its pager pages.
        places.setData(JSONObject.parseArray("[{\"title\":\"身边\",\"newsdata\":[{\"newsid\":\"1001\",\"title\":\"公园开园\",\"linktype\":0},"
                + "{\"newsid\":\"1007\",\"title\":\"城市更新进行时\",\"linktype\":8,\"connectid\":\"1\"}]},"
                + "{\"title\":\"赛事\",\"newsdata\":[{\"newsid\":\"1004\",\"title\":\"马拉松开跑\",\"linktype\":0}]}]",
                HomePageBottomPlaceResult.class), host.getSupportFragmentManager());
        // The pager is hidden until the tip is tapped; the assertions check it becomes VISIBLE and
        // shows page 0's title and news.
        places.bottomTipLayout.performClick();
        Screens.runFor(300);
        assertEquals(View.VISIBLE, places.viewPager.getVisibility());
        assertTrue(Screens.texts(places).containsAll(List.of("身边", "公园开园", "城市更新进行时")));

        // Moving to page 1 changes the title view to that page's place title.
        places.viewPager.setCurrentItem(1);
        Screens.runFor(300);
        assertEquals("赛事", places.titleView.getText().toString());
        // a slot with no news opens nothing; a special topic's slot opens the topic
        page(places, 1).findViewById(R.id.itemLayout1).performClick();
        assertNull(shadowOf(host).getNextStartedActivity());
        page(places, 0).findViewById(R.id.itemLayout1).performClick();
        Intent special = shadowOf(host).getNextStartedActivity();
        assertEquals(SpecialTopicActivity.class.getName(), special.getComponent().getClassName());
        assertEquals("1", special.getStringExtra("id"));
    }

    private static View page(BottomPlaceView places, int position) {
        // instantiateItem gives the fragment the pager adapter holds for that position, and the
        // page's slots are looked up in its view.
        return ((Fragment) places.pagerAdapter.instantiateItem(places.viewPager, position)).getView();
    }
}
