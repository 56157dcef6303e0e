/*
 * Drives the square module's show screens under Robolectric against the backend that
 * Backend.server() serves, checking both what the screens show and the rows the server's store
 * ends up holding. Every test starts from Screens.freshApp(), three of the four log in, and each
 * opens screens through the Router and picks up every started activity with Screens.next. List
 * rows are reached by laying out the RecyclerView by hand in row, and every asynchronous answer is
 * waited for with Screens.await before asserting. The first test puts back the dynamics rows that
 * its post changes, so the seeded data the other tests count on stays as it was.
 */
package cmj.app_square.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.evvovo.Backend;
import com.evvovo.Screens;
import com.xiaojinzi.component.impl.Router;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import backend.Store;
import cmj.app_square.R;
import cmj.baselibrary.dialog.CommonDialog;

/** Shows — list, add with photos, details with comments, support, report, delete; topics. */
@RunWith(RobolectricTestRunner.class)
public class ShowListTest {

    /**
     * The server's row store, read for seeded rows and for the rows the app writes; taken again in
     * each setUp, after freshApp has run.
     */
    private Store store;

    @Before
    public void setUp() throws Exception {
        Screens.freshApp();
        store = Backend.server().store();
    }

    @Test
    public void aShowWrittenWithAPhotoAndATopicAppearsFirstInTheList() throws Exception {
        Screens.logIn();
        // A copy, not the live list: the end of the test clears the store's own list and refills
        // it from this copy, which a shared reference would have emptied.
        List<JSONObject> dynamics = new ArrayList<>(store.rows("dynamics"));
        ShowListActivity list = openList();
        // The size expected after one more show is saved, e.g. 5 listed now means the refresh must
        // bring 6.
        int shows = list.showAdapter.getData().size() + 1;
        list.topHeadView.findViewById(R.id.mRightImageView).performClick();
        ShowAddActivity add = (ShowAddActivity) Screens.next(list);
        add.editText.setText("江边的晚霞");

        // the add tile asks for the storage permission, then opens the picker; one photo comes back
        row(add.imageRecycler, 0).performClick();
        ((CommonDialog) add.getSupportFragmentManager().getFragments().get(0)).sureView.performClick();
        // The picker intent is kept so the result can be handed back against that same request.
        Intent picker = shadowOf(add).getNextStartedActivityForResult().intent;
        File photo = new File(add.getCacheDir(), "sunset.png");
        // A real 40×30 PNG is written to the cache dir, so the file URI returned by the picker
        // points to a decodable image.
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Upload starts only after the result arrives and finishes asynchronously, hence the await
        // on getShowImages before reading it.
        shadowOf(add).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Screens.await(() -> !add.getShowImages().isEmpty());
        String url = add.getShowImages();
        // The URL is also the failure message, so a wrong prefix shows the value that came back.
        assertTrue(url, url.startsWith(Backend.server().url() + "files/"));
        // the photo sits before the add tile, which stays last
        assertEquals(2, add.imageAdapter.getData().size());
        // An empty path is what marks the add tile apart from a photo entry.
        assertEquals("", add.imageAdapter.getData().get(1).getPath());

        add.topicAdd.performClick();
        Intent select = shadowOf(add).getNextStartedActivityForResult().intent;
        // Robolectric records a started intent without creating the activity, so the topic screen
        // is built by hand from that intent.
        ShowTopicListActivity topics = Robolectric.buildActivity(ShowTopicListActivity.class, select).setup().get();
        Screens.await(() -> topics.topicAdapter.getData().size() == 4);
        row(topics.recyclerView, 0).performClick();
        // The topic screen's result code and intent are delivered back to the add screen, as the
        // platform would on finish.
        shadowOf(add).receiveResult(select, shadowOf(topics).getResultCode(), shadowOf(topics).getResultIntent());
        assertEquals("#晒晒家乡美食#", add.topicText.getText().toString());

        add.topHead.findViewById(R.id.mRightTextView).performClick();
        Screens.await(add::isFinishing);
        // Matched by the notes' ending because the topic title is put in front of the typed text,
        // as the next assertion shows.
        JSONObject show = store.rows("shows").stream().filter(s -> s.getString("notes").endsWith("江边的晚霞"))
                .findFirst().get();
        assertEquals("#晒晒家乡美食#江边的晚霞", show.getString("notes"));
        assertEquals(List.of(url), show.getJSONArray("imgs").toJavaList(String.class));
        // Tapping the first topic row stored the topic with id 1.
        assertEquals(1, show.getJSONArray("topics").getJSONObject(0).getIntValue("id"));

        list.refreshLayout.autoRefresh();
        Screens.await(() -> list.showAdapter.getData().size() == shows);
        // The new show comes back at item 0, so the list is newest first.
        assertEquals(show.getString("showid"), list.showAdapter.getItem(0).getShowid());
        assertEquals(List.of(url), list.showAdapter.getItem(0).getImgs());
        // the post went into my dynamic: the other tests find it as it was
        store.rows("dynamics").clear();
        store.rows("dynamics").addAll(dynamics);
    }

