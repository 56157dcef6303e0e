/*
 * Covers the user's gold orders, opened from the mine page: the list by state, order details,
 * cancelling, deleting and asking a refund. setUp resets the app, snapshots the store's mall
 * tables (member 1 set to 120 gold) and logs in; tearDown restores them. The list does not follow
 * server changes by itself, so the tests refresh it after each change and check the store
 * directly. Confirmation dialogs are found by their tag and confirmed by tapping the view whose
 * text is 确定.
 */
package cmj.app_mine.goldmall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DialogFragment;
import android.view.View;
import android.widget.TextView;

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

import java.util.ArrayList;
import java.util.List;

import backend.Store;
import cmj.app_mine.R;
import cmj.app_mine.MineActivity;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqPostRefundOrder;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

/** My gold orders (from the mine page's 我的订单) by state, their details, cancel, delete and asking a refund. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPlatformToast.class)
public class MineGoldOrderListTest {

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
     * Opens the list through the mine page as the app does, and waits for the expected number of
     * orders.
     */
    private static MineGoldOrderListActivity openList(int orders) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.await(() -> main.findViewById(cmj.app_news.R.id.mMineButton) != null);
        main.findViewById(cmj.app_news.R.id.mMineButton).performClick();
        MineActivity mine = (MineActivity) Screens.next(main);
        Screens.await(() -> mine.fragment.mineAdapter.getData().size() > 0);
        // the page's first row, 我的订单, after its header
        mine.fragment.recyclerView.scrollToPosition(1);
        Screens.runFor(100);
        // Adapter position 1 is the first entry after the header.
        mine.fragment.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        MineGoldOrderListActivity list = (MineGoldOrderListActivity) Screens.next(mine);
        Screens.await(() -> list.adapter.getData().size() == orders);
        Screens.runFor(100);
        return list;
    }

    private static View row(MineGoldOrderListActivity list, int position) {
        // A row must be scrolled into view and laid out before findViewHolderForAdapterPosition
        // can return it.
        list.recyclerView.scrollToPosition(position);
        Screens.runFor(100);
        return list.recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String state(MineGoldOrderListActivity list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.item_order_state)).getText().toString();
    }

    /** Taps the order dialog's confirm button. */
    private static void confirm(Activity screen, String tag) {
        // Runs the pending transaction so the dialog just shown can be found by its tag.
        screen.getFragmentManager().executePendingTransactions();
        DialogFragment dialog = (DialogFragment) screen.getFragmentManager().findFragmentByTag(tag);
        tap(dialog.getView(), "确定");
    }

    private static void tap(View root, String text) {
        // Clicks every TextView under root whose text matches; the search goes on after a match,
        // so each matching view is clicked.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            root.performClick();
        } else if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                tap(((android.view.ViewGroup) root).getChildAt(i), text);
            }
        }
    }

    private JSONObject order(String orderid) {
        return store.find("goldorders", "orderid", orderid);
    }

    @Test
    public void theListShowsEachStateAndCancelAndDeleteChangeTheServer() throws Exception {
        MineGoldOrderListActivity list = openList(4);
        // Row 0 is the unpaid order 3600000004, the only one offering 取消订单.
        assertEquals(List.of("订单编号：3600000004", "待支付", "不锈钢保温杯*1", "共1件商品   合计：￥80金币+19.90元", "取消订单"),
                Screens.texts(row(list, 0)));
        assertEquals("待发货", state(list, 1));
        assertEquals("兑换成功", state(list, 2));
        assertTrue(Screens.texts(row(list, 2)).contains("共1件商品   合计：￥50金币"));
        assertEquals("已取消", state(list, 3));

        row(list, 0).findViewById(R.id.item_order_no_pay_del).performClick();
        confirm(list, MineGoldOrderListActivity.TAG);
        Screens.await(() -> "待支付订单已取消".equals(ShadowToast.getTextOfLatestToast()));
        // Cancelling sets status -1 and gives back the 80 gold: 120 + 80 = 200.
        assertEquals(-1, order("3600000004").getIntValue("statusid"));
        assertEquals(200, store.find("members", "userid", "1").getIntValue("gold"));
        // The list only shows the change after a refresh reloads it.
        list.refreshLayout.autoRefresh();
        Screens.await(() -> list.adapter.getData().get(0).getStatusid() == -1);
        Screens.runFor(100);
        assertEquals("已取消", state(list, 0));

        // Row 3 is the cancelled order 3600000001, whose delete removes it from the store.
        row(list, 3).findViewById(R.id.item_order_del_btn).performClick();
        confirm(list, MineGoldOrderListActivity.TAG);
        Screens.await(() -> order("3600000001") == null);
        list.refreshLayout.autoRefresh();
        // Four orders less the deleted one.
        Screens.await(() -> list.adapter.getData().size() == 3);
    }

    @Test
    public void detailsShowTheOrderAndAnUnpaidOneCanBeCancelledThere() throws Exception {
        MineGoldOrderListActivity list = openList(4);

        // Row 1 opens the details screen, which shows no footer of actions.
        row(list, 1).performClick();
        MineGoldOrderDetailActivity paid = (MineGoldOrderDetailActivity) Screens.next(list);
        Screens.await(() -> paid.goodsNameView.length() > 0);
        assertEquals("兑换成功", paid.headerStateView.getText().toString());
        assertEquals(View.GONE, paid.footView.getVisibility());
        assertEquals("收货地址：浙江省杭州市西湖区文三路1号", paid.addressView.getText().toString());
        assertTrue(paid.orderInfoView.getText().toString().contains("支付方式：支付宝支付\n交易号：2024051222001"));

        // Row 2 opens the coupon details screen with its code and whether it was used.
        row(list, 2).performClick();
        MineGoldOrderGoldDetailActivity coupon = (MineGoldOrderGoldDetailActivity) Screens.next(list);
        Screens.await(() -> coupon.couponCodeView.length() > 0);
        assertEquals("券码：58210937", coupon.couponCodeView.getText().toString());
        assertEquals("未使用", coupon.usedStateView.getText().toString());

        row(list, 0).performClick();
        MineGoldOrderDetailActivity unpaid = (MineGoldOrderDetailActivity) Screens.next(list);
        Screens.await(() -> unpaid.footView.getVisibility() == View.VISIBLE);
        assertEquals("待支付", unpaid.headerStateView.getText().toString());
        // Dismissing asks for confirmation in a dialog tagged with GOLD_ORDER_DETAIL_KEY.
        unpaid.dismissButton.performClick();
        confirm(unpaid, MineGoldOrderDetailActivity.GOLD_ORDER_DETAIL_KEY);
        Screens.await(unpaid::isFinishing);
        assertEquals(-1, order("3600000004").getIntValue("statusid"));
    }

    @Test
    public void aRefundNeedsAReasonAndIsTakenOnceAnOrder() throws Exception {
        MineGoldOrderListActivity list = openList(4);
        // Row 1's refund button, for order 3600000003.
        row(list, 1).findViewById(R.id.item_order_done_back_btn).performClick();
        MineGoldOrderRefundActivity refund = (MineGoldOrderRefundActivity) Screens.next(list);

        refund.postButton.performClick();
        // Nothing to wait on, so the test runs long enough for a wrongly sent request to land.
        Screens.runFor(500);
        assertEquals("请您先选择退款原因", ShadowToast.getTextOfLatestToast());
        assertFalse(refund.isFinishing());
        assertTrue(store.rows("goldrefunds").isEmpty());

        refund.reasonGroup.check(R.id.mine_refund_reason2);
        refund.postButton.performClick();
        Screens.await(refund::isFinishing);
        Screens.runFor(100);
        assertEquals("申请退款成功,请等待系统审核", ShadowToast.getTextOfLatestToast());
        JSONObject asked = store.rows("goldrefunds").get(0);
        assertEquals("3600000003", asked.getString("orderid"));
        // the reason's position in the group: the second of three
        assertEquals(1, asked.getIntValue("remark"));

        // the server takes one request an order: a second one is refused
        ReqPostRefundOrder second = new ReqPostRefundOrder();
        second.setUserid("1");
        second.setOrderid("3600000003");
        second.setRemark(0);
        List<BaseArrayResult> answers = new ArrayList<>();
        ApiClient.getApiClientInstance().refundMineGoldOrder(second, new SimpleArrayCallBack<>(null, new ProcessArrayCallBack<Object>() {
            @Override
            public void onProcessResult(ArrayList<Object> result) {
            }

            @Override
            public void onProcessResultBean(BaseArrayResult result) {
                // The server's answer arrives here; the result list stays unused.
                answers.add(result);
            }
        }));
        Screens.await(() -> answers.size() == 1);
        // The request is refused with a message, and no second refund row is stored.
        assertFalse(answers.get(0).isSuccessRequest());
        assertEquals("该订单已申请退款，请等待审核", answers.get(0).msg);
        assertEquals(1, store.rows("goldrefunds").size());
    }
}
