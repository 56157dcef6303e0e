/*
 * Tests the collected-news list and the browse history against the backend Store. setUp copies the
 * collects rows and tearDown puts that copy back, because the uncollect tests delete rows on the
 * server and the next test must again start with the two seeded collections of user "1". Each test
 * routes to its screen and waits for the list to load. It then acts on rows and checks both the
 * adapter data and the store.
 */
package cmj.app_mine.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.evvovo.Backend;
import com.evvovo.Screens;
import com.evvovo.ShadowPlatformToast;
import com.xiaojinzi.component.impl.Router;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.Store;
import cmj.app_news.ui.news.NewsDeatailsActivity;
import cmj.baselibrary.data.result.GetScanHistoryResult;

/** The news collections (route usercollect) with batch uncollect, the browse history (route userhistory). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPlatformToast.class)
public class CollectTest {

    private Store store;
    /**
     * A snapshot taken before each test. It is a new list because the screens' deletes change the
     * live rows list in place.
     */
    private List<JSONObject> seed;

    @Before
    public void setUp() throws Exception {
        Screens.freshApp();
        Screens.logIn();
        store = Backend.server().store();
        seed = new ArrayList<>(store.rows("collects"));
    }

    @After
    public void tearDown() {
        // Clears and refills the same list object instead of replacing it, so the store goes on
        // holding its own list.
        store.rows("collects").clear();
        store.rows("collects").addAll(seed);
    }


    @Test
    public void theCollectedNewsAreListedAndTheSelectedOnesUncollected() throws Exception {
        Router.with(RuntimeEnvironment.getApplication()).host("mine").path("usercollect").forward();
        UserCollectActivity collect = (UserCollectActivity) Screens.next(null);
        NewsCollectFragment news = collect.newsFragment;
        Screens.await(() -> news.adapter.getData().size() == 2);
        assertTrue(Screens.texts(news.recyclerView).containsAll(List.of(
                "滨江口袋公园周末开园 市民家门口多了好去处", "关于端午节期间公交线路临时调整的公告")));

        // The head's right text enters edit mode, which shows the bottom bar. Deleting with
        // nothing selected must only toast and must leave both rows on the server.
        collect.topHead.findViewById(cmj.baselibrary.R.id.mRightTextView).performClick();
        assertEquals(View.VISIBLE, collect.bottomLayout.getVisibility());
        collect.clearOtherView.performClick();
        Screens.runFor(100);
        assertEquals("请选择收藏的新闻", ShadowToast.getTextOfLatestToast());
        assertEquals(2, store.where("collects", Map.of("userid", "1")).size());

        // Remembers the first row's news id, then selects that row. The delete label then carries
        // the selection count, so one selected row reads 删除(1).
        String first = news.adapter.getData().get(0).getNewsid();
        Screens.row(news.recyclerView, 0).performClick();
        assertEquals("删除(1)", collect.clearOtherView.getText().toString());
        collect.clearOtherView.performClick();
        Screens.await(() -> news.adapter.getData().size() == 1);
        List<JSONObject> left = store.where("collects", Map.of("userid", "1"));
        assertEquals(1, left.size());
        // The row left on the server must be the other news item; the store keeps a collect's news
        // id under connid.
        assertTrue(!first.equals(left.get(0).getString("connid")));
    }

    @Test
    public void clearingAllEmptiesTheListAndASecondClearSendsNothing() throws Exception {
        Router.with(RuntimeEnvironment.getApplication()).host("mine").path("usercollect").forward();
        UserCollectActivity collect = (UserCollectActivity) Screens.next(null);
        NewsCollectFragment news = collect.newsFragment;
        Screens.await(() -> news.adapter.getData().size() == 2);
        collect.topHead.findViewById(cmj.baselibrary.R.id.mRightTextView).performClick();
        // In edit mode, clear all removes every collect the user has. The second press, made on an
        // empty list, must leave the list empty after runFor has given any reply time to arrive.
        collect.findViewById(cmj.app_mine.R.id.mClearAll).performClick();
        Screens.await(() -> news.adapter.getData().isEmpty());
        assertTrue(store.where("collects", Map.of("userid", "1")).isEmpty());

        collect.findViewById(cmj.app_mine.R.id.mClearAll).performClick();
        Screens.runFor(100);
        assertTrue(news.adapter.getData().isEmpty());
    }

    @Test
    public void theBrowseHistoryShowsEachDayAndOpensTheNews() throws Exception {
        Router.with(RuntimeEnvironment.getApplication()).host("mine").path("userhistory").forward();
        UserHistoryActivity history = (UserHistoryActivity) Screens.next(null);
        ScanHistoryFragment scans = (ScanHistoryFragment) history.adapter.getItem(0);
        // The list holds five items, mixing day headers of TIP_TYPE with news rows, and the first
        // item is a header. Each header's text shows the day and how many news items were read
        // that day.
        Screens.await(() -> scans.adapter.getData().size() == 5);
        GetScanHistoryResult day = scans.adapter.getData().get(0);
        assertEquals(GetScanHistoryResult.TIP_TYPE, day.getItemType());
        assertTrue(Screens.texts(scans.recyclerView).containsAll(List.of("2026-12-12  阅读了2条新闻",
                "我市新增5条公交线路 覆盖城郊12个社区", "2026-12-11  阅读了1条新闻")));

        // Row 1 is the first news item under the first header, and tapping it opens the details
        // screen with that news id.
        Screens.row(scans.recyclerView, 1).performClick();
        NewsDeatailsActivity details = (NewsDeatailsActivity) Screens.next(history);
        assertEquals("1003", details.getIntent().getStringExtra("newsid"));
    }
}
