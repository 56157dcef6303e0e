/*
 * Tests the activity list both on the main screen's activities tab and on its own route. Each row
 * must show the activity's name, state and dates. A row with a page opens WebActivity at that
 * page's URL, and a row with a scheme path opens the app screen it names. The paging test appends
 * ten copies to the backend's actives rows and puts the original rows back in finally.
 */
package cmj.app_square.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evvovo.Backend;
import com.evvovo.Screens;
import com.evvovo.ui.MainActivity;
import com.evvovo.ui.WebActivity;
import com.xiaojinzi.component.impl.Router;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

import cmj.app_square.R;
import cmj.app_square.adapter.ActiveListAdapter;
import cmj.baselibrary.data.result.WebMessage;

/** The activities (the main screen's activities tab, route square/activelist). */
@RunWith(RobolectricTestRunner.class)
public class ActiveListTest {

    @Before
    public void setUp() throws Exception {
        Screens.freshApp();
    }

    @Test
    public void theActivitiesTabShowsEachActivityWithItsStateAndOpensItsPage() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Picks the tab by activeFragment's index in fragments.
        main.bottomNavigationBar.selectTab(main.fragments.indexOf(main.activeFragment));
        RecyclerView rows = main.activeFragment.getView().findViewById(R.id.mRecyclerView);
        // Waits for at least three rows, then runs 100 ms so they are bound before their texts are
        // read.
        Screens.await(() -> rows.getAdapter().getItemCount() >= 3);
        Screens.runFor(100);
        assertTrue(Screens.texts(rows).containsAll(List.of("“我的城市我的家”摄影大赛", "进行中",
                "活动时间: 2024.05.01-2030.12.31", "端午包粽子亲子活动", "未开始")));
        // The third activity's state is read from the adapter data.
        assertEquals("已结束", ((ActiveListAdapter) rows.getAdapter()).getData().get(2).getActivestate());

        // Row 1 must open the second activity's page in WebActivity.
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent web = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(Backend.server().url() + "files/active2.html", web.getParcelableExtra("message", WebMessage.class).getUrl());
    }

    @Test
    public void theListPagesOnAndAnActivityWithASchemePathOpensTheAppScreen() throws Exception {
        List<JSONObject> actives = Backend.server().store().rows("actives");
        // The original rows, put back in finally.
        List<JSONObject> seed = new ArrayList<>(actives);
        try {
            for (int i = 0; i < 10; i++) {
                // A JSON round trip copies the first activity, so the seed row is never changed.
                JSONObject row = JSON.parseObject(actives.get(0).toJSONString());
                row.put("name", "活动" + i);
                row.put("schemepath", "xywb://square/shakehome");
                actives.add(row);
            }
            Router.with(RuntimeEnvironment.getApplication()).host("square").path("activelist").forward();
            ActiveListActivity list = (ActiveListActivity) Screens.next(null);
            // The first page holds 10 rows.
            Screens.await(() -> list.adapter.getData().size() == 10);
            list.recyclerView.scrollToPosition(10);
            // Scrolling to position 10 loads the next page, for 16 rows in all, and the last copy
            // added, named with index 9, ends at index 15.
            Screens.await(() -> list.adapter.getData().size() == 16);
            assertEquals("活动9", list.adapter.getData().get(15).getName());

            list.recyclerView.scrollToPosition(15);
            Screens.runFor(100);
            // That copy's scheme path must open LotteryListActivity instead of a web page.
            list.recyclerView.findViewHolderForAdapterPosition(15).itemView.performClick();
            assertTrue(Screens.next(list) instanceof LotteryListActivity);
        } finally {
            actives.clear();
            actives.addAll(seed);
        }
    }
}
