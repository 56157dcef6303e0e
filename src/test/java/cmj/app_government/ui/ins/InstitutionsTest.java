/*
 * Tests the followed-institutions tab, the all-institutions screen with its vertical class tabs,
 * and following from both the list and the details screen. page finds a fragment of a type that
 * passes a predicate among an activity's fragments; question and person tests reuse it. openAll
 * gets there through home tab 2 and its footer add button, checks the seeded followed institution,
 * and waits for the 3 class tabs. The first test restores the follow rows and the subscriber
 * counts it changes.
 */
package cmj.app_government.ui.ins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.evvovo.Backend;
import com.evvovo.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import backend.Store;
import cmj.app_government.R;
import cmj.app_government.ui.GovernmentFragment;
import cmj.app_government.ui.GovernmentHomeTest;
import cmj.app_government.ui.fragment.AllInsListFragment;
import cmj.app_government.ui.fragment.HomeInstitutionFragment;
import cmj.app_government.ui.fragment.InsInfoListFragment;
import cmj.app_government.ui.fragment.InsQuestionListFragment;

/** The followed institutions, all institutions by class (vertical tabs), follow, details with their information and questions. */
@RunWith(RobolectricTestRunner.class)
public class InstitutionsTest {

    @Before
    public void setUp() throws Exception {
        Screens.freshApp();
    }

    /** The view of the row at the position, laid out. */

    public static <T extends Fragment> T page(androidx.fragment.app.FragmentActivity activity, Class<T> type, java.util.function.Predicate<T> which) throws Exception {
        // Returns the first fragment of the type that passes the predicate, or throws an
        // AssertionError naming the type.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && which.test(type.cast(f))) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The followed institutions' tab, then all institutions from its add button. */
    private static AllInstitutionListActivity openAll() throws Exception {
        GovernmentFragment home = GovernmentHomeTest.open();
        home.viewPager.setCurrentItem(2);
        HomeInstitutionFragment followed = GovernmentHomeTest.tab(home, HomeInstitutionFragment.class);
        // The seed follows one institution, and its latest information title shows on the tab.
        Screens.await(() -> followed.adapter.getData().size() == 1);
        assertEquals("市交通局", followed.adapter.getData().get(0).getName());
        assertTrue(Screens.texts(followed.getView()).contains("12路公交线路调整公告"));
        followed.footView.findViewById(R.id.g_foot_ins_add).performClick();
        AllInstitutionListActivity all = (AllInstitutionListActivity) Screens.next(home.getActivity());
        Screens.await(() -> all.tabLayout.getTabCount() == 3);
        return all;
    }

    @Test
    public void aClassesInstitutionIsFollowedAndItsDetailsShowItsInformationAndQuestions() throws Exception {
        Screens.logIn();
        Store store = Backend.server().store();
        AllInstitutionListActivity all = openAll();
        // A tab click moves the pager, and a pager move checks the tab, so the two stay in step
        // both ways.
        all.tabLayout.getTabAt(2).performClick();
        assertEquals(2, all.viewPager.getCurrentItem());
        all.viewPager.setCurrentItem(1);
        assertTrue(all.tabLayout.getTabAt(1).isChecked());
        all.tabLayout.getTabAt(0).performClick();
        // Class 1 is the page with two institutions.
        AllInsListFragment cityBuilding = page(all, AllInsListFragment.class, f -> f.cidData == 1);
        Screens.await(() -> cityBuilding.adapter.getData().size() == 2);
        assertEquals("市城管局", cityBuilding.insList.get(1).getAyname());

        // The add button on row 1 follows institution 3.
        Screens.row(cityBuilding.recyclerView, 1).findViewById(R.id.g_item_all_ins_add).performClick();
        Screens.await(() -> cityBuilding.insList.get(1).getIsorder() == 1);
        assertFalse(store.where("governorders", Map.of("userid", "1", "agid", 3)).isEmpty());

        Screens.row(cityBuilding.recyclerView, 0).performClick();
        InstitutionDetailsActivity details = (InstitutionDetailsActivity) Screens.next(all);
        Screens.await(() -> "市住建局".equals(details.headName.getText().toString()));
        // The details screen shows the seeded count of 128.
        assertEquals("订阅量：128", details.headNum.getText().toString());
        // The details screen hosts one information page and one question page, so f -> true picks
        // each.
        InsInfoListFragment info = page(details, InsInfoListFragment.class, f -> true);
        InsQuestionListFragment questions = page(details, InsQuestionListFragment.class, f -> true);
        Screens.await(() -> info.adapter.getData().size() == 1 && questions.adapter.getData().size() == 2);
        assertEquals("老旧小区改造今年启动二十个项目", info.adapter.getData().get(0).getTitle());
        details.tabLayout.getTabAt(1).select();
        assertEquals(1, details.viewPager.getCurrentItem());

        // The toolbar's right button follows institution 1, and isFollow turns true.
        details.titleToolbar.getTv_right().performClick();
        Screens.await(details.titleToolbar::isFollow);
        assertFalse(store.where("governorders", Map.of("userid", "1", "agid", 1)).isEmpty());
        // Puts back the seeded follow rows (agid 2) and the seeded counts of 128 and 75.
        store.rows("governorders").removeIf(r -> r.getIntValue("agid") != 2);
        store.find("governins", "ayid", 1).put("ordernum", 128);
        store.find("governins", "ayid", 3).put("ordernum", 75);
    }

    @Test
    public void twoQuickFollowTapsFollowAndThenUnfollowTheSameInstitution() throws Exception {
        Screens.logIn();
        AllInsListFragment cityBuilding = page(openAll(), AllInsListFragment.class, f -> f.cidData == 1);
        Screens.await(() -> cityBuilding.adapter.getData().size() == 2);

        // The same button is tapped twice without waiting between taps.
        View follow = Screens.row(cityBuilding.recyclerView, 1).findViewById(R.id.g_item_all_ins_add);
        follow.performClick();
        follow.performClick();
        // Once both requests have settled, the institution is unfollowed and has no follow row.
        Screens.settle();

        assertEquals(0, cityBuilding.insList.get(1).getIsorder());
        assertTrue(Backend.server().store().where("governorders", Map.of("userid", "1", "agid", 3)).isEmpty());
    }
}
