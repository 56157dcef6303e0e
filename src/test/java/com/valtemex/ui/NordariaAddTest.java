package com.valtemex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evvovo.Backend;
import com.evvovo.Screens;
import com.valtemex.R;
import com.valtemex.ui.fragment.NordariaMyListFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import app.nordaria.dialog.CityAreaDialog;
import app.nordaria.dialog.ClassSelectDialog;
import com.valtemex.adapter.NordariaDialogClassListAdapter;
import backend.Store;

/** Add a listing with photos (the select photos screen), its class's fields and an area; edit one. */
@RunWith(RobolectricTestRunner.class)
public class NordariaAddTest {

    private Store store;

    @Before
    public void setUp() throws Exception {
        Screens.freshApp();
        store = Backend.server().store();
        Screens.logIn();
    }

    /** The row at the adapter position, laid out as the screen shows it. */

    /** The activity that from starts once the server's answer has come back to it. */
    static Activity started(Activity from) throws Exception {
        // peekNextStartedActivity leaves the intent in place for Screens.next to take, and the
        // wait is needed because the start only follows a server answer.
        Screens.await(() -> shadowOf(from).peekNextStartedActivity() != null);
        return Screens.next(from);
    }

    static String text(Activity activity, int id) {
        // Reads the current text of the text view with this id.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void aListingWithAPhotoFieldsAndAnAreaIsKeptByTheServerAndListedAsMine() throws Exception {
        // Grants the camera permission up front, and then gives pending startup work 1000 ms of
        // app time before the add screen opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Screens.runFor(1000);
        NordariaAddActivity add = (NordariaAddActivity) NordariaListTest.open("inforeladd");
        // Taken before any submit, so that later checks measure growth rather than an absolute
        // count.
        int rows = store.rows("nordaria").size();

        // the select photos screen uploads the pick and hands back its address
        add.findViewById(R.id.takePhotos).performClick();
        // The add screen starts the photos screen for a result; the intent is kept because
        // receiveResult later needs the same one.
        Intent select = shadowOf(add).getNextStartedActivityForResult().intent;
        NordariaSelectPhotosActivity photos = Robolectric.buildActivity(NordariaSelectPhotosActivity.class, select).setup().get();
        // Clicking the list's first row starts the picker for a result.
        Screens.row(photos.recyclerview, 0).performClick();
        Intent picker = shadowOf(photos).getNextStartedActivityForResult().intent;
        File photo = new File(photos.getCacheDir(), "tablet.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // Writes a real 40 by 30 PNG into the cache, so the picked uri points at an image that
            // can be read.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Returning RESULT_OK with the file's uri puts one photo into selectList.
        shadowOf(photos).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertEquals(1, photos.selectList.size());
        // Screens.next reads the application's started intents before the activity's, so clearing
        // them keeps an older intent from being taken in place of the one the add screen starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        photos.submit.performClick();
        // The upload is answered on another thread, and its address lands in photos.list.
        Screens.await(() -> photos.list.size() == 1);
        Screens.runFor(500);
        assertTrue(photos.isFinishing());
        String url = photos.list.get(0);
        assertTrue(url, url.startsWith(Backend.server().url() + "files/"));
        // Hands the photos screen's result code and intent back to the add screen, matched to the
        // intent it started with.
        shadowOf(add).receiveResult(select, shadowOf(photos).getResultCode(), shadowOf(photos).getResultIntent());
        assertEquals(View.VISIBLE, add.findViewById(R.id.txtEditPhotos).getVisibility());

        // the class dialog opens on the first class's sub classes; a sub class brings its fields
        add.findViewById(R.id.nordariaClass).performClick();
        // The dialog loads its classes and the first class's sub classes from the server, so the
        // test waits until two sub class rows are there.
        Screens.await(() -> ShadowDialog.getLatestDialog() instanceof ClassSelectDialog
                && ((ClassSelectDialog) ShadowDialog.getLatestDialog()).instituteListView.getAdapter() != null
                && ((ClassSelectDialog) ShadowDialog.getLatestDialog()).instituteListView.getAdapter().getItemCount() == 2);
        ClassSelectDialog classes = (ClassSelectDialog) ShadowDialog.getLatestDialog();
        assertEquals(4, classes.classListView.getAdapter().getItemCount());
        Screens.row(classes.instituteListView, 0).performClick();
        // The class text joins the class name and the sub class name with a dash.
        assertEquals("二手物品-数码产品", text(add, R.id.nordariaClass));
        LinearLayout field1 = add.findViewById(R.id.fieldLayout1);
        LinearLayout field3 = add.findViewById(R.id.fieldLayout3);
        // The sub class's fields come from the server, one in the first field layout (a text
        // input) and one in the third (a radio group).
        Screens.await(() -> field1.getChildCount() == 1 && field3.getChildCount() == 1);
        assertEquals("品牌", ((TextView) field1.getChildAt(0).findViewById(R.id.fieldName1)).getText().toString());

        add.findViewById(R.id.nordariaAddress).performClick();
        Screens.await(() -> ShadowDialog.getLatestDialog() instanceof CityAreaDialog);
        Screens.row(((CityAreaDialog) ShadowDialog.getLatestDialog()).listView, 0).performClick();
        // The first area row's name becomes the address text.
        assertEquals("城关区", text(add, R.id.nordariaAddress));

        // with the title missing, and then a field left empty, nothing is sent
        add.findViewById(R.id.nordariaSubmit).performClick();
        ((EditText) add.findViewById(R.id.title)).setText("二手平板电脑");
        ((EditText) add.findViewById(R.id.edtDetails)).setText("屏幕无划痕，电池健康");
        ((EditText) add.findViewById(R.id.prices)).setText("1200");
        // The title and price are filled now, but the first field is still empty, so this submit
        // must also send nothing.
        add.findViewById(R.id.nordariaSubmit).performClick();
        Screens.runFor(300);
        // After 300 ms of app time, an unchanged count shows that neither submit reached the
        // server.
        assertEquals(rows, store.rows("nordaria").size());

        ((EditText) field1.getChildAt(0).findViewById(R.id.fieldClass1)).setText("华为");
        // The third radio button's label becomes the second field's keycontent.
        RadioGroup grades = field3.getChildAt(0).findViewById(R.id.radioGroup3);
        ((RadioButton) grades.getChildAt(2)).setChecked(true);
        add.findViewById(R.id.nordariaSubmit).performClick();
        // This submit is accepted, so the store gains exactly one row.
        Screens.await(() -> store.rows("nordaria").size() == rows + 1);
        // The test reads the new listing at index 0 of the table's rows.
        JSONObject listing = store.rows("nordaria").get(0);
        assertEquals("二手平板电脑", listing.getString("title"));
        assertEquals("屏幕无划痕，电池健康", listing.getString("notes"));
        assertEquals("城关区", listing.getString("address"));
        // 11 is the scid of the sub class picked in the dialog.
        assertEquals(11, listing.getIntValue("scid"));
        assertEquals(List.of(url), listing.getJSONArray("imgs").toJavaList(String.class));
        // The free class's row is kept with release 2, while the paid class test expects 0.
        assertEquals(2, listing.getIntValue("release"));
        // otherattr is stored as a JSON string, so it is parsed again, and its order follows the
        // field layouts.
        JSONArray fields = JSON.parseArray(listing.getString("otherattr"));
        assertEquals("华为", fields.getJSONObject(0).getString("keycontent"));
        assertEquals("九成新", fields.getJSONObject(1).getString("keycontent"));

        // a free class needs no payment: the finish page says so and leads to my list, which shows it
        NordariaPayFinishActivity finish = (NordariaPayFinishActivity) started(add);
        assertEquals("发布成功", finish.payResultView.getText().toString());
        finish.nextButton.performClick();
        // The finish page's button leads on to my list, which is built as Android would build it.
        NordariaMyListActivity mine = (NordariaMyListActivity) Screens.next(finish);
        // The pager's first page is taken as the list that shows every listing.
        NordariaMyListFragment all = (NordariaMyListFragment) mine.adapter.getItem(0);
        // In the list row, imgs is a single address string rather than a list.
        Screens.await(() -> all.adapter != null && all.adapter.getData().stream()
                .anyMatch(r -> r.id.equals(listing.getString("id")) && r.release == 2 && r.imgs.equals(url)));
    }

    @Test
    public void aListingOfAPaidClassGoesOnToPayItsClasssPrice() throws Exception {
        // Gives pending startup work 1000 ms of app time before the add screen opens.
        Screens.runFor(1000);
        NordariaAddActivity add = (NordariaAddActivity) NordariaListTest.open("inforeladd");
        int rows = store.rows("nordaria").size();
        add.findViewById(R.id.nordariaClass).performClick();
        Screens.await(() -> ShadowDialog.getLatestDialog() instanceof ClassSelectDialog
                && ((ClassSelectDialog) ShadowDialog.getLatestDialog()).instituteListView.getAdapter() != null);
        ClassSelectDialog classes = (ClassSelectDialog) ShadowDialog.getLatestDialog();
        // The second class row loads its own sub classes, replacing the ones already listed.
        Screens.row(classes.classListView, 1).performClick();
        // Waits until the sub class list has really changed, so that the next click hits the new
        // list's first row.
        Screens.await(() -> "房屋出租".equals(((NordariaDialogClassListAdapter) classes.instituteListView.getAdapter()).getItem(0).getName()));
        Screens.row(classes.instituteListView, 0).performClick();
        LinearLayout field1 = add.findViewById(R.id.fieldLayout1);
        // This sub class brings one field, which waits for the server's answer.
        Screens.await(() -> field1.getChildCount() == 1);
        ((EditText) field1.getChildAt(0).findViewById(R.id.fieldClass1)).setText("89");
        add.findViewById(R.id.nordariaAddress).performClick();
        Screens.await(() -> ShadowDialog.getLatestDialog() instanceof CityAreaDialog);
        // The third area row's name becomes the address, as the later check on the row shows.
        Screens.row(((CityAreaDialog) ShadowDialog.getLatestDialog()).listView, 2).performClick();
        ((EditText) add.findViewById(R.id.title)).setText("安宁区一室一厅出租");
        ((EditText) add.findViewById(R.id.edtDetails)).setText("近地铁，家电齐全");
        ((EditText) add.findViewById(R.id.prices)).setText("1100");
        add.findViewById(R.id.nordariaSubmit).performClick();
        Screens.await(() -> store.rows("nordaria").size() == rows + 1);
        JSONObject listing = store.rows("nordaria").get(0);
        // A paid class's row is stored with release 0 before any payment.
        assertEquals(0, listing.getIntValue("release"));
        assertEquals("安宁区", listing.getString("address"));

        NordariaPayActivity pay = (NordariaPayActivity) started(add);
        // The price text comes from the class's price, 5 in the seed data.
        assertEquals("本次发布需要支付5元", pay.pricesView.getText().toString());
        // The pay screen is handed the new row's id to pay for.
        assertEquals(listing.getIntValue("id"), pay.infoId);
    }

    @Test
    public void anEditedListingIsSavedWithItsFieldsFilledAgain() throws Exception {
        // The returned object is read again after the save and shows the new values, so the test
        // relies on the store changing this same row.
        JSONObject listing = store.add("nordaria", "id", JSON.parseObject("{\"userid\":\"1\",\"cid\":1,\"cname\":\"二手物品\","
                + "\"scid\":11,\"scname\":\"数码产品\",\"title\":\"旧相机\",\"notes\":\"能正常使用\",\"address\":\"安宁区\","
                + "\"prices\":\"300\",\"imgs\":[],\"otherattr\":\"[{\\\"keyname\\\":\\\"品牌\\\",\\\"fieldtype\\\":1,"
                + "\\\"txttype\\\":0,\\\"keycontent\\\":\\\"佳能\\\"}]\",\"isneedpay\":0,\"serverprice\":\"0\",\"outday\":30,"
                + "\"views\":0,\"release\":3,\"isdel\":0,\"addtime\":\"2024-03-08 10:00:00\"}"));
        String id = listing.getString("id");
        // Gives pending startup work 1000 ms of app time before my list opens.
        Screens.runFor(1000);
        NordariaMyListActivity mine = (NordariaMyListActivity) NordariaListTest.open("inforelmylist");
        NordariaMyListFragment all = (NordariaMyListFragment) mine.adapter.getItem(0);
        // My list loads its rows from the server, so the test waits until the seeded row shows up.
        Screens.await(() -> all.adapter != null && all.adapter.getData().stream().anyMatch(r -> r.id.equals(id)));
        int position = 0;
        // Walks forward to the seeded row's position, since other rows may come before it.
        while (!all.adapter.getData().get(position).id.equals(id)) {
            position++;
        }
        Screens.row(all.recyclerView, position).findViewById(R.id.edit).performClick();
        // The edit screen is started for a result, and its intent is kept to feed the result back
        // to my list.
        Intent editing = shadowOf(mine).getNextStartedActivityForResult().intent;
        NordariaEditActivity edit = Robolectric.buildActivity(NordariaEditActivity.class, editing).setup().get();
        // The edit screen fills its inputs only once the listing's details have arrived.
        Screens.await(() -> edit.details != null);
        assertEquals("旧相机", edit.titleInput.getText().toString());
        assertEquals("二手物品-数码产品", edit.classView.getText().toString());
        assertEquals("佳能", ((TextView) edit.field1Layout.getChildAt(0).findViewById(R.id.fieldClass1)).getText().toString());

        // an emptied price stops the save
        edit.pricesInput.setText("");
        // With an empty price the save is refused, so the stored price stays "300".
        edit.submitButton.performClick();
        Screens.runFor(300);
        assertEquals("300", listing.getString("prices"));

        edit.pricesInput.setText("280");
        edit.titleInput.setText("旧相机转让");
        edit.submitButton.performClick();
        // The edit screen finishes once the server has taken the save.
        Screens.await(edit::isFinishing);
        assertEquals("旧相机转让", listing.getString("title"));
        assertEquals("280", listing.getString("prices"));
        // A saved edit puts the row back to release 2, away from the seeded 3.
        assertEquals(2, listing.getIntValue("release"));
        // The field filled from the stored otherattr is sent back unchanged.
        assertEquals("佳能", JSON.parseArray(listing.getString("otherattr")).getJSONObject(0).getString("keycontent"));

        // my list takes the edit without asking the server again
        shadowOf(mine).receiveResult(editing, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        // The list row changes from the returned result alone, at the same position as before.
        assertEquals("旧相机转让", all.adapter.getData().get(position).title);
        assertEquals("审核中", all.adapter.getReleaseLabel(all.adapter.getData().get(position).release));
    }
}
