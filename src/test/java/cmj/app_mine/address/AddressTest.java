/*
 * Exercises the address screens, opened through router routes as a logged-in user, and checks both
 * the views and the rows in the server's store. setUp resets the app, takes the server's store,
 * snapshots its tables through MallTables and logs in. tearDown puts the tables back, so addresses
 * added, changed or deleted here do not reach other tests. A child screen's result is handed to
 * its parent by hand through Robolectric shadows. The area picker is stepped through by tapping
 * rows found by their text.
 */
package cmj.app_mine.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.evvovo.Backend;
import com.evvovo.Screens;
import com.evvovo.ShadowPlatformToast;
import com.xiaojinzi.component.impl.Router;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import backend.Store;
import cmj.app_mine.R;
import cmj.app_mine.goldmall.MallTables;
import cmj.baselibrary.data.result.GetAddressDetailsResult;
import constants.CacheKeys;

import static org.robolectric.Shadows.shadowOf;

/** Select an address (route selectaddress), manage them, add / edit (route editaddress), pick the area. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPlatformToast.class)
public class AddressTest {

    /**
     * The server's store, read directly to check what each screen wrote.
     */
    private Store store;
    /**
     * Snapshot taken in setUp and restored in tearDown.
     */
    private MallTables tables;

    @Before
    public void setUp() throws Exception {
        Screens.freshApp();
        store = Backend.server().store();
        tables = new MallTables(store);
        Screens.logIn();
    }

    @After
    public void tearDown() {
        tables.restore();
    }

    /**
     * Returns null once the address has been deleted; the delete check waits on that.
     */
    private JSONObject address(int id) {
        return store.find("addresses", "addressid", id);
    }


    private static void returnResult(Activity child, Activity parent) {
        // A result exists only once the child has finished itself, so a child still open fails
        // here first.
        assertTrue(child.isFinishing());
        // Feeds the child's request intent, result code and result data to the parent, as if the
        // parent's onActivityResult had been called.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** Taps the row of the picker's current list that shows the name. */
    private static void pick(PickAddressActivity picker, String name) {
        // A tap that switches lists commits a fragment transaction; executing it makes
        // currentFragment's view the list now shown.
        picker.getSupportFragmentManager().executePendingTransactions();
        Screens.runFor(100);
        RecyclerView list = picker.currentFragment.getView().findViewById(R.id.mRecyclerView);
        // Rows are searched in order and the first row whose texts contain the name is tapped.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = Screens.row(list, i);
            if (Screens.texts(row).contains(name)) {
                row.performClick();
                return;
            }
        }
        // Failing loudly keeps a misspelt or missing area from passing silently.
        throw new AssertionError("no row " + name);
    }

    @Test
    public void selectingAnAddressHandsItBackAndTheManagerChangesTheServer() throws Exception {
        // Opening with addressid 1 makes that address the checked one; the list's first row is the
        // default address (id 2).
        Router.with(RuntimeEnvironment.getApplication()).host("mine").path("selectaddress").putInt("addressid", 1).forward();
        SelectAddressActivity select = (SelectAddressActivity) Screens.next(null);
        Screens.await(() -> select.adapter.getData().size() == 2);
        assertEquals(List.of("默认", "收件人：王小明", "13800000001", "收货地址：浙江省杭州市西湖区文三路1号"), Screens.texts(Screens.row(select.recyclerView, 0)));
        assertTrue(((CheckBox) Screens.row(select.recyclerView, 1).findViewById(R.id.mSelect)).isChecked());

        select.findViewById(cmj.baselibrary.R.id.mRightTextView).performClick();
        ManageAddressActivity manage = (ManageAddressActivity) Screens.next(select);
        Screens.await(() -> manage.adapter.getData().size() == 2);
        // Row 1 holds address 1; tapping its default box sends the change, so the test waits on
        // the store.
        Screens.row(manage.recyclerView, 1).findViewById(R.id.mDefault).performClick();
        Screens.await(() -> address(1).getIntValue("isdefault") == 1);
        assertEquals(0, address(2).getIntValue("isdefault"));
        // The tapped box ticks itself at once; the old default's row is redrawn once the answer comes.
        Screens.await(() -> !((CheckBox) Screens.row(manage.recyclerView, 0).findViewById(R.id.mDefault)).isChecked());
        assertTrue(((CheckBox) Screens.row(manage.recyclerView, 1).findViewById(R.id.mDefault)).isChecked());

        // Row 0 is now address 2, which is no longer the default.
        Screens.row(manage.recyclerView, 0).findViewById(R.id.mDel).performClick();
        Screens.await(() -> address(2) == null);
        Screens.await(() -> manage.adapter.getData().size() == 1);

        manage.onBackPressed();
        // Handing the manager's result back makes the selector reload, so its list drops to one
        // address.
        returnResult(manage, select);
        Screens.await(() -> select.adapter.getData().size() == 1);
        // Tapping a row returns that address with result code 100, parcelled under EXTRA_DATA.
        Screens.row(select.recyclerView, 0).performClick();
        GetAddressDetailsResult chosen = shadowOf(select).getResultIntent().getParcelableExtra(CacheKeys.EXTRA_DATA);
        assertEquals(100, shadowOf(select).getResultCode());
        assertEquals("王小红", chosen.getReceivename());
    }

    @Test
    public void anAddressIsAddedWithItsPickedAreaOnceEveryFieldIsFilledAndEditedInPlace() throws Exception {
        // No address extra opens the editor in add mode.
        Router.with(RuntimeEnvironment.getApplication()).host("mine").path("editaddress").forward();
        AddOrEditAddressActivity editor = (AddOrEditAddressActivity) Screens.next(null);
        editor.phoneEdit.setText("13900000000");
        editor.detailEdit.setText("中山东路9号");
        // The consignee is left empty, so saving is refused with a toast and the editor stays
        // open.
        editor.findViewById(R.id.mSavaAddress).performClick();
        Screens.runFor(300);
        assertEquals("请填写收件人姓名", ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());

        editor.areaText.performClick();
        PickAddressActivity picker = (PickAddressActivity) Screens.next(editor);
        // Sure stays disabled until a county has been picked.
        assertFalse(picker.sureButton.isEnabled());
        // Each pick moves the picker to the next list: province, then city, then county.
        pick(picker, "浙江省");
        pick(picker, "宁波市");
        pick(picker, "江北区");
        assertTrue(picker.sureButton.isEnabled());
        picker.sureButton.performClick();
        returnResult(picker, editor);
        // The picked area comes back with its three parts joined by single spaces.
        assertEquals("浙江省 宁波市 江北区", editor.areaText.getText().toString());

        editor.consigneeEdit.setText("赵六");
        // Saving as default clears the old default, so address 2 drops to 0.
        editor.defaultCheck.setChecked(true);
        editor.findViewById(R.id.mSavaAddress).performClick();
        Screens.await(editor::isFinishing);
        // The new address is read from index 0 of the table.
        JSONObject added = store.rows("addresses").get(0);
        assertEquals("赵六", added.getString("receivename"));
        assertEquals("江北区", added.getString("county"));
        assertEquals(1, added.getIntValue("isdefault"));
        assertEquals(0, address(2).getIntValue("isdefault"));

        // edit: the editor opens on the address, and the picker on its area
        GetAddressDetailsResult old = added.toJavaObject(GetAddressDetailsResult.class);
        // Passing the address as a parcelable opens the editor in edit mode.
        Router.with(RuntimeEnvironment.getApplication()).host("mine").path("editaddress").putParcelable("address", old).forward();
        AddOrEditAddressActivity edit = (AddOrEditAddressActivity) Screens.next(null);
        assertEquals("浙江省 宁波市 江北区", edit.areaText.getText().toString());
        edit.areaText.performClick();
        PickAddressActivity again = (PickAddressActivity) Screens.next(edit);
        assertEquals("江北区", again.areaButton.getText().toString());
        // another province brings its own cities and areas into the lists already shown
        again.cityButton.performClick();
        again.areaButton.performClick();
        again.provinceButton.performClick();
        pick(again, "广东省");
        assertEquals("选择城市", again.cityButton.getText().toString());
        pick(again, "深圳市");
        pick(again, "南山区");
        again.sureButton.performClick();
        returnResult(again, edit);
        assertEquals("广东省 深圳市 南山区", edit.areaText.getText().toString());
        edit.detailEdit.setText("中山东路10号");
        edit.findViewById(R.id.mSavaAddress).performClick();
        Screens.await(edit::isFinishing);
        JSONObject edited = store.find("addresses", "addressid", added.getIntValue("addressid"));
        assertEquals("中山东路10号", edited.getString("address"));
        assertEquals("深圳市", edited.getString("city"));
        // Two seeded rows plus the one added; editing changed that row and added none.
        assertEquals(3, store.rows("addresses").size());
    }
}
