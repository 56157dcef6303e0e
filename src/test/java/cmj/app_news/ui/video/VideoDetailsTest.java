/*
 * Exercises the video details screen and the comment list opened from it, checking each action
 * against rows in the backend Store: which comments the preview holds, collects added and removed,
 * comments posted, comment supports, reports and a delete. open routes to details by vid and waits
 * until the presenter has both the video details and the comment list, so every test starts from a
 * loaded screen. send fills and submits a comment dialog, ids turns store rows or adapter items
 * into sorted comment-id lists that can be compared, and tapText clicks views by their text. Tests
 * that write call Screens.logIn first, and their store queries use userid "1".
 */
package cmj.app_news.ui.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evvovo.Backend;
import com.evvovo.Screens;
import com.xiaojinzi.component.impl.Router;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import backend.Store;
import cmj.app_news.R;
import cmj.baselibrary.data.result.GetCommentListResult;
import cmj.baselibrary.dialog.WriteCommentDialog;

/** A video's details (play, comments preview, comment, collect) and its comment list. */
@RunWith(RobolectricTestRunner.class)
public class VideoDetailsTest {

    /**
     * Read in setUp after freshApp, so it is this test's server store.
     */
    private Store store;

    @Before
    public void setUp() throws Exception {
        Screens.freshApp();
        store = Backend.server().store();
    }

    private VideoDetailsActivity open(String vid) throws Exception {
        Router.with(RuntimeEnvironment.getApplication()).host("news").path("video_videodetails").putString("vid", vid).forward();
        VideoDetailsActivity details = (VideoDetailsActivity) Screens.next(null);
        // Waits on both presenter results, because with only one loaded a test could read a
        // half-filled screen.
        Screens.await(() -> details.presenter.getVideoDetails() != null && details.presenter.getCommentList() != null);
        return details;
    }

    private static void send(WriteCommentDialog dialog, String text) {
        // The 300 ms run lets the dialog finish showing before its field and send button are
        // touched.
        Screens.runFor(300);
        dialog.editText.setText(text);
        dialog.getView().findViewById(cmj.baselibrary.R.id.mSend).performClick();
    }

    private static List<String> ids(List<?> comments) {
        // Takes the id from the commentid field of a JSONObject row or from a
        // GetCommentListResult, then sorts, so store order and adapter order don't matter. Any
        // other element type fails the cast.
        return comments.stream().map(c -> c instanceof JSONObject ? ((JSONObject) c).getString("commentid")
                : ((GetCommentListResult) c).getCommentid()).sorted().collect(Collectors.toList());
    }

    private static void tapText(View view, String text) {
        // Walks the tree depth first and clicks every TextView whose text equals text. It keeps
        // walking after a match, so two equal labels are both clicked, and with no match nothing
        // is clicked.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            view.performClick();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                tapText(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    @Test
    public void theDetailsPlayTheVideoAndTakeACommentAndACollect() throws Exception {
        Screens.logIn();
        VideoDetailsActivity details = open("3001");
        assertTrue(Screens.texts(details.getWindow().getDecorView()).contains("老街改造后焕新亮相"));
        // The preview must hold exactly the store's video comments for 3001, compared as sorted id
        // lists.
        assertEquals(ids(store.where("comments", Map.of("kind", "video", "vid", "3001"))), ids(details.mAdapter.getData()));

        String url = details.presenter.getVideoDetails().getVideourl();
        // Registered only after open, since the URL comes from the loaded details. It is 95000 ms
        // long with 100 ms to prepare.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(url), null),
                new ShadowMediaPlayer.MediaInfo(95000, 100));
        // Starts playback directly rather than by a tap. The 500 ms run covers the preparation
        // before isPrepared is checked.
        details.mPlayerView.startPlayLogic();
        Screens.runFor(500);

        assertTrue(details.isPrepared);

        // The first tap must make exactly one collect row for user 1 and video 3001 with conntype
        // 5, and the second tap must remove it.
        Map<String, Object> collect = Map.of("userid", "1", "connid", "3001", "conntype", 5);
        details.mCollectBtn.performClick();
        Screens.await(() -> store.where("collects", collect).size() == 1);
        details.mCollectBtn.performClick();
        Screens.await(() -> store.where("collects", collect).isEmpty());

        details.mCommentsLayout.performClick();
        send(details.mWriteCommentDialog, "老街的新面貌真不错");
        // The coin reward dialog appearing marks the post as done, and the store must then hold
        // exactly one matching comment.
        Screens.await(() -> details.mCoinRewardDialog != null);
        assertEquals(1, store.where("comments", Map.of("vid", "3001", "userid", "1", "bodys", "老街的新面貌真不错")).size());
    }

