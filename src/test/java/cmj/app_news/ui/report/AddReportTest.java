/*
 * Fills and submits the report form, opened from the report list as a logged-in user, against the
 * backend store. Helpers split the flow. openList routes to the list and waits for rows, and
 * openForm taps add and waits until report types have loaded and the phone field is enabled. fill
 * and chooseFirstType set the fields, pickPhotos answers the system picker with freshly written
 * PNG files, and uploaded counts image slots that have a URL. The tests check three things: a
 * complete report is stored and then listed, an incomplete form stores nothing, and the grid caps
 * at four photos and leaves a deleted one out of imgs.
 */
package cmj.app_news.ui.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.alibaba.fastjson.JSONObject;
import com.evvovo.Backend;
import com.evvovo.Screens;
import com.xiaojinzi.component.impl.Router;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import backend.Store;
import cmj.app_news.R;
import cmj.baselibrary.data.result.UploadFileData;

/** Add a report with type, text and photos, from the report list. */
@RunWith(RobolectricTestRunner.class)
public class AddReportTest {

    @Before
    public void setUp() throws Exception {
        Screens.freshApp();
        // The first test expects this user's id, 1, as the stored report's userid.
        Screens.logIn();
    }

    private static AddReportActivity openForm(ReportListActivity list) throws Exception {
        list.findViewById(R.id.mAddReport).performClick();
        AddReportActivity add = (AddReportActivity) Screens.next(list);
        // Both report types and an enabled phone field are awaited, since the type dialog and the
        // phone input are used right after.
        Screens.await(() -> add.presenter.getReportClassData() != null && add.phoneView.isEnabled());
        return add;
    }

    private static ReportListActivity openList() throws Exception {
        Router.with(RuntimeEnvironment.getApplication()).host("news").path("reportlist").forward();
        ReportListActivity list = (ReportListActivity) Screens.next(null);
        Screens.await(() -> list.adapter.getData().size() > 0);
        return list;
    }

    private static void fill(AddReportActivity add, String phone) {
        add.nameEdit.setText("张三");
        add.phoneEdit.setText(phone);
        add.titleEdit.setText("河边步道的护栏松动了");
        add.contentEdit.setText("滨河步道靠近二号桥的一段护栏已经松动，孩子靠上去很危险。");
    }

    private static void chooseFirstType(AddReportActivity add) {
        add.reportTypeView.performClick();
        // The type dialog is a framework DialogFragment, so pending transactions are run to give
        // mDialog a view before mSure is clicked.
        add.getFragmentManager().executePendingTransactions();
        add.mDialog.getView().findViewById(R.id.mSure).performClick();
    }

