/*
 * Exercises the listing list, one class's filtered list, and the search page against the backend
 * store. Each page is opened through the router, and the test waits for its adapter to hold
 * exactly the titles the store predicts. The shown helper recomputes from the store rows which
 * listings a page should list and in what order, so expectations follow the data rather than fixed
 * titles. Pickers are driven by calling the activity's click handlers directly, and paging is
 * checked through the presenters' request objects. The paging test adds rows and puts the original
 * rows back in a finally block.
 */
package com.valtemex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.GridView;

import com.alibaba.fastjson.JSONObject;
import com.evvovo.Backend;
import com.evvovo.Screens;
import com.xiaojinzi.component.impl.Router;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import app.nordaria.presenter.ClassListPresenter;
import app.nordaria.presenter.NordariaSearchPresenter;
import app.util.SecurePrefs;
import backend.Store;
import cmj.baselibrary.data.result.GetNordariaListResult;

/** The listing list with its class grid, a class's list with the area / class / order pickers, search with history. */
@RunWith(RobolectricTestRunner.class)
public class NordariaListTest {

    private Store store;

    @Before
    public void setUp() throws Exception {
        Screens.freshApp();
        store = Backend.server().store();
    }

    /**
     * Returns whatever page the router started, and callers cast it to the type they expect.
     * Unlike the details helper it does not wait first, so a caller opening a page soon after
     * another runs runFor(1000) itself.
     */
    static Object open(String path) throws Exception {
        Router.with(RuntimeEnvironment.getApplication()).host("nordaria").path(path).forward();
        return Screens.next(null);
    }

    /** The titles of the listings everyone sees that pass the filter, newest first. */
    private List<String> shown(Predicate<JSONObject> filter) {
        // Visible means release 3 and isdel 0. addtime is compared as text, which matches time
        // order for the fixed-width date-time form the store rows use.
        return store.rows("nordaria").stream()
                .filter(row -> row.getIntValue("release") == 3 && row.getIntValue("isdel") == 0 && filter.test(row))
                .sorted(Comparator.comparing((JSONObject row) -> row.getString("addtime")).reversed())
                .map(row -> row.getString("title")).collect(Collectors.toList());
    }

    /**
     * Reduces adapter rows to their titles, so they can be compared, order included, with a list
     * from shown.
     */
    static List<String> titles(List<GetNordariaListResult> rows) {
        return rows.stream().map(row -> row.title).collect(Collectors.toList());
    }

    @Test
    public void theListShowsTheShownListingsAndAClassTileOpensThatClassFilteredByArea() throws Exception {
        NordariaListActivity list = (NordariaListActivity) open("inforellist");
        List<String> all = shown(row -> true);
        // The list page must hold every visible listing, newest first, before the class grid is
        // checked.
        Screens.await(() -> titles(list.adapter.getData()).equals(all));
        assertTrue(all.size() > 1);
        Screens.await(() -> list.pageViews != null);
        // pageViews holds the class grid pages. The first page has 4 tiles, and tile 0 is 二手物品.
        GridView grid = (GridView) list.pageViews.get(0);
        assertEquals(4, grid.getAdapter().getCount());
        assertEquals("二手物品", ((android.widget.TextView) grid.getAdapter().getView(0, null, grid)).getText().toString());

        // Clicking tile 0 opens that class's list page, and its class button takes the class name.
        grid.performItemClick(null, 0, 0);
        NordariaClassListActivity classes = (NordariaClassListActivity) Screens.next(list);
        assertEquals("二手物品", classes.radioButton2.getText().toString());
        // Tile 0's class has cid 1, so its list should be exactly the visible listings with cid 1.
        List<String> usedGoods = shown(row -> row.getIntValue("cid") == 1);
        // The area, order and class picker data must all have arrived before any picker is used.
        Screens.await(() -> classes.temp != null && classes.infoTemp != null && classes.classTemp != null);
        // each of the three answers asked for the list; picking 全部 asks once more after them
        Screens.settle();
        // Position 0 of the area list is 全部. The second argument picks the picker: 1 for areas
        // here, and 3 for the order list further down.
        classes.setOnItemClick(0, 1);
        Screens.await(() -> titles(classes.listAdapter.getData()).equals(usedGoods));
        // Letting every pending answer land stops a late reply to an earlier request from
        // overwriting the list checked next.
        Screens.settle();
        assertTrue(usedGoods.size() > 1);
        assertEquals(List.of("全部", "城关区", "七里河区", "安宁区"), classes.temp.stream().map(a -> a.name).collect(Collectors.toList()));
        assertEquals(List.of("最新发布", "价格最高", "价格最低", "随机推荐"), classes.infoTemp);

        // the area picker narrows the class to one area; the order picker sorts by price
        classes.radioButton1.setChecked(true);
        // Position 3 of the area list [全部, 城关区, 七里河区, 安宁区] is 安宁区. The button takes that name, and
        // the list narrows to cid 1 in that area.
        classes.setOnItemClick(3, 1);
        assertEquals("安宁区", classes.radioButton1.getText().toString());
        List<String> inArea = shown(row -> row.getIntValue("cid") == 1 && "安宁区".equals(row.getString("address")));
        Screens.await(() -> titles(classes.listAdapter.getData()).equals(inArea));
        // The area is reset to 全部 and settled first, so the price order is checked over the whole
        // class.
        classes.setOnItemClick(0, 1);
        Screens.settle();
        // Position 2 of the order list is 价格最低, which puts the lowest price first.
        classes.setOnItemClick(2, 3);
        // Prices are parsed as doubles, so 80 sorts before 2800 as numbers do. The stable sort
        // keeps store order among equal prices.
        List<String> cheapFirst = store.rows("nordaria").stream()
                .filter(row -> row.getIntValue("release") == 3 && row.getIntValue("isdel") == 0 && row.getIntValue("cid") == 1)
                .sorted(Comparator.comparingDouble(row -> Double.parseDouble(row.getString("prices"))))
                .map(row -> row.getString("title")).collect(Collectors.toList());
        Screens.await(() -> titles(classes.listAdapter.getData()).equals(cheapFirst));

        // the class picker: a class's sub classes, then one of them
        classes.radioButton2.setChecked(true);
        // Choosing class position 1 loads that class's sub classes, and this one has 3 of them.
        classes.setOnItemClick2(1, 2);
        Screens.await(() -> classes.className != null && classes.className.size() == 3);
        Screens.settle();
        // Picking sub class position 1 names the button 数码产品 and filters the list by its scid, 11.
        classes.setOnItemClass(1, 2);
        assertEquals("数码产品", classes.radioButton2.getText().toString());
        List<String> digital = shown(row -> row.getIntValue("scid") == 11);
        Screens.await(() -> titles(classes.listAdapter.getData()).equals(digital));

        // after the filter changes, the list's end asks for the second page again
        ClassListPresenter presenter = (ClassListPresenter) classes.presenter;
        // Bringing the last row into view asks for the next page. A pageindex of 2 shows that
        // paging restarted from page 1 when the filter changed.
        Screens.row(classes.recyclerView, classes.listAdapter.getItemCount() - 1);
        Screens.await(() -> presenter.listRequest.pageindex > 1);
        assertEquals(2, presenter.listRequest.pageindex);
    }

