/*
 * Tests the information details screen, sending comments from it, paging the comment list, and
 * opening the image viewer through the page's JavaScript bridge. open routes with an infoid and
 * waits until the presenter holds the details. send is shared with QuestionsTest: it flushes
 * pending fragment transactions so the comment dialog's view exists, then types the text and taps
 * send. Tests that add rows take them out again, either by commentid or by restoring a saved copy
 * of the table.
 */
package cmj.app_government.ui.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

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
import java.util.List;
import java.util.Map;

import backend.Store;
import cmj.app_government.R;
import cmj.app_government.common.CommonJS;
import cmj.app_government.ui.dialog.WriteCommentDialog;

/** Information details (route goverment_info_dal), its comments (list, add) and the image viewer. */
@RunWith(RobolectricTestRunner.class)
public class InfoDetailsTest {

    @Before
    public void setUp() throws Exception {
        Screens.freshApp();
    }

    /**
     * Waits until the presenter has loaded the details, so callers can read the views right away.
     */
    static GovernInfoDetailActivity open(int infoid) throws Exception {
        Router.with(RuntimeEnvironment.getApplication()).host("government").path("goverment_info_dal")
                .putInt("infoid", infoid).forward();
        GovernInfoDetailActivity details = (GovernInfoDetailActivity) Screens.next(null);
        Screens.await(() -> details.presenter.getNewsDetailsData() != null);
        return details;
    }

    /** Opens the screen's comment box, types the text and sends it. */
    public static WriteCommentDialog send(androidx.fragment.app.FragmentActivity screen, WriteCommentDialog dialog, String text) {
        // The dialog was shown by a tap just before; flushing attaches it so getView is not null.
        screen.getSupportFragmentManager().executePendingTransactions();
        // The dialog's layout uses ids from the base library, not the app's R.
        EditText edit = dialog.getView().findViewById(cmj.baselibrary.R.id.mEditText);
        edit.setText(text);
        dialog.getView().findViewById(cmj.baselibrary.R.id.mSend).performClick();
        return dialog;
    }

    @Test
    public void theDetailsShowTheServersInformationAndTakeAComment() throws Exception {
        Screens.logIn();
        Store store = Backend.server().store();
        GovernInfoDetailActivity details = open(1);
        assertEquals("老旧小区改造今年启动二十个项目", details.newsTitle.getText().toString());
        assertEquals("进入市住建局", details.insName.getText().toString());
        assertTrue(details.sourceAndTime.getText().toString().startsWith("市住建局 2026-12-10"));
        assertEquals("2", details.commentsNum.getText().toString());
        // The page may be loaded with loadDataWithBaseURL or with loadData, so whichever was used
        // is read.
        String loaded = shadowOf(details.webView).getLastLoadDataWithBaseURL() != null
                ? shadowOf(details.webView).getLastLoadDataWithBaseURL().data : shadowOf(details.webView).getLastLoadData().data;
        // The loaded HTML is the assertion message, so a failure shows what was loaded.
        assertTrue(loaded, loaded.contains("老旧小区改造项目"));

        details.findViewById(R.id.govern_mCommentsLayout).performClick();
        // A one-character comment leaves the count at 2 after 500 ms.
        send(details, details.commentDialog, "好");
        Screens.runFor(500);
        assertEquals(2, store.where("governcomments", Map.of("infoid", 1)).size());
        send(details, details.commentDialog, "改造后希望多建些停车位");
        Screens.await(() -> store.where("governcomments", Map.of("infoid", 1)).size() == 3);
        // The test expects the new comment at the head of the table.
        JSONObject stored = store.rows("governcomments").get(0);
        assertEquals("1", stored.getString("userid"));

        details.commentsButton.performClick();
        InfoCommentListActivity comments = (InfoCommentListActivity) Screens.next(details);
        Screens.await(() -> comments.adapter.getData().size() == 3);
        assertEquals("改造后希望多建些停车位", comments.adapter.getData().get(0).getBodys());
        // Removes the added comment so the shared table is back to its seed.
        store.remove("governcomments", "commentid", stored.get("commentid"));
    }

    @Test
    public void theNextPageOfCommentsIsShownOnceAndIsTheLast() throws Exception {
        Store store = Backend.server().store();
        // A copy of the whole table is restored in finally, even if an assertion fails.
        List<JSONObject> seed = new ArrayList<>(store.rows("governcomments"));
        try {
            JSONObject first = store.where("governcomments", Map.of("infoid", 1)).get(0);
            // 23 clones plus the 2 seeded comments give 25 for info 1. Each clone's commentid is
            // removed so that add assigns a new one.
            for (int i = 0; i < 23; i++) {
                JSONObject row = (JSONObject) first.clone();
                row.remove("commentid");
                store.add("governcomments", "commentid", row);
            }
            GovernInfoDetailActivity details = open(1);
            details.commentsButton.performClick();
            InfoCommentListActivity comments = (InfoCommentListActivity) Screens.next(details);
            // The first page holds 20 comments.
            Screens.await(() -> comments.adapter.getData().size() == 20);
            // Laying out row 20 scrolls to the end and triggers the next page.
            Screens.row(comments.recyclerView, 20);
            Screens.await(() -> comments.adapter.getData().size() >= 25);
            // After another 500 ms the count is still 25: the last 5 arrived once and no further
            // page was added.
            Screens.runFor(500);
            assertEquals(25, comments.adapter.getData().size());
        } finally {
            store.rows("governcomments").clear();
            store.rows("governcomments").addAll(seed);
        }
    }

    @Test
    public void aTappedImageOfTheTextOpensTheViewerAtIt() throws Exception {
        GovernInfoDetailActivity details = open(1);
        // The bridge is registered under the name onClick. It is called here as the page's script
        // would call it, with index 1 of two image URLs.
        CommonJS bridge = (CommonJS) shadowOf(details.webView).getJavascriptInterface("onClick");
        String base = Backend.server().url();
        bridge.goToScanImages(new String[]{base + "img/a.png", base + "img/b.png"}, 1);
        ScanGovernImageActivity viewer = (ScanGovernImageActivity) Screens.next(details);
        assertEquals(1, viewer.viewPager.getCurrentItem());
        assertTrue(Screens.texts(viewer.topHeadView).contains("2/2"));
    }
}
