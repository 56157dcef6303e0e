package cmj.app_government.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.evvovo.Screens;
import com.xiaojinzi.component.impl.Router;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cmj.app_government.ui.fragment.HomeInfoFragment;
import cmj.app_government.ui.fragment.HomeInstitutionFragment;
import cmj.app_government.ui.fragment.HomePersonFragment;

/** Job 21: the government home (route governmentA) with its persons, information and institutions tabs. */
@RunWith(RobolectricTestRunner.class)
public class GovernmentHomeTest {

    @Before
    public void setUp() throws Exception {
        Screens.freshApp();
    }

    public static GovernmentFragment open() throws Exception {
        Router.with(RuntimeEnvironment.getApplication()).host("government").path("governmentA").forward();
        Activity home = Screens.next(null);
        return (GovernmentFragment) ((GovernmentActivity) home).getSupportFragmentManager().findFragmentById(cmj.app_government.R.id.govern_home_fragment);
    }

    public static <T extends Fragment> T tab(GovernmentFragment home, Class<T> type) throws Exception {
        for (Fragment f : home.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void theTabsShowPersonsAndInformation() throws Exception {
        GovernmentFragment home = open();
        HomePersonFragment persons = tab(home, HomePersonFragment.class);
        Screens.await(() -> persons.adapter.getData().size() == 2);
        assertEquals("市长 张明", persons.adapter.getData().get(0).getTitle());
        home.viewPager.setCurrentItem(1);
        HomeInfoFragment info = tab(home, HomeInfoFragment.class);
        Screens.await(() -> info.adapter.getData().size() == 4 && info.headAdapter.getData().size() == 3);
    }
}
