/*
 * Tests the comment list screen under Robolectric. The screen is opened by its route with an
 * article id, and the tests drive it through its add, reply, support, delete and report dialogs.
 * Each action is checked twice: on screen through the adapter and row texts, and in the backend
 * store's comment, support and report rows.
 */
package cmj.app_news.ui.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvovo.Backend;
import com.evvovo.Screens;
import com.evvovo.ShadowPlatformToast;
import com.xiaojinzi.component.impl.Router;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import backend.Store;
import cmj.app_news.R;

/** The comments of an article opened by their route: list, add, support, delete own, report. */
@RunWith(RobolectricTestRunner.class)
public class CommentListTest {

    @Before
    public void setUp() throws Exception {
        Screens.freshApp();
    }

    /**
     * Opens the list by its route, with an album id and comment count as extras. It returns only
     * once the presenter holds a comment list and a further 300 ms have passed for the rows to
     * bind.
     */
    private static CommentListActivity open(String newsId) throws Exception {
        Router.with(RuntimeEnvironment.getApplication()).host("news").path("commentlist")
                .putString("newsid", newsId).putString("albumid", "0").putInt("comnum", 2).forward();
        // Passing null takes the next started activity without naming the activity that started
        // it.
        CommentListActivity page = (CommentListActivity) Screens.next(null);
        Screens.await(() -> page.presenter.getCommentList() != null);
        Screens.runFor(300);
        return page;
    }

