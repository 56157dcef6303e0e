/*
 * Checks the gold mall's rules for orders, refunds and addresses through ApiClient and
 * ApiMallClient against the backend set up by Screens, logged in as member 1. post waits for the
 * single answer and returns it, and the tests then read goods, orders and gold straight from the
 * Store. tables is built from the store before any mall request, and tearDown calls its restore
 * after each test.
 */
package backend;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSONObject;
import com.evvovo.Backend;
import com.evvovo.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import app.util.SecurePrefs;
import cmj.app_mine.goldmall.MallTables;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.request.ReqAddOrEidtAddress;
import cmj.baselibrary.data.request.ReqCancelGoldOrder;
import cmj.baselibrary.data.request.ReqCreateGoldMallOrder;
import cmj.baselibrary.data.request.ReqDeleteGoldOrder;
import cmj.baselibrary.data.request.ReqGoldOrederCommon;
import cmj.baselibrary.data.request.ReqPostRefundOrder;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;
import cmj.baselibrary.network.api.ApiMallClient;

/** The gold mall's rules on the backend stand-in, driven through the app's own API clients. */
@RunWith(RobolectricTestRunner.class)
public class MallEndpointsTest {

    private Store store;
    private MallTables tables;
    private ApiClient api;

    @Before
    public void setUp() throws Exception {
        Screens.freshApp();
        store = Backend.server().store();
        tables = new MallTables(store);
        // Logged in before any request is made; gold() reads member 1's row.
        Screens.logIn();
        api = ApiClient.getApiClientInstance();
    }

    @After
    public void tearDown() {
        tables.restore();
    }

    /**
     * Returns the answer itself rather than a list, since exactly one is awaited.
     */
    private static BaseArrayResult<JSONObject> post(Consumer<SimpleArrayCallBack<JSONObject>> call) throws InterruptedException {
        List<BaseArrayResult<JSONObject>> answers = new ArrayList<>();
        call.accept(new SimpleArrayCallBack<>(null, new ProcessArrayCallBack<JSONObject>() {
            @Override
            public void onProcessResult(ArrayList<JSONObject> object) {
            }

            @Override
            public void onProcessResultBean(BaseArrayResult<JSONObject> object) {
                answers.add(object);
            }
        }));
        Screens.await(() -> answers.size() == 1);
        return answers.get(0);
    }

    /**
     * The address fields are filled only when withAddress is true, so the address rule can be hit
     * on purpose.
     */
    private static ReqCreateGoldMallOrder order(String goodsid, boolean withAddress) {
        ReqCreateGoldMallOrder order = new ReqCreateGoldMallOrder();
        order.setGoodsid(goodsid);
        order.setPaycode("appalipay");
        if (withAddress) {
            order.setProvide("浙江省");
            order.setCity("杭州市");
            order.setArea("西湖区");
            order.setAddress("文三路1号");
            order.setMobile("13800000001");
            order.setName("王小明");
        }
        return order;
    }

    /**
     * Member 1's gold, looked up in the store on each call.
     */
    private int gold() {
        return store.find("members", "userid", "1").getIntValue("gold");
    }