    /** Taps the add tile (the last image row) and answers the system picker with new photos. */
    private static void pickPhotos(AddReportActivity add, int photos) throws Exception {
        // A measure and layout at phone size make the RecyclerView create holders; without them
        // findViewHolderForAdapterPosition returns null.
        add.recyclerView.measure(1080, 1920);
        add.recyclerView.layout(0, 0, 1080, 1920);
        // The add tile is the adapter's last data entry; with no header and two photos plus the
        // tile the position is 0 + 3 - 1 = 2.
        int tile = add.mImageAdapter.getHeaderLayoutCount() + add.mImageAdapter.getData().size() - 1;
        add.recyclerView.findViewHolderForAdapterPosition(tile).itemView.performClick();
        ShadowActivity.IntentForResult pick = shadowOf(add).getNextStartedActivityForResult();
        // Checking the action ensures the result answers the picker request the form started.
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        ClipData clip = null;
        for (int i = 0; i < photos; i++) {
            // The nanoTime suffix keeps file names apart, so photos picked in one call or across
            // calls never overwrite each other.
            File photo = new File(add.getCacheDir(), "photo" + System.nanoTime() + ".png");
            try (FileOutputStream out = new FileOutputStream(photo)) {
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            ClipData.Item item = new ClipData.Item(Uri.fromFile(photo));
            // The first item creates the ClipData with a PNG mime type and later items are
            // appended, which is how a multiple selection is returned; with zero photos the clip
            // stays null.
            if (clip == null) {
                clip = new ClipData("photos", new String[]{"image/png"}, item);
            } else {
                clip.addItem(item);
            }
        }
        Intent result = new Intent();
        result.setClipData(clip);
        // receiveResult delivers the result to the form with the request code of the captured
        // picker intent.
        shadowOf(add).receiveResult(pick.intent, Activity.RESULT_OK, result);
    }

    private static boolean uploaded(AddReportActivity add, int count) {
        // A slot counts as uploaded once its URL is non-empty; the add tile and photos still
        // uploading have an empty URL, and the count must match exactly.
        return add.mImageAdapter.getData().stream().filter(f -> f.getUrl().length() > 0).count() == count;
    }

    @Test
    // Drawn as the launcher draws: the picked photo is decoded by the native bitmap code.
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aReportWithTypeTextAndPhotoIsUploadedStoredAndListed() throws Exception {
        Store store = Backend.server().store();
        ReportListActivity list = openList();
        AddReportActivity add = openForm(list);
        fill(add, "13800000009");
        chooseFirstType(add);
        assertEquals("城市管理", add.reportTypeView.getText().toString());
        add.agreementCheckBox.performClick();
        pickPhotos(add, 1);
        Screens.await(() -> uploaded(add, 1));
        String url = add.mImageAdapter.getData().get(0).getUrl();
        // The URL is the failure message, so a wrong upload address shows in the report.
        assertTrue(url, url.contains("/files/"));

        add.mTopHeadView.rightTextView.performClick();
        // The form finishes only after a successful submit, so isFinishing marks the report as
        // sent.
        Screens.await(add::isFinishing);
        // Index 0 is read as the report just added, the store's newest row.
        JSONObject stored = store.rows("reports").get(0);
        assertEquals("河边步道的护栏松动了", stored.getString("title"));
        // With one photo the imgs field is that single URL, with no separator.
        assertEquals(url, stored.getString("imgs"));
        assertEquals("1", stored.getString("userid"));
        assertEquals("城市管理", stored.getString("cluetype"));

        // A refresh reloads page one, where the new report is expected first.
        list.refreshLayout.autoRefresh();
        Screens.await(() -> "河边步道的护栏松动了".equals(list.adapter.getItem(0).getTitle()));
        // Removing the report keeps the seeded rows as later tests expect them.
        store.remove("reports", "clueid", stored.get("clueid"));
    }

    @Test
    public void theFormSendsNothingUntilAgreedWithAValidPhoneAndAType() throws Exception {
        Store store = Backend.server().store();
        int before = store.rows("reports").size();
        AddReportActivity add = openForm(openList());
        fill(add, "13800000009");
        // The first submit lacks the agreement, the second lacks a type, and the third has a
        // seven-digit phone.
        add.mTopHeadView.rightTextView.performClick();
        add.agreementCheckBox.performClick();
        add.mTopHeadView.rightTextView.performClick();
        chooseFirstType(add);
        add.phoneEdit.setText("1380000");
        // Focus is moved away first so that the phone field gaining focus shows the form pointing
        // at the bad number.
        add.titleEdit.requestFocus();
        add.mTopHeadView.rightTextView.performClick();
        assertTrue(add.phoneEdit.hasFocus());
        // The looper is run, settled and run again so that any request the form did send would
        // reach the store before the count is compared.
        Screens.runFor(500);
        Screens.settle();
        Screens.runFor(500);
        assertFalse(add.isFinishing());
        assertEquals(before, store.rows("reports").size());
    }

    @Test
    public void atMostFourPhotosEachUploadFillsItsSlotAndARemovedPhotoIsLeftOut() throws Exception {
        Store store = Backend.server().store();
        AddReportActivity add = openForm(openList());
        // Three photos are picked and then two more; only one more fits, so the grid stops at four
        // with no add tile.
        pickPhotos(add, 3);
        Screens.await(() -> uploaded(add, 3));
        pickPhotos(add, 2);
        Screens.await(() -> uploaded(add, 4));
        List<UploadFileData> photos = add.mImageAdapter.getData();
        assertEquals(4, photos.size());
        // Four distinct URLs show that each upload filled its own slot and no slot took another's
        // result.
        assertEquals(4, photos.stream().map(UploadFileData::getUrl).distinct().count());

        String removed = photos.get(1).getUrl();
        add.recyclerView.measure(1080, 1920);
        add.recyclerView.layout(0, 0, 1080, 1920);
        // Header count plus one is the second photo, whose delete button is tapped.
        add.recyclerView.findViewHolderForAdapterPosition(add.mImageAdapter.getHeaderLayoutCount() + 1)
                .itemView.findViewById(R.id.mDel).performClick();
        // The list keeps four entries after the delete: the three remaining photos move up and the
        // last entry becomes an add tile with an empty path.
        assertEquals(4, photos.size());
        assertEquals("", photos.get(3).getPath());

        fill(add, "13800000009");
        chooseFirstType(add);
        add.agreementCheckBox.performClick();
        add.mTopHeadView.rightTextView.performClick();
        Screens.await(add::isFinishing);
        JSONObject stored = store.rows("reports").get(0);
        String images = stored.getString("imgs");
        // The three remaining URLs are stored comma-joined, and the deleted one is absent.
        assertEquals(3, images.split(",").length);
        assertFalse(images.contains(removed));
        store.remove("reports", "clueid", stored.get("clueid"));
    }
}
