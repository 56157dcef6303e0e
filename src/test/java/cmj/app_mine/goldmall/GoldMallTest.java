/*
 * Covers the gold mall opened by its route: the user's gold, the banner, the goods list and
 * today's remaining gold, then the earn-gold page, the goods details and paging. setUp resets the
 * app and snapshots the store's mall tables, which also sets member 1 to 120 gold; tearDown
 * restores them. openMall and openGoods are package-wide helpers that the confirm-order tests
 * reuse. Values checked come from the server's store, which the tests edit directly.
 */
package cmj.app_mine.goldmall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckedTextView;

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

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import backend.Store;
import cmj.app_mine.R;
import cmj.app_mine.user.SignActivity;

/** The gold mall (route goldmall) with the user's gold, banner and goods, goods details, earn gold (route makegold). */
@RunWith(RobolectricTestRunner.class)
public class GoldMallTest {

    private Store store;
    private MallTables tables;

    @Before
    public void setUp() throws Exception {
        Screens.freshApp();
        store = Backend.server().store();
        tables = new MallTables(store);
    }

    @After
    public void tearDown() {
        tables.restore();
    }

    /**
     * Waits until the four seeded goods, the banner and today's gold text have all arrived, then
     * runs 100 ms so the rows are laid out.
     */
    static GoldMallActivity openMall() throws Exception {
        Router.with(RuntimeEnvironment.getApplication()).host("mine").path("goldmall").forward();
        GoldMallActivity mall = (GoldMallActivity) Screens.next(null);
        Screens.await(() -> mall.adapter.getData().size() == 4 && mall.bannerView.getVisibility() == View.VISIBLE
                && mall.todayGoldText.length() > 0);
        Screens.runFor(100);
        return mall;
    }

    /** The details of the mall's goods at the index, opened from the list, with its buy button shown. */
    static GoldMallDetailActivity openGoods(GoldMallActivity mall, int index) throws Exception {
        // The list's header takes position 0, so goods index i sits at adapter position i + 1.
        mall.recyclerView.scrollToPosition(index + 1);
        Screens.runFor(100);
        mall.recyclerView.findViewHolderForAdapterPosition(index + 1).itemView.performClick();
        GoldMallDetailActivity detail = (GoldMallDetailActivity) Screens.next(mall);
        // The buy button shows once the details have loaded.
        Screens.await(() -> detail.buyButton.getVisibility() == View.VISIBLE);
        return detail;
    }

    @Test
    public void theMallShowsTheServersGoldGoodsAndTodaysTasks() throws Exception {
        Screens.logIn();
        // nothing done today but one comment
        for (String table : new String[]{"signs", "adgold", "comments", "shows"}) {
            // Clears every task record of user 1, so only the comment added next counts for today.
            store.rows(table).removeIf(row -> "1".equals(row.getString("userid")));
        }
        JSONObject comment = new JSONObject();
        comment.put("userid", "1");
        comment.put("bodys", "今天的评论");
        // Dated now in the server's format, so the server counts it as made today.
        comment.put("addtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        store.add("comments", "commentid", comment);

        GoldMallActivity mall = openMall();
        // 120 is the balance MallTables set.
        assertEquals("我的金币 120", mall.userGoldText.getText().toString());
        // 5×1 + 5×3 + 2×5 + 5×2 a day, less the comment made today
        assertEquals("今日还可获得38金币", mall.todayGoldText.getText().toString());
        assertTrue(Screens.texts(mall.recyclerView).containsAll(List.of("帆布购物袋", "50金币", "不锈钢保温杯", "80金币+￥19.9")));

        mall.findViewById(R.id.mUserMakeGold).performClick();
        MakeGoldActivity earn = (MakeGoldActivity) Screens.next(mall);
        Screens.await(() -> earn.adapter.getData().size() == 4);
        Screens.runFor(100);
        assertEquals("120", earn.totalGoldView.getText().toString());
        // The single comment earned 2 gold today.
        assertEquals("2", earn.madeGoldView.getText().toString());
        // The 40 a day less the 2 already earned.
        assertEquals("38", earn.unmadeGoldView.getText().toString());
        assertEquals("今日任务(1/11)", earn.todayTaskView.getText().toString());
        assertTrue(Screens.texts(earn.recyclerView).containsAll(List.of("每日签到", "发表评论", "2金币  最高每天10金币", "2/10")));
        // the first task, not signed yet today, leads to the sign-in
        View sign = earn.recyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.mSign);
        assertTrue(sign.getVisibility() == View.VISIBLE && ((CheckedTextView) sign).isChecked());
        sign.performClick();
        assertTrue(Screens.next(earn) instanceof SignActivity);
    }

    @Test
    public void goodsDetailsOfferTheBuyOnlyWhenTheServersGoldCoversThePrice() throws Exception {
        Screens.logIn();
        GoldMallActivity mall = openMall();

        // Goods 3 costs 300 gold, more than 120, and is mailed, so the default address loads into
        // the page.
        GoldMallDetailActivity speaker = openGoods(mall, 3);
        assertEquals("金币不足", speaker.buyButton.getText().toString());
        assertEquals("300金币+59元(包邮)", speaker.priceView.getText().toString());
        assertEquals("支持邮寄", speaker.receiveView.getText().toString());
        Screens.await(() -> speaker.addressNameView.getText().toString().startsWith("王小明"));
        assertEquals("王小明   13800000001\n浙江省杭州市西湖区文三路1号", speaker.addressNameView.getText().toString());

        GoldMallDetailActivity bag = openGoods(mall, 0);
        // Goods 0 costs 50, within 120, and is not mailed, so the address is hidden.
        assertEquals("立即兑换", bag.buyButton.getText().toString());
        assertEquals("50金币", bag.priceView.getText().toString());
        assertEquals(View.GONE, bag.addressLayout.getVisibility());

        // the server's balance, not the one the app keeps, decides
        store.find("members", "userid", "1").put("gold", 40);
        // Each opening of the details reads the balance again; 40 is less than 50.
        GoldMallDetailActivity poorer = openGoods(mall, 0);
        assertEquals("金币不足", poorer.buyButton.getText().toString());
    }

    @Test
    public void theGoodsComeTenAPageAndARefreshStartsFromTheFirst() throws Exception {
        Screens.logIn();
        // Eight copies of G1 as G5 to G12, giving twelve goods with the four seeded.
        for (int i = 5; i <= 12; i++) {
            JSONObject goods = (JSONObject) store.find("goldgoods", "goodsid", "G1").clone();
            goods.put("goodsid", "G" + i);
            goods.put("goodsname", "商品" + i);
            store.rows("goldgoods").add(goods);
        }
        Router.with(RuntimeEnvironment.getApplication()).host("mine").path("goldmall").forward();
        GoldMallActivity mall = (GoldMallActivity) Screens.next(null);
        // The first page holds ten.
        Screens.await(() -> mall.adapter.getData().size() == 10);
        // Scrolling to the last row loads the second page: the remaining two, page 2.
        mall.recyclerView.scrollToPosition(mall.adapter.getItemCount() - 1);
        Screens.await(() -> mall.adapter.getData().size() == 12);
        assertEquals("商品12", mall.adapter.getData().get(11).getGoodsname());
        assertEquals(2, mall.page);

        // a refresh starts again from the first page
        mall.recyclerView.scrollToPosition(0);
        Screens.runFor(100);
        // A refresh resets page to 1 and replaces the list with the first ten.
        mall.refreshLayout.autoRefresh();
        Screens.await(() -> mall.page == 1 && mall.adapter.getData().size() == 10);
    }
}
