/*
 * Tests the news tab's column pages under Robolectric. A helper starts the main screen, selects
 * the tab whose title matches a column and waits for that column's news list fragment to hold
 * rows. The tests then compare news ids, banner and notice texts, and ad rows cut into the list.
 * They also cover load-more paging and pull-to-refresh, adding news rows to the backend store for
 * the paging case.
 */
package cmj.app_news.ui.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.evvovo.Backend;
import com.evvovo.Screens;
import com.evvovo.ui.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import backend.Store;
import cmj.app_news.R;
import cmj.baselibrary.data.result.GetNewsListResult;

/** The news tab's column pages (first page, column, cloud column), places, ads, refresh, load more. */
@RunWith(RobolectricTestRunner.class)
public class NewsListTest {

    @Before
    public void setUp() throws Exception {
        Screens.freshApp();
    }

    /** The news tab of a started main screen, showing the page of the named column. */
    private static NewsListFragment page(String column) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // While the columns load, the loading layout stands in the pager's place.
        Screens.await(() -> {
            ViewPager shown = main.newsFragment.getView().findViewById(R.id.viewpager);
            return shown != null && shown.getAdapter() != null && shown.getAdapter().getCount() > 0;
        });
        ViewPager pager = main.newsFragment.getView().findViewById(R.id.viewpager);
        // The loop has no break, so if two tabs share the title, the last one is selected.
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            if (column.equals(pager.getAdapter().getPageTitle(i).toString())) {
                pager.setCurrentItem(i);
            }
        }
        // The lambda cannot assign a local variable, so the match is passed out through this list.
        List<NewsListFragment> found = new ArrayList<>();
        Screens.await(() -> {
            for (Fragment f : main.newsFragment.getChildFragmentManager().getFragments()) {
                if (f instanceof NewsListFragment && column.equals(((NewsListFragment) f).cateName)
                        && !((NewsListFragment) f).newsAdapter.getData().isEmpty()) {
                    found.add((NewsListFragment) f);
                    return true;
                }
            }
            return false;
        });
        Screens.runFor(1000);
        return found.get(0);
    }

    /**
     * The news ids of the adapter's rows, in list order, with ad rows not among them.
     */
    private static List<String> ids(NewsListFragment page) {
        List<String> ids = new ArrayList<>();
        for (GetNewsListResult item : page.newsAdapter.getData()) {
            ids.add(item.newsid);
        }
        return ids;
    }

    /** The texts of the list row at an adapter position (header is 0), scrolled into view. */
    private static List<String> row(NewsListFragment page, int position) {
        // Scrolling then waiting 500 ms binds the row, because findViewHolderForAdapterPosition
        // only returns holders that are laid out.
        page.recyclerView.scrollToPosition(position);
        Screens.runFor(500);
        return Screens.texts(page.recyclerView.findViewHolderForAdapterPosition(position).itemView);
    }

    @Test
    public void theFirstPageAndAColumnShowTheirPlacesNewsAndAds() throws Exception {
        NewsListFragment first = page("推荐");
        // The first page holds six news rows, with one banner entry and one notice shown above
        // them.
        assertEquals(List.of("1003", "1004", "1005", "1006", "1007", "1008"), ids(first));
        assertEquals(View.VISIBLE, first.banner.getVisibility());
        assertTrue(Screens.texts(first.banner).contains("滨江口袋公园周末开园 市民家门口多了好去处"));
        assertEquals(1, first.noticeFlipper.getChildCount());
        assertTrue(Screens.texts(first.noticeFlipper).contains("关于端午节期间公交线路临时调整的公告"));
        // the column's ads come with their own call, cut into the rows when they arrive
        Screens.await(() -> row(first, 1).contains("新楼盘开盘"));

        NewsListFragment local = page("本地");
        // The local column lists eight news rows, starting with two that the first page leaves
        // out.
        assertEquals(List.of("1001", "1002", "1003", "1004", "1005", "1006", "1007", "1008"), ids(local));
        // a column's places come with their own call
        Screens.await(() -> local.presenter.getBannerListData() != null);
        assertTrue(Screens.texts(local.banner).contains("滨江口袋公园周末开园 市民家门口多了好去处"));
        // The local column's two ads land at rows 1 and 3, with a news row between them. Row 2 is
        // checked not to hold the second ad.
        Screens.await(() -> row(local, 1).contains("夏季家电节") && row(local, 3).contains("驾校暑期班"));
        assertFalse(row(local, 2).contains("驾校暑期班"));
    }

    @Test
    public void loadMoreAppendsTheNextPageAndPullToRefreshStartsAgain() throws Exception {
        Store store = Backend.server().store();
        List<JSONObject> added = new ArrayList<>();
        // Five extra news rows in category 2, with ids 190 to 194, give the local column more rows
        // than fit on one page.
        for (int i = 0; i < 5; i++) {
            JSONObject row = new JSONObject();
            row.put("newsid", "19" + i);
            row.put("categoryid", 2);
            row.put("place", 0);
            row.put("title", "加载更多 " + i);
            row.put("releasetime", "2024-05-01 08:00:00");
            added.add(row);
        }
        store.rows("news").addAll(added);
        try {
            NewsListFragment local = page("本地");
            // Eight existing rows plus five added make 13, and the first page stops at 10.
            assertEquals(10, local.newsAdapter.getData().size());

            local.recyclerView.scrollToPosition(local.newsAdapter.getItemCount() - 1);
            // Scrolling to the end loads page 2 with the remaining 3 rows, making 13. The added
            // rows come last, at indexes 8 to 12.
            Screens.await(() -> local.newsAdapter.getData().size() == 13);
            assertEquals(2, local.pageIndex);
            assertEquals(List.of("190", "191", "192", "193", "194"), ids(local).subList(8, 13));

            local.refreshLayout.autoRefresh();
            // A refresh drops back to the first 10 rows and resets the page index to 1.
            Screens.await(() -> local.newsAdapter.getData().size() == 10);
            assertEquals(1, local.pageIndex);
            assertFalse(local.refreshLayout.isRefreshing());
        } finally {
            // Removes the added rows even when an assertion fails, so the store's news rows are as
            // they were.
            store.rows("news").removeAll(added);
        }
    }

    @Test
    public void aCloudColumnListsCloudNewsAndARefreshedFirstPageKeepsEachNoticeOnce() throws Exception {
        // The cloud column lists only the two cloud news items.
        assertEquals(List.of("1009", "1010"), ids(page("云上")));

        NewsListFragment first = page("推荐");
        first.refreshLayout.autoRefresh();
        Screens.await(() -> !first.refreshLayout.isRefreshing());
        Screens.runFor(500);
        // After a refresh, the first page still has one notice and six rows, so the reloaded data
        // replaced the old rather than being added to it.
        assertEquals(1, first.noticeFlipper.getChildCount());
        assertEquals(6, first.newsAdapter.getData().size());
    }
}
