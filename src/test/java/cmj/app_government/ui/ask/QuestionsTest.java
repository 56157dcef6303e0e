/*
 * Tests the question list, a question's details, its images and comments, a news item routed to a
 * question, and the ask form with a photo. openList routes to govern_ask and waits for a given row
 * count. openForm reaches the form from the list's ask button, keeps the list in a field for a
 * later refresh, and waits by reflection until the form's picker is set. pickPhoto answers the
 * picker's intent with a PNG written to the cache. tearDown deletes rows beyond the seed,
 * questions with qid above 3 and comments with commentid above 2, because the store is shared
 * across tests.
 */
package cmj.app_government.ui.ask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.evvovo.Backend;
import com.evvovo.Screens;
import com.xiaojinzi.component.impl.Router;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import backend.Store;
import androidx.recyclerview.widget.RecyclerView;

import cmj.app_government.R;
import cmj.app_government.adapter.GovernUpdateImageAdapter;
import cmj.app_government.ui.fragment.AllInsListFragment;
import cmj.app_government.ui.info.InfoDetailsTest;
import cmj.app_government.ui.info.ScanGovernImageActivity;
import cmj.app_government.ui.ins.AllInstitutionListActivity;
import cmj.app_government.ui.ins.InstitutionsTest;
import cmj.baselibrary.data.result.GetNewsListResult;
import cmj.baselibrary.gowhere.ChoiceSkip;

/** The questions (route govern_ask), one's details (route govern_question_detial) and comments, and asking one with photos. */
@RunWith(RobolectricTestRunner.class)
public class QuestionsTest {

    @Before
    public void setUp() throws Exception {
        // Gives each test a reset app before any screen is opened.
        Screens.freshApp();
    }

    /** Takes what a test wrote back out of the shared store. */
    @After
    public void tearDown() {
        Store store = Backend.server().store();
        // Seeded questions have qid 1 to 3, so anything higher was added by a test.
        store.rows("governquestions").removeIf(row -> row.getIntValue("qid") > 3);
        store.rows("governquestioncomments").removeIf(row -> row.getIntValue("commentid") > 2);
    }

    /**
     * Waits for exactly the given number of rows, so callers pass the count they expect from the
     * store; here that is the seeded 3.
     */
    static GovernQuestionListActivity openList(int questions) throws Exception {
        Router.with(RuntimeEnvironment.getApplication()).host("government").path("govern_ask").forward();
        GovernQuestionListActivity list = (GovernQuestionListActivity) Screens.next(null);
        Screens.await(() -> list.adapter.getData().size() == questions);
        return list;
    }

    @Test
    public void aQuestionShowsItsAnswerImagesAndComments() throws Exception {
        Screens.logIn();
        Store store = Backend.server().store();
        GovernQuestionListActivity list = openList(3);
        // Row 0 is question 1, which has a reply and two images.
        Screens.row(list.recyclerView, 0).performClick();
        GovernQuestionDetailActivity details = (GovernQuestionDetailActivity) Screens.next(list);
        Screens.await(() -> details.presenter.getDetailData() != null);
        assertEquals("小区门口路灯不亮", details.titleText.getText().toString());
        assertEquals("已回复", details.stateText.getText().toString());
        assertEquals("已安排维修人员更换路灯，感谢您的反映。", details.answerContent.getText().toString());
        // The third image slot is hidden because question 1 has two images, which matches the
        // viewer's 2/2.
        assertEquals(View.GONE, details.thirdImage.getVisibility());
        assertEquals("2", details.commentNumText.getText().toString());

        // Tapping the second image opens the viewer at that image.
        details.secondImage.performClick();
        ScanGovernImageActivity viewer = (ScanGovernImageActivity) Screens.next(details);
        assertTrue(Screens.texts(viewer.topHeadView).contains("2/2"));

        details.commentListView.performClick();
        GovernQuestionCommentListActivity comments = (GovernQuestionCommentListActivity) Screens.next(details);
        Screens.await(() -> comments.adapter.getData().size() == 2);
        comments.findViewById(R.id.govern_com_mSendTV).performClick();
        // An empty comment is sent and given 500 ms; the count for question 1 is still 2.
        InfoDetailsTest.send(comments, comments.writeCommentDialog, "");
        Screens.runFor(500);
        assertEquals(2, store.where("governquestioncomments", Map.of("qid", 1)).size());
        InfoDetailsTest.send(comments, comments.writeCommentDialog, "路灯修好后晚上亮堂多了");
        Screens.await(() -> store.where("governquestioncomments", Map.of("qid", 1)).size() == 3);
        // The test expects the new comment at the head of the table.
        JSONObject stored = store.rows("governquestioncomments").get(0);
        assertEquals("1", stored.getString("userid"));
        // The list is refreshed by hand so that it reloads and shows the new comment.
        comments.refreshLayout.autoRefresh();
        Screens.await(() -> comments.adapter.getData().size() == 3);
    }

    @Test
    public void aNewsItemOfTheQuestionKindOpensThatQuestionWithoutAnswer() throws Exception {
        GetNewsListResult item = new GetNewsListResult();
        // Link type 18 routes a news item to question details, with newsid carrying the question
        // id as a string. Question 2 has no reply, so the answer and image areas stay hidden.
        item.linktype = 18;
        item.newsid = "2";
        ChoiceSkip.routeNewsItem(RuntimeEnvironment.getApplication(), item);
        GovernQuestionDetailActivity details = (GovernQuestionDetailActivity) Screens.next(null);
        Screens.await(() -> details.presenter.getDetailData() != null);
        assertEquals("老旧小区加装电梯怎么申请", details.titleText.getText().toString());
        assertEquals(View.GONE, details.answerLayout.getVisibility());
        assertEquals(View.GONE, details.imageIconsLayout.getVisibility());
    }