    @Test
    public void theDetailsTakeCommentsSupportsAndCommentReports() throws Exception {
        Screens.logIn();
        ShowListActivity list = openList();
        // rowOf already counts the header row, so its value is the adapter position that row()
        // needs.
        row(list.showRecyclerView, rowOf(list, "2")).performClick();
        ShowDetailsActivity details = (ShowDetailsActivity) Screens.next(list);
        // the show in the header comes with its own answer, apart from the comments'
        Screens.await(() -> details.commentAdapter.getData().size() == 1 && details.contentText.length() > 0);
        // The show's own text appears among the comment list's texts, so the show is a row of that
        // list ahead of the comments.
        assertTrue(Screens.texts(details.commentRecycler).containsAll(List.of("#晒晒家乡美食#外婆做的青团，软糯香甜", "看着就好吃！")));

        // a comment under five characters is refused before anything is sent
        int comments = store.rows("comments").size();
        details.addCommentButton.performClick();
        // The dialog's view exists only after the pending transaction runs; setting its text
        // before that would fail.
        details.getFragmentManager().executePendingTransactions();
        details.commentDialog.editText.setText("好吃");
        details.commentDialog.getView().findViewById(R.id.mSend).performClick();
        // Two characters are refused locally, so settling and counting rows is enough to show
        // nothing was sent.
        Screens.settle();
        assertEquals(comments, store.rows("comments").size());
        // Six characters, enough to pass the length check.
        details.commentDialog.editText.setText("青团真好吃啊");
        details.commentDialog.getView().findViewById(R.id.mSend).performClick();
        Screens.await(() -> store.rows("comments").size() == comments + 1);
        // The new row is appended, so it sits at the old size as index.
        assertEquals("2", store.rows("comments").get(comments).getString("showid"));

        int supports = store.rows("showsupports").size();
        details.supportCheck.performClick();
        Screens.await(details.supportCheck::isChecked);
        // The checkbox text carries the support count, shown as 21 after the click.
        assertEquals("21", details.supportCheck.getText().toString());
        assertEquals(supports + 1, store.rows("showsupports").size());

        int reports = store.rows("commentreports").size();
        // Row 0 is the show itself, so row 1 is the first comment.
        row(details.commentRecycler, 1).performClick();
        details.getFragmentManager().executePendingTransactions();
        clickText(details.commentMenuDialog.getView(), "举报");
        details.getFragmentManager().executePendingTransactions();
        // Picking a reason commits the report at once; there is no separate submit step.
        details.reportDialog.getView().findViewById(R.id.mReason1).performClick();
        Screens.await(() -> store.rows("commentreports").size() == reports + 1);
        // Reads row 0, so this holds only when no comment report existed before this one.
        assertEquals("6", store.rows("commentreports").get(0).getString("commentid"));
    }

