/*
 * Covers the report list, a report's details and its comments against the backend store, which is
 * seeded with report 1 and a comment on it. The first test finds report 1 in the list and checks
 * the author line and the web body with two images. It then opens the comments and posts one as a
 * logged-in user. The second adds nine reports so that the list pages in tens, and the third
 * checks the comment rules, a reply and a report. Helpers open the list, wait for a comment body,
 * fetch the current DialogFragment and tap a view by its text.
 */
package cmj.app_news.ui.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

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

import backend.Store;
import cmj.app_news.R;
import cmj.baselibrary.data.result.GetCommentListResult;
import cmj.baselibrary.data.result.GetReportListResult;

/** The report list, a report's details and its comments (the stand-in keeps what earlier tests wrote). */
@RunWith(RobolectricTestRunner.class)
public class ReportListTest {

    /**
     * The seeded comment on report 1 is used both to wait for comments to load and to find that
     * comment's row.
     */
    private static final String SEED_COMMENT = "我家附近也有同样的问题，希望尽快修好。";

    @Before
    public void setUp() throws Exception {
        Screens.freshApp();
    }

    private static ReportListActivity openList() throws Exception {
        Router.with(RuntimeEnvironment.getApplication()).host("news").path("reportlist").forward();
        ReportListActivity list = (ReportListActivity) Screens.next(null);
        Screens.await(() -> list.adapter.getData().size() > 0);
        return list;
    }

    private static CommentListActivity awaitComments(CommentListActivity comments, String text) throws Exception {
        // Waits until any loaded comment has this body, then returns the same screen so the call
        // can be chained.
        Screens.await(() -> comments.commentAdapter.getData().stream().anyMatch(c -> text.equals(c.getBodys())));
        return comments;
    }

    /** The row at the adapter position, laid out as the screen shows it. */

    private static DialogFragment dialog(Activity activity) {
        // Pending transactions are run first so a dialog shown just before can be found; dialogs
        // are looked up by the activity's local class name as tag.
        activity.getFragmentManager().executePendingTransactions();
        return (DialogFragment) activity.getFragmentManager().findFragmentByTag(activity.getLocalClassName());
    }