    /** Taps the add cell and answers the system picker with a new photo. */
    private static void pickPhoto(GovernQuestionUpdateActivity ask) throws Exception {
        // The add cell is row 0 of the form's image list.
        Screens.row(ask.findViewById(R.id.g_update_view_recycler), 0).findViewById(R.id.add_image_mImageView).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(ask).getNextStartedActivityForResult();
        // nanoTime keeps each photo's file name distinct.
        File photo = new File(ask.getCacheDir(), "photo" + System.nanoTime() + ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Returns RESULT_OK with the file Uri as data, the shape of a gallery pick.
        shadowOf(ask).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
    }

    /**
     * Set by openForm; the ask test refreshes this list after the form closes.
     */
    private GovernQuestionListActivity list;

    private GovernQuestionUpdateActivity openForm() throws Exception {
        list = openList(3);
        list.askButton.performClick();
        GovernQuestionUpdateActivity ask = (GovernQuestionUpdateActivity) Screens.next(list);
        // picker is private, so it is read by reflection. The form counts as ready once it is
        // non-null, and an access failure is rethrown as an AssertionError.
        java.lang.reflect.Field picker = GovernQuestionUpdateActivity.class.getDeclaredField("picker");
        picker.setAccessible(true);
        Screens.await(() -> {
            try {
                return picker.get(ask) != null;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        return ask;
    }

    @Test
    public void anAskedQuestionWithAPhotoIsStoredAndListed() throws Exception {
        Screens.logIn();
        Store store = Backend.server().store();
        GovernQuestionUpdateActivity ask = openForm();
        // Item 1 of the class dialog is the class later stored as fieldname.
        ask.findViewById(R.id.g_update_view_class_result).performClick();
        AlertDialog classes = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(classes).clickOnItem(1);
        // The department field opens the all-institutions screen. Choosing a row closes it and
        // writes the name back into the field.
        ask.findViewById(R.id.g_update_view_ins_result).performClick();
        AllInstitutionListActivity all = (AllInstitutionListActivity) Screens.next(ask);
        Screens.await(() -> all.tabLayout.getTabCount() == 3);
        // The class page with cidData 1 holds two institutions; row 0 is the one stored as
        // classname.
        AllInsListFragment cityBuilding = InstitutionsTest.page(all, AllInsListFragment.class, f -> f.cidData == 1);
        Screens.await(() -> cityBuilding.adapter.getData().size() == 2);
        Screens.row(cityBuilding.recyclerView, 0).performClick();
        assertTrue(all.isFinishing());
        assertEquals("市住建局", ((android.widget.TextView) ask.findViewById(R.id.g_update_view_ins_result)).getText().toString());

        ((android.widget.EditText) ask.findViewById(R.id.g_update_view_phone_edit)).setText("13800000009");
        ((android.widget.EditText) ask.findViewById(R.id.g_update_view_title_edit)).setText("学校门口早高峰拥堵");
        ((android.widget.EditText) ask.findViewById(R.id.g_update_view_content_edit)).setText("每天早上七点半学校门口车辆拥堵，能否安排交警疏导？");
        pickPhoto(ask);
        ask.findViewById(R.id.g_update_view_agree_mCheckBox_mTextView).performClick();
        GovernUpdateImageAdapter images = (GovernUpdateImageAdapter) ((RecyclerView) ask.findViewById(R.id.g_update_view_recycler)).getAdapter();
        // Two entries, the first of item type 1, show that the photo has been placed into the
        // list.
        Screens.await(() -> images.getData().size() == 2 && images.getData().get(0).getItemType() == 1);
        ask.findViewById(R.id.govern_update_post).performClick();
        // The form finishing is the sign that the post was accepted.
        Screens.await(ask::isFinishing);

        JSONObject stored = store.rows("governquestions").get(0);
        assertEquals("学校门口早高峰拥堵", stored.getString("title"));
        assertEquals("市住建局", stored.getString("classname"));
        assertEquals("投诉", stored.getString("fieldname"));
        assertEquals("1", stored.getString("userid"));
        // The stored image path points under /files/ on the server, so the photo was uploaded
        // rather than kept as a local Uri.
        assertTrue(stored.getJSONArray("images").getString(0).contains("/files/"));
        list.refreshLayout.autoRefresh();
        // After a refresh the list shows 4 rows, with the new question first.
        Screens.await(() -> list.adapter.getData().size() == 4);
        assertEquals("学校门口早高峰拥堵", list.adapter.getData().get(0).getTitle());
    }

    @Test
    public void aQuestionWithoutAPhoneOrADepartmentIsNotSent() throws Exception {
        Screens.logIn();
        Store store = Backend.server().store();
        GovernQuestionUpdateActivity ask = openForm();
        ((android.widget.EditText) ask.findViewById(R.id.g_update_view_title_edit)).setText("学校门口早高峰拥堵");
        // The first post has only a title. The second adds a phone but still no department.
        // Neither closes the form nor adds a row.
        ask.findViewById(R.id.govern_update_post).performClick();
        ((android.widget.EditText) ask.findViewById(R.id.g_update_view_phone_edit)).setText("13800000009");
        ask.findViewById(R.id.govern_update_post).performClick();
        Screens.runFor(500);
        assertFalse(ask.isFinishing());
        assertEquals(3, store.rows("governquestions").size());
    }
}
