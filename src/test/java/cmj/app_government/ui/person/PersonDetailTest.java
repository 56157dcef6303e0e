/*
 * Opens a person's details from the home's persons tab and checks the person data, the two pages,
 * and their seeded news and records. It reuses GovernmentHomeTest's open and tab and
 * InstitutionsTest's page.
 */
package cmj.app_government.ui.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import com.evvovo.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import cmj.app_government.ui.GovernmentFragment;
import cmj.app_government.ui.GovernmentHomeTest;
import cmj.app_government.ui.fragment.HomePersonFragment;
import cmj.app_government.ui.fragment.PersonNewsListFragment;
import cmj.app_government.ui.fragment.PersonRecordListFragment;
import cmj.app_government.ui.ins.InstitutionsTest;

/** A person's details from the persons tab, with their news and records. */
@RunWith(RobolectricTestRunner.class)
public class PersonDetailTest {

    @Before
    public void setUp() throws Exception {
        // Resets the app, so the persons tab is opened as a guest.
        Screens.freshApp();
    }

    @Test
    public void aPersonShowsTheirNewsAndRecords() throws Exception {
        GovernmentFragment home = GovernmentHomeTest.open();
        HomePersonFragment persons = GovernmentHomeTest.tab(home, HomePersonFragment.class);
        Screens.await(() -> persons.adapter.getData().size() == 2);
        // Row 0 is the first of the two seeded persons.
        Screens.row(persons.recyclerView, 0).performClick();
        PersonDetailActivity person = (PersonDetailActivity) Screens.next(home.getActivity());
        assertEquals("张明", person.personData.getRealname());
        // Two pages: news and records.
        assertEquals(2, person.pagerAdapter.getCount());

        // Each page type appears once in the details screen, so f -> true is enough.
        PersonNewsListFragment news = InstitutionsTest.page(person, PersonNewsListFragment.class, f -> true);
        PersonRecordListFragment records = InstitutionsTest.page(person, PersonRecordListFragment.class, f -> true);
        Screens.await(() -> news.adapter.getData().size() == 2 && records.adapter.getData().size() == 2);
        assertEquals("滨江口袋公园周末开园 市民家门口多了好去处", news.adapter.getData().get(0).title);
        // Row 1 of the records shows year and month on two lines next to the post.
        List<String> texts = Screens.texts(Screens.row(records.recyclerView, 1));
        assertTrue(texts.toString(), texts.contains("2016年\n03月") && texts.contains("任副市长"));
    }
}
