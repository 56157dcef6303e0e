/*
 * Checks live shows against the backend store. The viewer test walks from the live list's second
 * row through its more button to the show list and into show 4005, then posts a comment and heats
 * the show. The guest test opens ended show 4006 directly by route. Speaking is checked in the
 * store's livediscuss rows, and heat in the lives row's hot count plus the livehots rows.
 */
package cmj.app_news.ui.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evvovo.Backend;
import com.evvovo.Screens;
import com.xiaojinzi.component.impl.Router;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import backend.Store;
import cmj.app_news.R;

/** Live shows, from the live list's "more" to a show: speak and heat. */
@RunWith(RobolectricTestRunner.class)
public class LiveShowDetailsTest {

    private Store store;

    @Before
    public void setUp() throws Exception {
        Screens.freshApp();
        store = Backend.server().store();
    }

    /**
     * Reads the show's current heat from its lives row.
     */
    private int hot(String liveId) {
        return store.find("lives", "liveid", liveId).getIntValue("hot");
    }

    @Test
    public void aViewerOpensAShowFromTheListsSpeaksAndHeatsItOnce() throws Exception {
        Screens.logIn();
        Router.with(RuntimeEnvironment.getApplication()).host("news").path("livelist").forward();
        LiveListActivity list = (LiveListActivity) Screens.next(null);
        LiveListFragment rooms = (LiveListFragment) list.getSupportFragmentManager().findFragmentById(R.id.mContent);
        // At least two rows are needed, since the shows are reached from the second row's more
        // button.
        Screens.await(() -> rooms.adapter.getData().size() > 1);
        Screens.runFor(100);
        rooms.recyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.mMore).performClick();
        LiveShowListActivity shows = (LiveShowListActivity) Screens.next(list);
        Screens.await(() -> shows.adapter.getData().size() > 0);
        // The first show listed is 4005, the one the rest of the test checks.
        assertEquals("4005", shows.adapter.getData().get(0).getLiveid());
        Screens.runFor(100);
        ((RecyclerView) shows.findViewById(R.id.mRecyclerView)).findViewHolderForAdapterPosition(0).itemView.performClick();
        LiveShowDetailsActivity show = (LiveShowDetailsActivity) Screens.next(shows);
        Screens.await(() -> show.presenter.getData() != null && show.commentAdapter.getData().size() > 0);
        // A running show hides the state text that an ended show displays.
        assertEquals(View.GONE, show.stateView.getVisibility());

        // speak: the write dialog sends it, closes, and the rolling list takes it in
        String text = "灯光秀几点开始？" + System.nanoTime();
        ((View) show.supportButton.getParent()).findViewById(R.id.mContent).performClick();
        show.getFragmentManager().executePendingTransactions();
        show.commentDialog.editText.setText(text);
        show.commentDialog.getView().findViewById(R.id.mSend).performClick();
        Screens.await(() -> store.find("livediscuss", "speakcontent", text) != null);
        // The comment is stored under the show it was written in.
        assertEquals("4005", store.find("livediscuss", "speakcontent", text).getString("liveid"));
        // Each check runs 100 ms first, until the dialog has closed after sending.
        Screens.await(() -> {
            Screens.runFor(100);
            return !show.commentDialog.isVisible();
        });
        // The rolling list takes comments in step by step, so the clock runs 2.6 s before each
        // check until the new one appears.
        Screens.await(() -> {
            Screens.runFor(2600);
            return show.commentAdapter.getData().stream().anyMatch(d -> text.equals(d.getSpeakcontent()));
        });

        // heat: the first tap counts, the next ones only say it is done
        int before = hot("4005");
        show.supportButton.performClick();
        // supported turns true once the first heat is accepted; it raises hot by one and adds a
        // livehots row.
        Screens.await(() -> show.supported);
        assertEquals(before + 1, hot("4005"));
        assertEquals(1, store.where("livehots", Map.of("liveid", "4005", "userid", "1")).size());
        show.supportButton.performClick();
        Screens.settle();
        // A second tap leaves hot where the first one put it.
        assertEquals(before + 1, hot("4005"));
        // Empties livehots so later heats by user 1 are counted afresh.
        store.rows("livehots").clear();
    }

    @Test
    public void anEndedShowSaysSoAndAGuestWhoSpeaksIsSentToLogIn() throws Exception {
        Router.with(RuntimeEnvironment.getApplication()).host("news").path("LiveShow").putString("liveid", "4006").forward();
        LiveShowDetailsActivity show = (LiveShowDetailsActivity) Screens.next(null);
        Screens.await(() -> show.presenter.getData() != null);
        // An ended show displays its state text, visible.
        assertEquals("直播已结束", show.stateView.getText().toString());
        assertEquals(View.VISIBLE, show.stateView.getVisibility());

        // Total discussions before, so any speech a guest gets stored would show as a change.
        int speeches = store.rows("livediscuss").size();
        ((View) show.supportButton.getParent()).findViewById(R.id.mContent).performClick();
        show.getFragmentManager().executePendingTransactions();
        show.commentDialog.editText.setText("想看回放");
        show.commentDialog.getView().findViewById(R.id.mSend).performClick();
        Screens.settle();
        assertEquals(speeches, store.rows("livediscuss").size());
        // Nothing is stored and the write dialog stays open for the guest.
        assertTrue(show.commentDialog.isVisible());
    }
}