    /**
     * The row view at an adapter position. After scrolling, 50 ms lets the layout bind a holder
     * there. Otherwise findViewHolderForAdapterPosition gives null and the call fails.
     */
    private static View row(CommentListActivity page, int position) {
        page.recyclerView.scrollToPosition(position);
        Screens.runFor(50);
        return page.recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Clicks the visible text view under the root that shows the text. */
    private static void tap(View root, String text) {
        // A hidden subtree is skipped whole, so only options the user can see get clicked.
        if (root.getVisibility() != View.VISIBLE) {
            return;
        }
        // Unlike a find-first search, the walk goes on after a match and clicks every visible text
        // view with that exact text.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            root.performClick();
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                tap(((ViewGroup) root).getChildAt(i), text);
            }
        }
    }

    @Test
    public void commentsAreListedAddedSupportedDeletedAndReported() throws Exception {
        // Logging in first makes the user id "1" that the store assertions below look for.
        Screens.logIn();
        CommentListActivity page = open("1003");
        Store store = Backend.server().store();
        // the latest come with a call of their own after the hot ones (a next page asked for meanwhile may answer first)
        Screens.await(() -> Screens.texts(page.getWindow().getDecorView()).containsAll(List.of("线路开通后上班方便多了，点赞！", "希望早晚高峰还能再加密班次。")));
        // Of the two existing comments, one is listed as hot.
        assertEquals(1, page.hotCommentCount);

        page.findViewById(R.id.mSendTV).performClick();
        // Runs the pending dialog transaction so the dialog's view exists before its text field is
        // filled.
        page.getFragmentManager().executePendingTransactions();
        page.writeCommentDialog.editText.setText("新线路希望能延伸到开发区");
        page.writeCommentDialog.getView().findViewById(R.id.mSend).performClick();
        // The new comment makes three rows. It lands at index 1, right after the hot comment at
        // index 0.
        Screens.await(() -> page.commentAdapter.getData().size() == 3);
        assertEquals("新线路希望能延伸到开发区", page.commentAdapter.getItem(1).getBodys());
        String added = page.commentAdapter.getItem(1).getCommentid();
        // The stored comment carries the logged-in user's id.
        assertEquals("1", store.find("comments", "commentid", added).getString("userid"));
        assertTrue(Screens.texts(row(page, 1)).contains("新线路希望能延伸到开发区"));

        // support the hot comment of another reader
        TextView support = row(page, 0).findViewById(R.id.mSupportNum);
        support.performClick();
        // A support is stored as one row per user and comment, here user 1 on comment 1.
        Screens.await(() -> store.where("commentsupports", Map.of("userid", "1", "commentid", "1")).size() == 1);
        // The row is fetched again after the change, because the adapter may rebind a new holder.
        assertEquals("6", ((TextView) row(page, 0).findViewById(R.id.mSupportNum)).getText().toString());

        // report it: another reader's comment offers no delete
        row(page, 0).performClick();
        page.getFragmentManager().executePendingTransactions();
        // The options dialog for another reader's comment leaves out the delete entry.
        assertFalse(Screens.texts(page.optionsDialog.getView()).contains("删除"));
        tap(page.optionsDialog.getView(), "举报");
        page.getFragmentManager().executePendingTransactions();
        // Picking the first reason sends the report. One report row for comment 1 confirms it.
        page.reportDialog.getView().findViewById(R.id.mReason0).performClick();
        Screens.await(() -> store.where("commentreports", Map.of("commentid", "1")).size() == 1);

        // delete the own new one
        row(page, 1).performClick();
        page.getFragmentManager().executePendingTransactions();
        tap(page.optionsDialog.getView(), "删除");
        // The deletion is checked in the store first and then in the adapter, which drops back to
        // the two original comments.
        Screens.await(() -> store.find("comments", "commentid", added) == null);
        Screens.await(() -> page.commentAdapter.getData().size() == 2);
        assertFalse(Screens.texts(page.getWindow().getDecorView()).contains("新线路希望能延伸到开发区"));
    }

    @Test
    public void aReplyQuotesTheRepliedCommentWithItsUser() throws Exception {
        Screens.logIn();
        CommentListActivity page = open("1003");
        row(page, 0).performClick();
        page.getFragmentManager().executePendingTransactions();
        tap(page.optionsDialog.getView(), "回复");
        page.getFragmentManager().executePendingTransactions();
        page.writeCommentDialog.editText.setText("确实方便，天天坐这条线");
        page.writeCommentDialog.getView().findViewById(R.id.mSend).performClick();
        Screens.await(() -> page.commentAdapter.getData().size() == 3);
        // The reply records the replied comment's user id, here 2, for the hot comment at row 0.
        assertEquals("2", page.commentAdapter.getItem(1).getHduserid());
        // The reply's row quotes the replied comment's text after "@", the replied user's name and
        // a colon.
        assertTrue(Screens.texts(row(page, 1)).contains("@读者小李:线路开通后上班方便多了，点赞！"));
    }

    @Test
    @Config(shadows = ShadowPlatformToast.class)
    public void anEmptyCommentIsRefusedWithItsToast() throws Exception {
        // No login is needed here: the empty body is refused before anything is sent.
        CommentListActivity page = open("1003");
        page.findViewById(R.id.mSendTV).performClick();
        page.getFragmentManager().executePendingTransactions();
        page.writeCommentDialog.getView().findViewById(R.id.mSend).performClick();
        Screens.runFor(100);
        assertEquals("回复内容不能为空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aListWithoutCommentsShowsItsEmptyPageThenTakesTheFirstOne() throws Exception {
        Screens.logIn();
        CommentListActivity page = open("1011");
        // An article with no comments shows the empty-page text.
        assertTrue(Screens.texts(page.getWindow().getDecorView()).contains("暂无评论，快去抢个沙发吧~"));

        page.findViewById(R.id.mSendTV).performClick();
        page.getFragmentManager().executePendingTransactions();
        page.writeCommentDialog.editText.setText("丰收节办得热闹");
        page.writeCommentDialog.getView().findViewById(R.id.mSend).performClick();
        Screens.await(() -> page.commentAdapter.getData().size() == 1);
        // With no hot comments, the first comment sits at index 0.
        assertEquals("丰收节办得热闹", page.commentAdapter.getItem(0).getBodys());

        // a like is sent once: a second tap on the same comment is refused here
        row(page, 0).findViewById(R.id.mSupportNum).performClick();
        // The second tap comes right after the first, while that request may still be in flight.
        row(page, 0).findViewById(R.id.mSupportNum).performClick();
        String id = page.commentAdapter.getItem(0).getCommentid();
        Screens.await(() -> Backend.server().store().where("commentsupports", Map.of("commentid", id)).size() == 1);
        // Settling after the first support row appears, then counting again, shows the second tap
        // added no row.
        Screens.settle();
        assertEquals(1, Backend.server().store().where("commentsupports", Map.of("commentid", id)).size());
    }
}
