/*
 * Covers buying a mall goods item from its details: the confirm page, paying in gold or by an
 * outside pay, and the pay-result page. It also covers adding an address from the confirm page
 * when none is stored. setUp resets the app, snapshots the store's mall tables (which sets member
 * 1 to 120 gold) and logs in; tearDown restores them. Each check reads both the views and the
 * server's store, since the gold and the orders live there.
 */
package cmj.app_mine.goldmall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.evvovo.Backend;
import com.evvovo.Screens;
import com.evvovo.ShadowPlatformToast;
import com.evvovo.ui.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.RuntimeEnvironment;

import app.util.PayListenerRegistry;
import backend.Store;
import cmj.app_mine.MineActivity;
import cmj.app_mine.R;
import cmj.app_mine.address.AddOrEditAddressActivity;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.result.SelectAreaData;

/** Confirm an order (address, pay), choose how to pay an unpaid order, the pay result page. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPlatformToast.class)
public class GoldMakeSureOrderTest {

    private Store store;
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
     * Member 1's balance as the server holds it, not the app's cached copy.
     */
    private int gold() {
        return store.find("members", "userid", "1").getIntValue("gold");
    }

    /** The confirm page of the mall's goods at the index, from its details. */
    private static GoldMakeSureOrderActivity confirm(int index) throws Exception {
        // Opens the mall and the goods at that index, then buys, so the confirm page starts from
        // the details as in the app.
        GoldMallDetailActivity detail = GoldMallTest.openGoods(GoldMallTest.openMall(), index);
        detail.buyButton.performClick();
        return (GoldMakeSureOrderActivity) Screens.next(detail);
    }

    /** Hands what the child screen finished with back to the screen that started it. */
    static void returnResult(Activity child, Activity parent) {
        // The child must have finished itself; its result code and data are then passed to the
        // parent through its shadow.
        assertTrue(child.isFinishing());
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    @Test
    public void goldOnlyGoodsArePaidWithTheServersGoldWhichTheMallThenShows() throws Exception {
        // Goods 0 costs gold only and needs no mailing, so neither the pay choice nor the address
        // is shown.
        GoldMakeSureOrderActivity order = confirm(0);
        assertEquals(View.GONE, order.payLayout.getVisibility());
        assertEquals(View.GONE, order.addressLayout.getVisibility());
        assertEquals("50金币", order.orderMoneyText.getText().toString());

        order.submitButton.performClick();
        // The order request answers later, so the test waits until a screen has been started.
        Screens.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        PayResultActivity result = (PayResultActivity) Screens.next(order);
        JSONObject made = store.rows("goldorders").get(0);
        assertEquals(1, made.getIntValue("statusid"));
        // 120 gold less the 50 the bag costs leaves 70; status 1 marks the order as paid.
        assertEquals(70, gold());
        // The result page fills its fields after its own request, so the test waits for the order
        // number.
        Screens.await(() -> result.orderNumView.length() > 0);
        assertEquals("帆布购物袋", result.goodsNameView.getText().toString());
        assertEquals("兑换价格：50金币", result.goodsPriceView.getText().toString());
        assertEquals("券码：" + made.getString("sn"), result.ticketView.getText().toString());
        assertEquals("订单编号：" + made.getString("orderid"), result.orderNumView.getText().toString());

        // the mine page, opened again, takes the user from the server: its mall shows the gold left
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.await(() -> main.findViewById(cmj.app_news.R.id.mMineButton) != null);
        main.findViewById(cmj.app_news.R.id.mMineButton).performClick();
        MineActivity mine = (MineActivity) Screens.next(main);
        // The mine page reloads the member; waiting until the cached gold reads 70 means the mall
        // opened next shows the server's balance.
        Screens.await(() -> BaseApplication.getInstance().getMemberMessage().getGold() == 70);
        mine.fragment.getView().findViewById(R.id.mMineGoldMall).performClick();
        GoldMallActivity mall = (GoldMallActivity) Screens.next(mine);
        assertEquals("我的金币 70", mall.userGoldText.getText().toString());
    }

    @Test
    public void anOrderPaidByAlipayOrWeChatStaysUnpaid() throws Exception {
        // Goods 1 costs gold plus money and is mailed, so the default address loads into the page.
        GoldMakeSureOrderActivity order = confirm(1);
        Screens.await(() -> order.addressGroup.getVisibility() == View.VISIBLE);
        assertEquals("收件人：王小明", order.nameText.getText().toString());
        assertEquals("80金币+19.9元", order.orderMoneyText.getText().toString());

        // Picks the mR.id.mPayAliRB radio button before submitting.
        order.payGroup.check(R.id.mPayAliRB);
        order.submitButton.performClick();
        // the pay is asked for once the order's answer came, so the order and its gold are stored by then
        Screens.await(() -> "取消支付".equals(ShadowToast.getTextOfLatestToast()));
        // Four seeded orders plus the new one.
        assertEquals(5, store.rows("goldorders").size());
        JSONObject made = store.rows("goldorders").get(0);
        assertEquals("浙江省杭州市西湖区文三路1号", made.getString("receiveaddress"));
        // 120 less the 80 gold part leaves 40, taken although the money is not paid.
        assertEquals(40, gold());
        assertEquals(0, made.getIntValue("statusid"));
        // No result page starts, because the pay did not complete.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        // the unpaid order's details lead to the choice of pay, which leaves it unpaid too
        MineGoldOrderDetailActivity detail = (MineGoldOrderDetailActivity) org.robolectric.Robolectric.buildActivity(
                MineGoldOrderDetailActivity.class, new android.content.Intent(RuntimeEnvironment.getApplication(), MineGoldOrderDetailActivity.class)
                        .putExtra(MineGoldOrderDetailActivity.GOLD_ORDER_DETAIL_KEY, made.getString("orderid"))).setup().get();
        // The footer with the pay button appears only once the unpaid order has loaded.
        Screens.await(() -> detail.footView.getVisibility() == View.VISIBLE);
        detail.payButton.performClick();
        ChoicePayActivity choice = (ChoicePayActivity) Screens.next(detail);
        assertEquals("合计：80金币+19.9元", choice.priceText.getText().toString());
        // Cleared so the wait below sees only a receiver registered by this tap.
        PayListenerRegistry.payReceiver = null;
        choice.goButton.performClick();
        // handed to WeChat (no app here to answer), the order waits unpaid
        Screens.await(() -> PayListenerRegistry.payReceiver != null);
        // The stored order keeps status 0, unpaid.
        assertEquals(0, made.getIntValue("statusid"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    @Test
    public void aMailedOrderWaitsForAnAddressAddedFromTheConfirmPage() throws Exception {
        // With no addresses stored, the confirm page has none to show.
        store.rows("addresses").clear();
        GoldMakeSureOrderActivity order = confirm(1);
        Screens.await(() -> "暂无收货地址".equals(ShadowToast.getTextOfLatestToast()));
        order.submitButton.performClick();
        // No request condition to wait on, so the test runs long enough for a wrongly sent order
        // to arrive.
        Screens.runFor(500);
        assertEquals("请添加配送地址", ShadowToast.getTextOfLatestToast());
        // Still the four seeded orders: nothing was created.
        assertEquals(4, store.rows("goldorders").size());
        assertEquals(View.VISIBLE, order.noAddressText.getVisibility());

        // The address area opens the editor in add mode.
        order.addressLayout.performClick();
        AddOrEditAddressActivity editor = (AddOrEditAddressActivity) Screens.next(order);
        editor.consigneeEdit.setText("李四");
        editor.phoneEdit.setText("13900000000");
        editor.detailEdit.setText("人民路5号");
        SelectAreaData area = new SelectAreaData();
        area.setProvince("江苏省");
        area.setCity("苏州市");
        area.setCounty("姑苏区");
        // The area is set directly instead of going through the picker.
        editor.selectedArea = area;
        editor.findViewById(R.id.mSavaAddress).performClick();
        Screens.await(editor::isFinishing);
        assertEquals("人民路5号", store.rows("addresses").get(0).getString("address"));
        // The returned address fills the confirm page, so the next submit has one.
        returnResult(editor, order);
        assertEquals("收件人：李四", order.nameText.getText().toString());

        order.submitButton.performClick();
        Screens.await(() -> store.rows("goldorders").size() == 5);
        // The order's address joins province, city, county and the detail with no separators.
        assertEquals("江苏省苏州市姑苏区人民路5号", store.rows("goldorders").get(0).getString("receiveaddress"));
    }
}
