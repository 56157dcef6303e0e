/*
 * Tests the service square on two paths. As the main screen's service tab, a service tap must open
 * WebActivity with that service's page. As its own screen on the square/square route, a refresh
 * must show groups newly added to the backend and skip groups that have no services. Each row of
 * the outer RecyclerView is a group and holds an inner RecyclerView of services. The second test
 * edits the backend's services rows in place and restores a saved copy in finally.
 */
package cmj.app_square;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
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

import cmj.app_square.adapter.ServiceAdapter;
import cmj.baselibrary.data.result.GetServiceBean;
import cmj.baselibrary.data.result.WebMessage;
import cmj.baselibrary.weight.refreshlayout.RefreshLayout;

/** The service square (the main screen's service tab, route square/square). */
@RunWith(RobolectricTestRunner.class)
public class SquareFragmentTest {

    @Before
    public void setUp() throws Exception {
        Screens.freshApp();
    }

    @Test
    public void theServiceTabShowsTheGroupsAndOpensAServiceInTheWebPage() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Picks the tab by squareFragment's index in fragments, not by a fixed number.
        main.bottomNavigationBar.selectTab(main.fragments.indexOf(main.squareFragment));
        // Waits for a group name to show before reading the lists.
        Screens.await(() -> Screens.texts(main.squareFragment.getView()).contains("政务办事"));
        assertTrue(Screens.texts(main.squareFragment.getView()).containsAll(List.of("服务", "便民服务", "生活缴费")));

        RecyclerView groups = main.squareFragment.getView().findViewById(R.id.mRecyclerView);
        // Outer position 1 is a group, and its inner position 2 is the service whose page is
        // checked below.
        RecyclerView services = groups.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.mRecyclerView);
        services.findViewHolderForAdapterPosition(2).itemView.performClick();

        // Reads the next intent the application started, without running that activity.
        Intent web = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        WebMessage message = web.getParcelableExtra("message", WebMessage.class);
        assertEquals(Backend.server().url() + "files/service-gas.html", message.getUrl());
        // The WebMessage extra must carry the page URL on the test server and ask for the header.
        assertTrue(message.isShowHead());
    }

    @Test
    public void aRefreshShowsTheNewGroupsAndLeavesOutGroupsWithoutServices() throws Exception {
        List<JSONObject> services = Backend.server().store().rows("services");
        // A copy of the original rows, put back in finally.
        List<JSONObject> seed = new ArrayList<>(services);
        Router.with(RuntimeEnvironment.getApplication()).host("square").path("square").forward();
        Activity screen = Screens.next(null);
        ServiceAdapter groups = (ServiceAdapter) ((RecyclerView) screen.findViewById(R.id.mRecyclerView)).getAdapter();
        Screens.await(() -> groups.getData().size() == 3);
        try {
            // Two empty groups go in at 1 and 2: one with an empty pluglist and one with no
            // pluglist at all. Neither may show.
            services.add(1, JSON.parseObject("{\"cname\":\"空分组一\",\"pluglist\":[]}"));
            services.add(2, JSON.parseObject("{\"cname\":\"空分组二\"}"));
            // A JSON round trip gives a separate copy of the first group. Renamed and appended
            // last, it must show at the end.
            JSONObject added = JSON.parseObject(services.get(0).toJSONString());
            added.put("cname", "医疗服务");
            services.add(added);

            ((RefreshLayout) screen.findViewById(R.id.mRefreshLayout)).autoRefresh();
            // Three seed groups plus the one copy give the four names expected, in store order,
            // with the empty groups left out.
            Screens.await(() -> groups.getData().size() != 3);
            List<String> names = new ArrayList<>();
            for (GetServiceBean group : groups.getData()) {
                names.add(group.getCname());
            }
            assertEquals(List.of("便民服务", "生活缴费", "政务办事", "医疗服务"), names);
        } finally {
            services.clear();
            services.addAll(seed);
        }
    }
}