    @Test
    public void aTapOnACommentsSupportCountRaisesItOnScreenAndReachesTheServer() throws Exception {
        Screens.logIn();
        VideoDetailsActivity details = open("3001");
        GetCommentListResult first = details.mAdapter.getItem(0);
        // Kept to compare with the screen after the tap.
        int before = first.getSupport();
        // Row 0 is the header; the first comment is row 1.
        details.mRecyclerView.scrollToPosition(1);
        Screens.runFor(300);
        details.mRecyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.mSupportNum).performClick();
        // One commentsupports row for this comment and user 1 shows the tap reached the server.
        // The next 300 ms run lets the row show the new count.
        Screens.await(() -> store.where("commentsupports", Map.of("commentid", first.getCommentid(), "userid", "1")).size() == 1);
        Screens.runFor(300);
        TextView count = details.mRecyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.mSupportNum);
        // A count of 5 before the tap must read 6.
        assertEquals(String.valueOf(before + 1), count.getText().toString());
    }

    @Test
    public void thePreviewHoldsOnlyThisVideosCommentsAndShortOrLoggedOutCommentsAreNotSent() throws Exception {
        // There is no Screens.logIn here, so the sends below run logged out.
        VideoDetailsActivity details = open("3002");
        assertEquals(ids(store.where("comments", Map.of("kind", "video", "vid", "3002"))), ids(details.mAdapter.getData()));
        // Comment id 4 must not be in this video's preview.
        assertFalse(ids(details.mAdapter.getData()).contains("4"));

        // The total before the sends; none of them may add a row.
        int comments = store.rows("comments").size();
        details.showWriteCommentDialog();
        // An empty text, a two-character text and a longer one. None may add a row, and the dialog
        // must still be showing after all three.
        for (String text : new String[]{"", "好看", "大桥合龙太振奋了"}) {
            send(details.mWriteCommentDialog, text);
        }
        Screens.settle();
        assertTrue(details.mWriteCommentDialog.getDialog().isShowing());
        assertEquals(comments, store.rows("comments").size());
    }

    @Test
    public void theCommentListTakesAFirstCommentThenSupportsReportsAndDeletesIt() throws Exception {
        Screens.logIn();
        VideoDetailsActivity details = open("3004");
        // Opens the full comment list for the same video.
        details.findViewById(R.id.mCommentsBtn).performClick();
        CommentListActivity list = (CommentListActivity) Screens.next(details);
        Screens.await(() -> list.presenter.getCommentList() != null);
        // The new comment must raise this count by one, and the delete must bring it back.
        int shown = list.commentAdapter.getData().size();

        list.findViewById(R.id.mSendTV).performClick();
        send(list.writeCommentDialog, "萌宠们太可爱了");
        Screens.await(() -> list.commentAdapter.getData().size() == shown + 1);
        // The new comment is expected at index 0, the top of the list.
        GetCommentListResult mine = list.commentAdapter.getData().get(0);
        assertEquals("萌宠们太可爱了", mine.getBodys());
        JSONObject saved = store.find("comments", "commentid", mine.getCommentid());
        // The saved row ties the comment to video 3004.
        assertEquals("3004", saved.getString("vid"));

        Screens.runFor(300);
        // Supports the new comment. The wait needs exactly one commentsupports row for it.
        list.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.mSupportNum).performClick();
        Screens.await(() -> store.where("commentsupports", Map.of("commentid", mine.getCommentid())).size() == 1);

        Screens.runFor(300);
        // A tap on the row opens the action dialog, and tapText then picks the entry by its label.
        list.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        Screens.runFor(100);
        tapText(list.actionDialog.getDialog().getWindow().getDecorView(), "举报");
        Screens.runFor(100);
        list.reportDialog.getView().findViewById(cmj.baselibrary.R.id.mReason3).performClick();
        // mReason3 must produce a report row with reporttype 4, the comment id and vid 3004.
        Screens.await(() -> store.where("commentreports", Map.of("commentid", mine.getCommentid(), "vid", "3004", "reporttype", 4)).size() == 1);

        list.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        Screens.runFor(100);
        tapText(list.actionDialog.getDialog().getWindow().getDecorView(), "删除");
        Screens.await(() -> list.commentAdapter.getData().size() == shown);
        // After the delete, the row is gone from both the adapter and the store.
        assertNull(store.find("comments", "commentid", mine.getCommentid()));
    }
}