    @Test
    public void aSearchShowsTheMatchingListingsAndKeepsTheWordInTheHistory() throws Exception {
        NordariaSearchActivity search = (NordariaSearchActivity) open("inforelsearch");
        // With no saved history, the empty-history view shows.
        assertEquals(View.VISIBLE, search.noHistory.getVisibility());

        search.search.setText("出租");
        // Sends the search as the keyboard's search key would.
        search.search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A listing matches when its title or its notes contain the word.
        List<String> found = shown(row -> row.getString("title").contains("出租") || row.getString("notes").contains("出租"));
        assertTrue(!found.isEmpty());
        Screens.await(() -> search.recyclerView.getVisibility() == View.VISIBLE
                && titles(search.adapter.getData()).equals(found));

        // a word nothing matches shows no rows; blanks are not kept in the history
        search.search.setText("  ");
        // A blank word searches with no filter, so every visible listing comes back, and the blank
        // is not saved.
        search.search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        List<String> all = shown(row -> true);
        Screens.await(() -> titles(search.adapter.getData()).equals(all));
        search.search.setText("不存在的东西");
        search.search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Screens.await(() -> search.adapter.getData().isEmpty());

        // the next search page lists the history, and a tapped word searches again
        Screens.runFor(1000); // past the router's repeat check
        NordariaSearchActivity again = (NordariaSearchActivity) open("inforelsearch");
        assertEquals(View.VISIBLE, again.mListView.getVisibility());
        // The history holds the two non-blank words searched above, newest first.
        assertEquals(List.of("不存在的东西", "出租"), again.list);
        // Position 1 is 出租, so the list refills with the first search's results.
        again.mListView.performItemClick(null, 1, 1);
        Screens.await(() -> titles(again.adapter.getData()).equals(found));
        again.clear.performClick();
        // clear removes the history stored under SEARCH_HISTORY, so reading it back gives the
        // default.
        assertEquals("", SecurePrefs.getDefault().getStringOrDefault(again.SEARCH_HISTORY, ""));
    }

    @Test
    public void aNewSearchPagesOnFromItsFirstPage() throws Exception {
        // The original rows are kept so the finally block can restore them whether or not the
        // assertions pass.
        List<JSONObject> before = new ArrayList<>(store.rows("nordaria"));
        try {
            for (int i = 0; i < 16; i++) {
                // Each new row is a JSON copy of the first row, so the edits below leave the
                // original untouched. It is made visible with its own title and addtime.
                JSONObject row = JSONObject.parseObject(store.rows("nordaria").get(0).toJSONString());
                row.put("title", "闲置" + i);
                row.put("release", 3);
                row.put("isdel", 0);
                // Minutes 10 to 25 keep every addtime two digits wide and distinct.
                row.put("addtime", "2025-01-01 10:" + (10 + i) + ":00");
                store.add("nordaria", "id", row);
            }
            NordariaSearchActivity search = (NordariaSearchActivity) open("inforelsearch");
            NordariaSearchPresenter presenter = (NordariaSearchPresenter) search.presenter;
            // Two rounds check that the second search starts paging again rather than carrying on
            // from the first round's page.
            for (int round = 0; round < 2; round++) {
                List<GetNordariaListResult> shown = search.adapter.getData();
                search.search.setText("闲置");
                search.search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
                // The first page replaces the rows; once laid out, the list may load the next page at once.
                Screens.await(() -> search.adapter.getData() != shown);
                // Row 15 is the last of the 16 added matches. pageindex reading 2 in both rounds
                // shows each new search restarted from page 1.
                Screens.row(search.recyclerView, 15);
                Screens.await(() -> search.adapter.getData().size() == 16);
                assertEquals(2, presenter.searchRequest.pageindex);
            }
        } finally {
            // The rows are restored in place, inside the same list the store holds.
            store.rows("nordaria").clear();
            store.rows("nordaria").addAll(before);
        }
    }
}
