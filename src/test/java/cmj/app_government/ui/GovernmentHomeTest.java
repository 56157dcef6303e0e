/*
 * Drives the government home screen under Robolectric against the in-process backend, for a
 * signed-in reader, for a guest, and for the standalone FoldView widget. open routes to
 * governmentA, takes the activity that started and pulls the home fragment out of its container.
 * tab then finds a child fragment of a given type; other test classes reuse both helpers. Tests
 * switch the view pager, wait for adapters to fill and then check the store. The store is shared
 * between tests, so the signed-in test puts back the follow rows and the subscriber count it
 * changed.
 */
package cmj.app_government.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.evvovo.Backend;
import com.evvovo.Screens;
import com.xiaojinzi.component.impl.Router;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import backend.Store;
import cmj.app_government.R;
import cmj.app_government.ui.fragment.HomeInfoFragment;
import cmj.app_government.ui.fragment.HomeInstitutionFragment;
import cmj.app_government.ui.fragment.HomePersonFragment;
import cmj.app_government.ui.ins.InstitutionsTest;
import cmj.app_government.weight.FoldView;

/** The government home (route governmentA) with its persons, information and institutions tabs. */
@RunWith(RobolectricTestRunner.class)
public class GovernmentHomeTest {

    @Before
    public void setUp() throws Exception {
        // Gives each test a reset app and a signed-out session.
        Screens.freshApp();
    }

    /**
     * Screens.next(null) returns the activity the route started. That activity is cast to
     * GovernmentActivity, and the home fragment is looked up by its container id.
     */
    public static GovernmentFragment open() throws Exception {
        Router.with(RuntimeEnvironment.getApplication()).host("government").path("governmentA").forward();
        Activity home = Screens.next(null);
        return (GovernmentFragment) ((GovernmentActivity) home).getSupportFragmentManager().findFragmentById(R.id.govern_home_fragment);
    }

    /**
     * Takes the first child fragment of the requested type. It throws an AssertionError naming the
     * type if no such page has been created yet.
     */
    public static <T extends Fragment> T tab(GovernmentFragment home, Class<T> type) {
        for (Fragment f : home.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void aSignedInReaderSeesChosenAndFollowedInformationAndFollowsARecommendedInstitution() throws Exception {
        Screens.logIn();
        Store store = Backend.server().store();
        GovernmentFragment home = open();
        // Page 1 is the information tab. It is selected before tab looks up its fragment.
        home.viewPager.setCurrentItem(1);
        HomeInfoFragment info = tab(home, HomeInfoFragment.class);
        // A signed-in reader gets 6 items, against the guest's 4, with 3 recommended institutions
        // in the head row either way.
        Screens.await(() -> info.adapter.getData().size() == 6 && info.headAdapter.getData().size() == 3);
        assertTrue(info.adapter.getData().get(0).isRecommendItem());
        // Item 4 is the first followed item, not a recommended one.
        assertEquals("12路公交线路调整公告", info.adapter.getData().get(4).getTitle());
        assertTrue(info.adapter.getData().get(4).isFirstItem() && !info.adapter.getData().get(4).isRecommendItem());

        // The add button on the first head row follows institution 1.
        Screens.row(info.headRecyclerView, 0).findViewById(R.id.g_i_info_h_add).performClick();
        Screens.await(() -> info.infoList.get(0).getIsorder() == 1);
        assertFalse(store.where("governorders", Map.of("userid", "1", "agid", 1)).isEmpty());
        // 129 is one more than the seeded 128 that is restored below.
        assertEquals(129, store.find("governins", "ayid", 1).getIntValue("ordernum"));
        // Keeps only the seeded follow rows, those with agid 2.
        store.rows("governorders").removeIf(r -> r.getIntValue("agid") != 2);
        store.find("governins", "ayid", 1).put("ordernum", 128);
    }

    @Test
    public void aGuestSeesPersonsAndInformationFollowsNothingAndHasNoFollowedInstitutions() throws Exception {
        Store store = Backend.server().store();
        GovernmentFragment home = open();
        HomePersonFragment persons = tab(home, HomePersonFragment.class);
        Screens.await(() -> persons.adapter.getData().size() == 2);
        assertEquals("市长 张明", persons.adapter.getData().get(0).getTitle());
        home.viewPager.setCurrentItem(1);
        HomeInfoFragment info = tab(home, HomeInfoFragment.class);
        Screens.await(() -> info.adapter.getData().size() == 4 && info.headAdapter.getData().size() == 3);
        Screens.row(info.headRecyclerView, 0).findViewById(R.id.g_i_info_h_add).performClick();
        // A guest's tap has nothing to wait for, so the test runs for 500 ms. The store still
        // holds just the seeded follow row, and isorder stays 0.
        Screens.runFor(500);
        assertEquals(1, store.rows("governorders").size());
        assertEquals(0, info.infoList.get(0).getIsorder());

        // Page 2 lists followed institutions; a guest has none and sees the empty-state text.
        home.viewPager.setCurrentItem(2);
        HomeInstitutionFragment followed = tab(home, HomeInstitutionFragment.class);
        assertEquals(0, followed.adapter.getData().size());
        assertTrue(Screens.texts(followed.getView()).contains("还没有关注的机构"));
    }

    @Test
    public void theFoldViewShowsItsTextAndItsHeaderFoldsAndUnfoldsIt() {
        // A bare Activity hosts the widget outside the app's screens.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FoldView fold = new FoldView(host);
        fold.setTextViewContent("办理时间：工作日");
        host.setContentView(fold);
        // A short run lets layout give both views a non-zero height.
        Screens.runFor(10);
        assertTrue(fold.topView.getHeight() > 0 && fold.contentText.getHeight() > 0);

        // The checks fix the state after two taps and after a third, not after one.
        fold.topView.performClick();
        fold.topView.performClick();
        assertEquals(View.GONE, fold.foldContainer.getVisibility());
        fold.topView.performClick();
        assertEquals(View.VISIBLE, fold.foldContainer.getVisibility());
    }
}
