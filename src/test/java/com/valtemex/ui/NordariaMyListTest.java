/*
 * Checks the logged-in user's own listings page and a publisher's statistics page against the
 * backend store. The ids helpers reduce both store rows and adapter rows to sets of ids, so the
 * tests compare which listings appear, not their order. The first test adds a listing, finds it in
 * the all tab, and deletes it through the confirm dialog. The second reaches the statistics from a
 * listing's details page, then checks the counts and both record tabs.
 */
package com.valtemex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evvovo.Backend;
import com.evvovo.Screens;
import com.valtemex.R;
import com.valtemex.ui.fragment.NordariaDelFragment;
import com.valtemex.ui.fragment.NordariaFabuFragment;
import com.valtemex.ui.fragment.NordariaMyListFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import backend.Store;
import cmj.baselibrary.data.result.GetNordariaMyListResult;

/** My listings by state, deleting one; a publisher's statistics with the published and deleted records. */
@RunWith(RobolectricTestRunner.class)
public class NordariaMyListTest {

    private Store store;

    @Before
    public void setUp() throws Exception {
        Screens.freshApp();
        store = Backend.server().store();
    }

    /**
     * Returns the ids of userid's rows with the given isdel. A negative release matches any
     * release state; otherwise only that state matches.
     */
    private Set<String> ids(String userid, int isdel, int release) {
        return store.rows("nordaria").stream()
                .filter(row -> userid.equals(row.getString("userid")) && row.getIntValue("isdel") == isdel
                        && (release < 0 || row.getIntValue("release") == release))
                .map(row -> row.getString("id")).collect(Collectors.toSet());
    }

    private static Set<String> ids(List<GetNordariaMyListResult> rows) {
        return rows.stream().map(row -> row.id).collect(Collectors.toSet());
    }

    @Test
    public void myListingsShowByStateAndADeletedOneLeavesTheList() throws Exception {
        // Acts as user 1, whose listings the ids calls below select.
        Screens.logIn();
        // The added listing is visible (release 3, isdel 0). The returned row is read again later
        // to see the delete land in the store.
        JSONObject listing = store.add("nordaria", "id", JSON.parseObject("{\"userid\":\"1\",\"cid\":4,\"cname\":\"便民服务\","
                + "\"scid\":0,\"scname\":\"\",\"title\":\"家电维修\",\"notes\":\"上门服务\",\"address\":\"城关区\",\"prices\":\"80\","
                + "\"imgs\":[],\"otherattr\":\"[]\",\"isneedpay\":0,\"serverprice\":\"0\",\"outday\":30,\"views\":0,\"release\":3,"
                + "\"isdel\":0,\"addtime\":\"2024-03-09 10:00:00\"}"));
        String id = listing.getString("id");
        Screens.runFor(1000);
        NordariaMyListActivity mine = (NordariaMyListActivity) NordariaListTest.open("inforelmylist");
        // Tab 0 lists all of the user's listings that are not deleted, in any release state.
        NordariaMyListFragment all = (NordariaMyListFragment) mine.adapter.getItem(0);
        Set<String> expected = ids("1", 0, -1);
        assertTrue(expected.size() > 1);
        Screens.await(() -> all.adapter != null && ids(all.adapter.getData()).equals(expected));
        // release 0 marks an unpaid listing, which the adapter labels 待支付.
        GetNordariaMyListResult unpaid = all.adapter.getData().stream().filter(r -> r.release == 0).findFirst().get();
        assertEquals("待支付", all.adapter.getReleaseLabel(unpaid.release));

        // the 显示中 tab lists the shown ones only
        mine.state2.performClick();
        // state2 switches the pager to tab 1, which lists only release 3.
        assertEquals(1, mine.viewPager.getCurrentItem());
        NordariaMyListFragment shown = (NordariaMyListFragment) mine.adapter.getItem(1);
        Set<String> shownIds = ids("1", 0, 3);
        Screens.await(() -> shown.adapter != null && ids(shown.adapter.getData()).equals(shownIds));

        // delete asks first; cancelling keeps the listing
        int position = 0;
        // The await above has already shown the id is present, so this search stops before running
        // past the end.
        while (!all.adapter.getData().get(position).id.equals(id)) {
            position++;
        }
        // Returns the laid-out row view at that position, so its delete button can be clicked.
        View row = Screens.row(all.recyclerView, position);
        row.findViewById(R.id.del).performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button cancels, and after a short run the store row is still not deleted.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Screens.runFor(300);
        assertEquals(0, listing.getIntValue("isdel"));
        row.findViewById(R.id.del).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming sets isdel to 1 in the store, and the list then drops the row, leaving one
        // fewer.
        Screens.await(() -> listing.getIntValue("isdel") == 1);
        Screens.await(() -> !ids(all.adapter.getData()).contains(id));
        assertEquals(expected.size() - 1, all.adapter.getData().size());
    }

    @Test
    public void aPublishersStatisticsCountTheirListingsAndShowTheirRecords() throws Exception {
        // Listing 3's publisher is user 1, the user all the counts below are computed for.
        NordariaDetailsActivity details = NordariaDetailsTest.open(3);
        Screens.await(() -> details.resultList != null);
        details.userLayout.performClick();
        NordariaMyStaticActivity statics = (NordariaMyStaticActivity) Screens.next(details);
        assertEquals("读者小王", statics.nameView.getText().toString());
        // A report counts against the user when the listing it names by infoid is one of theirs.
        long reports = store.rows("nordariareports").stream()
                .filter(r -> "1".equals(store.find("nordaria", "id", r.getString("infoid")).getString("userid"))).count();
        // Published counts every non-deleted listing of the user, whatever its release state.
        int published = ids("1", 0, -1).size();
        Set<String> deletedIds = ids("1", 1, -1);
        assertFalse(deletedIds.isEmpty());
        // The button text is awaited because the counts come from the server's answer.
        Screens.await(() -> statics.publishButton.getText().toString().equals("发布记录  (" + published + ")"));
        assertEquals("发布" + published + "条", statics.publishCountView.getText().toString());
        assertEquals(deletedIds.size() + "条被删除", statics.deletedCountView.getText().toString());
        assertEquals(reports + "条被投诉", statics.reportedCountView.getText().toString());

        // Tab 0 lists only the user's release 3 listings, fewer than the published count includes.
        NordariaFabuFragment records = (NordariaFabuFragment) statics.adapter.getItem(0);
        Set<String> shown = ids("1", 0, 3);
        Screens.await(() -> records.adapter != null && ids(records.adapter.getData()).equals(shown));

        // deleteButton switches to tab 1, the deleted records.
        statics.deleteButton.performClick();
        assertEquals(1, statics.viewPager.getCurrentItem());
        NordariaDelFragment deleted = (NordariaDelFragment) statics.adapter.getItem(1);
        Screens.await(() -> deleted.adapter != null && ids(deleted.adapter.getData()).equals(deletedIds));
    }
}