    @Test
    public void theItemMenuDeletesOwnShowsAndReportsOthers() throws Exception {
        Screens.logIn();
        ShowListActivity list = openList();
        // someone else's show offers report only, one's own delete only
        row(list.showRecyclerView, rowOf(list, "2")).findViewById(R.id.one_xiala).performClick();
        list.getFragmentManager().executePendingTransactions();
        // The dropdown lists just these two texts for a show that is not one's own.
        assertEquals(List.of("举报", "取消"), Screens.texts(list.dropdownDialog.getView()));
        clickText(list.dropdownDialog.getView(), "举报");
        list.getFragmentManager().executePendingTransactions();
        list.reportDialog.getView().findViewById(R.id.mReason1).performClick();
        // find answers null until the report row for show 2 exists.
        Screens.await(() -> store.find("showreports", "showid", "2") != null);

        int shows = list.showAdapter.getData().size();
        row(list.showRecyclerView, rowOf(list, "3")).findViewById(R.id.one_xiala).performClick();
        list.getFragmentManager().executePendingTransactions();
        assertEquals(List.of("删除", "取消"), Screens.texts(list.dropdownDialog.getView()));
        clickText(list.dropdownDialog.getView(), "删除");
        Screens.await(() -> list.showAdapter.getData().size() == shows - 1);
        // rowOf answers 0 once show 3 is no longer listed.
        assertEquals(0, rowOf(list, "3"));
        assertEquals(null, store.find("shows", "showid", 3));
    }

    @Test
    public void aTopicLinkInAShowOpensTheTopicToWriteUnder() throws Exception {
        // Opened straight through the Router for show 1, with no login first.
        Router.with(RuntimeEnvironment.getApplication()).host("square").path("showdetail").putString("showid", "1").forward();
        ShowDetailsActivity details = (ShowDetailsActivity) Screens.next(null);
        Screens.await(() -> details.presenter.getShowDetailsData() != null);
        Spanned text = (Spanned) details.contentText.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // Exactly one clickable span, covering only the topic title in the content.
        assertEquals(1, links.length);
        assertEquals("#随手拍#", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());

        // The span is clicked directly with the text view, as a tap on the link would.
        links[0].onClick(details.contentText);
        TopicDetailsActivity topic = (TopicDetailsActivity) Screens.next(details);
        Screens.await(() -> topic.topicData != null && topic.showAdapter.getData().size() == 1);
        assertEquals("#随手拍#", topic.collapsingToolbar.getTitle().toString());
        assertEquals("1", topic.showAdapter.getItem(0).getShowid());

        topic.writeButton.performClick();
        ShowAddActivity add = (ShowAddActivity) Screens.next(topic);
        // Writing from the topic screen carries that topic, id 4, into the add screen.
        assertEquals(4, add.getShowTopic().getTopicid());
        assertEquals("#随手拍#", add.topicText.getText().toString());
    }

    private static ShowListActivity openList() throws Exception {
        Router.with(RuntimeEnvironment.getApplication()).host("square").path("showlist").forward();
        ShowListActivity list = (ShowListActivity) Screens.next(null);
        // Ready only when shows are listed and the topic grid holds its four topics; the two load
        // separately.
        Screens.await(() -> list.showAdapter.getData().size() > 0 && list.topicGridAdapter.getData().size() == 4);
        return list;
    }

    /** The list row of the show (the spacer header is row 0), or 0 when it is not listed. */
    private static int rowOf(ShowListActivity list, String showid) {
        for (int i = 0; i < list.showAdapter.getData().size(); i++) {
            if (showid.equals(list.showAdapter.getItem(i).getShowid())) {
                // Example: a show at data index 2 is row 3, since row 0 is the spacer header.
                return i + 1;
            }
        }
        return 0;
    }

    private static View row(RecyclerView recycler, int position) {
        // Lets posted work run before layout, so adapter data set by callbacks is in place.
        Screens.runFor(100);
        recycler.measure(0, 0);
        // Measuring and laying out at 1080×1920 makes the RecyclerView bind view holders; a
        // position that falls outside that height has none, and itemView then throws.
        recycler.layout(0, 0, 1080, 1920);
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void clickText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches text that contains the given string, ignoring case, and only
        // the first match is clicked.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }
}