    @Test
    public void anOrderSpendsGoldOnlyWhenTheRulesAllowAndACancelGivesItBack() throws Exception {
        // G4 is refused for lack of gold even with a full address.
        assertEquals("金币不足", post(cb -> api.cresteGoldMallOrder(order("G4", true), cb)).msg);
        // G2 without an address is refused for that alone.
        assertEquals("请添加配送地址", post(cb -> api.cresteGoldMallOrder(order("G2", false), cb)).msg);
        store.find("goldgoods", "goodsid", "G3").put("stock", 0);
        // With its stock set to 0, G3 is refused as sold out, with no address given.
        assertEquals("商品已兑完", post(cb -> api.cresteGoldMallOrder(order("G3", false), cb)).msg);
        assertEquals(4, store.rows("goldorders").size());
        // None of the refusals created an order or spent gold: still 4 orders and 120 gold.
        assertEquals(120, gold());

        BaseArrayResult<JSONObject> made = post(cb -> api.cresteGoldMallOrder(order("G2", true), cb));
        String orderid = made.data.get(0).getString("orderid");
        // The order also answers a money price of 19.9.
        assertEquals(new BigDecimal("19.9"), made.data.get(0).getBigDecimal("payprice"));
        // G2 takes 80 gold, 120 - 80 = 40, and its stock drops from 10 to 9.
        assertEquals(40, gold());
        assertEquals(9, store.find("goldgoods", "goodsid", "G2").getIntValue("stock"));

        ReqDeleteGoldOrder delete = new ReqDeleteGoldOrder();
        delete.setOrderid(orderid);
        // A pending order must be cancelled before it can be deleted.
        assertEquals("待支付的订单请先取消", post(cb -> api.deleteMineGoldOrder(delete, cb)).msg);

        ReqCancelGoldOrder cancel = new ReqCancelGoldOrder();
        cancel.setOrderid(orderid);
        assertEquals(1, post(cb -> api.cancelMineGoldOrder(cancel, cb)).state);
        // kept under the name the order details read for 支付宝支付
        assertEquals("alipay", post(cb -> api.getMineGoldOrderDetail(cancel, cb)).data.get(0).getString("paycode"));
        // The cancel hands back the 80 gold and the one unit of stock.
        assertEquals(120, gold());
        assertEquals(10, store.find("goldgoods", "goodsid", "G2").getIntValue("stock"));
        // Only pending orders can be cancelled, so a second cancel is refused.
        assertEquals("只能取消待支付的订单", post(cb -> api.cancelMineGoldOrder(cancel, cb)).msg);

        ReqGoldOrederCommon pay = new ReqGoldOrederCommon();
        pay.setOrderid(orderid);
        // A cancelled order no longer gets a payment link.
        assertEquals("订单不是待支付状态", post(cb -> api.getGoldAlipayUrl(pay, cb)).msg);
        assertEquals(1, post(cb -> api.deleteMineGoldOrder(delete, cb)).state);
        // Deleting it brings the order count back to the 4 at the start.
        assertEquals(4, store.rows("goldorders").size());
    }

    @Test
    public void ordersAndAddressesAreTheirOwnersAlone() throws Exception {
        ReqPostRefundOrder refund = new ReqPostRefundOrder();
        refund.setOrderid("3600000002");
        refund.setRemark(1);
        // Order 3600000002 is refused for refund with remark 1.
        assertEquals("该订单不能退款", post(cb -> api.refundMineGoldOrder(refund, cb)).msg);

        ReqAddOrEidtAddress address = new ReqAddOrEidtAddress();
        address.setAddressid(1);
        address.setReceivename("王小红");
        address.setProvince("江苏省");
        address.setCity("南京市");
        address.setCounty("玄武区");
        address.setAddress("中山路8号");
        ApiMallClient mall = ApiMallClient.getApiClientInstance(RuntimeEnvironment.getApplication());
        // Without a mobile number, the address is refused as incomplete.
        assertEquals("请填写完整的收货地址", post(cb -> mall.addOrEditAddress(address, cb)).msg);

        // the second member, with a token of his own
        SecurePrefs.getDefault().putString2("SP_KEY_TOKEN_PER", Backend.server().login("2"));
        address.setMobilephone("13800000011");
        // Complete now, but address 1 is reported as missing to member 2.
        assertEquals("地址不存在", post(cb -> mall.addOrEditAddress(address, cb)).msg);
        ReqCancelGoldOrder cancel = new ReqCancelGoldOrder();
        cancel.setOrderid("3600000004");
        // Member 2 cannot cancel order 3600000004 and gets the same answer as for an order that is
        // not pending.
        assertEquals("只能取消待支付的订单", post(cb -> api.cancelMineGoldOrder(cancel, cb)).msg);
        assertEquals(0, store.find("goldorders", "orderid", "3600000004").getIntValue("statusid"));
        // Neither refused call changed the stored order or address.
        assertEquals("中山路8号", store.find("addresses", "addressid", 1).getString("address"));
    }
}