    private static void tap(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches text containing the string, ignoring case; the first match
        // is clicked, and none found throws.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    @Test
    public void aReportOpensFromTheListWithItsCommentsAndTakesANewComment() throws Exception {
        Screens.logIn();
        ReportListActivity list = openList();
        List<GetReportListResult> rows = list.adapter.getData();
        int index = 0;
        // Report 1 is searched for because reports added by other tests can sit above it.
        while (!"1".equals(rows.get(index).getClueid())) {
            index++;
        }
        assertEquals("小区门口路灯坏了一个多月没人修", rows.get(index).getTitle());

        // The adapter position is the data index plus the header count.
        Screens.row(list.recyclerView, index + list.adapter.getHeaderLayoutCount()).performClick();
        ReportDetailsActivity details = (ReportDetailsActivity) Screens.next(list);
        Screens.await(() -> details.presenter.getReportDetailsData() != null);
        List<String> texts = Screens.texts(details.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("读者小李·城市管理") && texts.contains("记者 陈晨"));
        // The body is read from the WebView's shadow, which keeps the last data passed to
        // loadDataWithBaseURL; both image tags must be in it.
        String body = shadowOf((WebView) details.webView).getLastLoadDataWithBaseURL().data;
        assertTrue(body, body.startsWith("幸福里小区南门") && body.contains("report1-a.png\"/>") && body.contains("report1-b.png\"/>"));

        details.findViewById(R.id.mCommentsBtn).performClick();
        CommentListActivity comments = awaitComments((CommentListActivity) Screens.next(details), SEED_COMMENT);
        assertTrue(Screens.texts(comments.recyclerView).contains(SEED_COMMENT));

        comments.findViewById(R.id.mSendTV).performClick();
        // Called only to flush the transaction, so the write dialog has a view before its text is
        // set.
        dialog(comments);
        comments.writeCommentDialog.editText.setText("已经看到维修工人在施工了。");
        comments.writeCommentDialog.getView().findViewById(R.id.mSend).performClick();
        // The store's newest comment is awaited before refreshing, so the refresh reads the new
        // comment.
        Screens.await(() -> "已经看到维修工人在施工了。".equals(Backend.server().store().rows("comments").get(0).getString("bodys")));
        comments.srl.autoRefresh();
        awaitComments(comments, "已经看到维修工人在施工了。");
    }

    @Test
    public void laterPagesAreAddedBelowTheFirst() throws Exception {
        Store store = Backend.server().store();
        List<JSONObject> added = new ArrayList<>();
        try {
            // Nine added reports together with the seed make more than one page of ten.
            for (int i = 0; i < 9; i++) {
                JSONObject report = new JSONObject();
                report.put("title", "新报料" + i);
                report.put("addtime", "2024-05-20 10:00:00");
                added.add(store.add("reports", "clueid", report));
            }
            int total = store.rows("reports").size();
            ReportListActivity list = openList();
            assertEquals(10, list.adapter.getData().size());
            // The last report added comes first, so the list is newest first.
            assertEquals("新报料8", list.adapter.getItem(0).getTitle());

            // Laying out the last row triggers the next page; the row itself is unused.
            Screens.row(list.recyclerView, list.adapter.getItemCount() - 1);
            // The second page fills the list up to 20 rows: with 14 stored rows the list reaches
            // 14, and with 25 it stops at 20.
            Screens.await(() -> list.adapter.getData().size() == Math.min(total, 20));
            assertEquals("新报料8", list.adapter.getItem(0).getTitle());
            // Row 10 matching the store's row 10 shows the second page was appended below the
            // first in store order.
            assertEquals(store.rows("reports").get(10).getString("title"), list.adapter.getItem(10).getTitle());
        } finally {
            for (JSONObject report : added) {
                store.remove("reports", "clueid", report.get("clueid"));
            }
        }
    }

    @Test
    public void commentsNeedALogInAndFiveCharactersRepliesAndReportsNameTheirComment() throws Exception {
        // The comments open directly by route for report 1, with no login, so the first send is
        // made by a logged-out user.
        Router.with(RuntimeEnvironment.getApplication()).host("news").path("reportcommentlist").putString("id", "1").forward();
        CommentListActivity comments = awaitComments((CommentListActivity) Screens.next(null), SEED_COMMENT);
        Store store = Backend.server().store();
        int before = store.rows("comments").size();

        comments.findViewById(R.id.mSendTV).performClick();
        dialog(comments);
        comments.writeCommentDialog.editText.setText("没有登录也想说几句");
        comments.writeCommentDialog.getView().findViewById(R.id.mSend).performClick();
        Screens.logIn();
        // After login a body under five characters is still refused, so neither attempt adds a
        // row.
        comments.writeCommentDialog.editText.setText("太短了");
        comments.writeCommentDialog.getView().findViewById(R.id.mSend).performClick();
        comments.writeCommentDialog.dismiss();
        Screens.runFor(500);

        int seeded = 0;
        while (!SEED_COMMENT.equals(comments.commentAdapter.getItem(seeded).getBodys())) {
            seeded++;
        }
        GetCommentListResult head = comments.commentAdapter.getItem(seeded);
        // Tapping a comment row shows an action dialog whose buttons are found by text.
        Screens.row(comments.recyclerView, seeded).performClick();
        tap(dialog(comments).getView(), "回复");
        // The reply opens a new write dialog, so transactions are flushed again before its text is
        // set.
        dialog(comments);
        comments.writeCommentDialog.editText.setText("同意楼上，路灯确实该修了。");
        comments.writeCommentDialog.getView().findViewById(R.id.mSend).performClick();
        Screens.await(() -> store.rows("comments").size() == before + 1);
        JSONObject reply = store.rows("comments").get(0);
        assertEquals("同意楼上，路灯确实该修了。", reply.getString("bodys"));
        // A reply stores the parent's commentid in hdcommentid.
        assertEquals(head.getCommentid(), reply.getString("hdcommentid"));
        // The looper runs in 100 ms steps until the write dialog is gone, since dialog() looks up
        // by one shared tag and would otherwise find the old dialog.
        Screens.await(() -> {
            Screens.runFor(100);
            return !comments.writeCommentDialog.isAdded();
        });

        int reports = store.rows("commentreports").size();
        Screens.row(comments.recyclerView, seeded).performClick();
        tap(dialog(comments).getView(), "举报");
        // The first reason button files the report, stored with reporttype 2 and the reason text.
        dialog(comments).getView().findViewById(R.id.mReason0).performClick();
        Screens.await(() -> store.rows("commentreports").size() == reports + 1);
        JSONObject report = store.rows("commentreports").get(0);
        assertEquals(head.getCommentid(), report.getString("commentid"));
        assertEquals(2, report.getIntValue("reporttype"));
        assertEquals("营销诈骗", report.getString("reason"));
    }
}
