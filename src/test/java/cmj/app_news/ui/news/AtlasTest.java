/*
 * Checks the atlas column of the news tab and the atlas screen it opens. openFromColumn hosts the
 * column's list fragment in a bare activity. It scrolls to the end until an atlas with the wanted
 * title has loaded, taps it and waits for the details. The first test then reads pages, toggles
 * collect, comments and opens the comment list; the second pads the atlases table so the title
 * sits past the first page.
 */
package cmj.app_news.ui.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.evvovo.Backend;
import com.evvovo.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.Store;
import cmj.app_news.R;
import cmj.app_news.adapter.NewsViewPagerAdapter;
import cmj.baselibrary.data.result.GetNextcolumnListResult;

/** The atlas column of the news tab and an atlas's pictures, comments and collect. */
@RunWith(RobolectricTestRunner.class)
public class AtlasTest {

    @Before
    public void setUp() throws Exception {
        Screens.freshApp();
        Screens.logIn();
    }

    @Test
    public void anAtlasFromTheColumnShowsItsPicturesAndTakesCommentsAndCollects() throws Exception {
        // openFromColumn returns only once the atlas details have loaded.
        AltasActivity atlas = openFromColumn("初夏荷塘美如画");
        Store store = Backend.server().store();
        // The index is drawn as two texts, 1/ and 4; containsAll ignores their order on screen.
        assertTrue(Screens.texts(atlas.getWindow().getDecorView()).containsAll(List.of("初夏荷塘美如画", "1/", "4", "荷叶田田。")));
        atlas.viewPager.setCurrentItem(2);
        // Pages are zero-based, so item 2 shows 3/ with that picture's title and notes.
        assertEquals("3/", atlas.indexText.getText().toString());
        assertEquals("蜻蜓立上头", atlas.titleText.getText().toString());
        assertEquals("蜻蜓立上头。", atlas.notesText.getText().toString());

        // A collect row is keyed by atlas 2001, connection type 0 and user 1.
        Map<String, Object> collect = Map.of("connid", "2001", "conntype", 0, "userid", "1");
        atlas.collectBtn.performClick();
        // Collect toggles: the first press adds exactly one row and checks the button, the second
        // removes the row.
        Screens.await(() -> store.where("collects", collect).size() == 1);
        Screens.await(() -> atlas.collectBtn.isChecked());
        atlas.collectBtn.performClick();
        Screens.await(() -> store.where("collects", collect).isEmpty());

        // a comment of under five characters is refused here, a longer one is kept with the atlas
        int comments = store.where("comments", Map.of("albumid", "2001")).size();
        atlas.findViewById(R.id.mCommentsLayout).performClick();
        Screens.runFor(300);
        EditText box = atlas.commentDialog.getView().findViewById(R.id.mEditText);
        // Two characters, under the five-character minimum, is refused without reaching the store.
        box.setText("好看");
        atlas.commentDialog.getView().findViewById(R.id.mSend).performClick();
        box.setText("荷花开得真好看");
        atlas.commentDialog.getView().findViewById(R.id.mSend).performClick();
        // The coin dialog appears once the longer comment has been accepted.
        Screens.await(() -> atlas.coinDialog != null);
        List<JSONObject> kept = store.where("comments", Map.of("albumid", "2001"));
        assertEquals(comments + 1, kept.size());
        // The store lists the new comment first, under bodys.
        assertEquals("荷花开得真好看", kept.get(0).getString("bodys"));

        atlas.findViewById(R.id.mCommentsBtn).performClick();
        Intent list = shadowOf(atlas).getNextStartedActivity();
        // The comments button opens the comment list for this atlas, passing albumid 2001.
        assertEquals(CommentListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("2001", list.getStringExtra("albumid"));
    }

    @Test
    public void theColumnAsksForTheNextPageAfterAFullOne() throws Exception {
        Store store = Backend.server().store();
        // Pads the table to 16 rows by copying row 1 through a JSON round trip, with new ids and
        // titles; if 4 rows were seeded, i runs 4 to 15, so the last title is 图集15.
        for (int i = store.rows("atlases").size(); i < 16; i++) {
            JSONObject row = JSONObject.parseObject(store.rows("atlases").get(1).toJSONString());
            row.put("atlasid", String.valueOf(2900 + i));
            row.put("title", "图集" + i);
            store.rows("atlases").add(row);
        }
        try {
            // 图集15 lies past the first full page, so it appears only once the column asks for the
            // next page.
            assertEquals("图集15", openFromColumn("图集15").titleText.getText().toString());
        } finally {
            store.rows("atlases").removeIf(row -> row.getString("title").startsWith("图集"));
        }
    }

    /** Opens the news tab's page for an atlas column in a host, then the atlas of that title. */
    private static AltasActivity openFromColumn(String title) throws Exception {
        // A plain FragmentActivity hosts the column page, so it runs without the news tab's own
        // screen.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NewsViewPagerAdapter pages = new NewsViewPagerAdapter(host.getSupportFragmentManager());
        // A column described by this JSON comes back from the pager adapter as an
        // AtlasListFragment.
        GetNextcolumnListResult column = JSONObject.parseObject(
                "{\"cateid\":4,\"catename\":\"图集\",\"contenttype\":1,\"guidetype\":1}", GetNextcolumnListResult.class);
        pages.setData(List.of(column));
        AtlasListFragment fragment = (AtlasListFragment) pages.getItem(0);
        // commitNow attaches the fragment synchronously, so its list exists before the waiting
        // below.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        List<String> titles = new ArrayList<>();
        // Each pass scrolls to the last item and rebuilds titles from scratch, so indexOf gives
        // the adapter position of the match.
        Screens.await(() -> {
            // scrolls to the end of the list, where it loads more
            fragment.recyclerView.scrollToPosition(fragment.adapter.getItemCount() - 1);
            titles.clear();
            fragment.adapter.getData().forEach(item -> titles.add(item.getTitle()));
            return titles.contains(title);
        });
        int position = titles.indexOf(title);
        // Scrolls the match into view and lets the list lay it out so its view holder is bound
        // before the tap.
        fragment.recyclerView.scrollToPosition(position);
        Screens.runFor(300);
        fragment.recyclerView.findViewHolderForAdapterPosition(position).itemView.performClick();
        AltasActivity atlas = (AltasActivity) Screens.next(host);
        // The atlas screen is returned only once its presenter holds the details.
        Screens.await(() -> atlas.presenter.getAltasDetailsData() != null);
        return atlas;
    }
}
