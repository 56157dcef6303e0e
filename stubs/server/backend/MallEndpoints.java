/*
 * Part of the backend stand-in (see BackendServer): the paths of the mine module's gold mall (金币商城),
 * its orders and pay, the user's addresses and today's gold tasks, answered from and written to the
 * Store. Gold is the member's balance in the members table: an order spends it when it is made and
 * a cancel gives it back.
 */
package backend;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import backend.BackendServer.Answer;
import backend.BackendServer.Call;

import static backend.NewsEndpoints.copy;
import static backend.NewsEndpoints.has;
import static backend.NewsEndpoints.hasText;
import static backend.NewsEndpoints.member;
import static backend.NewsEndpoints.page;
import static backend.NewsEndpoints.user;

final class MallEndpoints {

    /** Hours an unpaid order waits for its pay (the detail page counts down from its time). */
    static final int LIMIT_PAY_HOURS = 2;

    private MallEndpoints() {
    }

    static void register(BackendServer server) {
        Store store = server.store();

        // 用户信息: the member with his gold
        server.on("GetMemberInfo", call -> {
            JSONObject member = member(store, user(call));
            if (member == null) {
                return Answer.fail("请先登录");
            }
            JSONObject answer = copy(member);
            answer.remove("password");
            return Answer.ok(List.of(answer));
        });

        // 今日金币任务: each task's gold, daily limit and how often the user did it today (the rows of
        // its table whose time field is today)
        server.on("GetTodayGold", call -> {
            String user = user(call);
            String today = Endpoints.now().substring(0, 10);
            List<JSONObject> tasks = new ArrayList<>();
            for (JSONObject task : store.rows("goldtasks")) {
                int done = 0;
                if (user != null) {
                    for (JSONObject row : store.where(task.getString("table"), Map.of("userid", user))) {
                        if (String.valueOf(row.get(task.getString("timekey"))).startsWith(today)) {
                            done++;
                        }
                    }
                }
                JSONObject answer = new JSONObject(true);
                answer.put("title", task.getString("title"));
                answer.put("money", task.getIntValue("money"));
                answer.put("limit", task.getIntValue("limit"));
                answer.put("count", Math.min(done, task.getIntValue("limit")));
                tasks.add(answer);
            }
            return Answer.ok(tasks);
        });

        // 金币商品
        server.on("GetGoldGoods", call -> Answer.ok(page(call, store.rows("goldgoods"))));
        server.on("GetGoldMallDetail", call -> {
            JSONObject goods = store.find("goldgoods", "goodsid", call.string("goodsid"));
            if (goods == null) {
                return Answer.fail("商品不存在");
            }
            JSONObject answer = copy(goods);
            answer.put("name", goods.getString("goodsname"));
            return Answer.ok(List.of(answer));
        });

        // 下单: spends the goods' gold at once; gold-only goods are paid with it, others wait for pay
        server.on("CresteGoldMallOrder", call -> {
            JSONObject member = member(store, user(call));
            if (member == null) {
                return Answer.fail("请先登录");
            }
            JSONObject goods = store.find("goldgoods", "goodsid", call.string("goodsid"));
            if (goods == null) {
                return Answer.fail("商品不存在");
            }
            if (goods.getIntValue("stock") <= 0) {
                return Answer.fail("商品已兑完");
            }
            int gold = goods.getIntValue("goldprice");
            if (member.getIntValue("gold") < gold) {
                return Answer.fail("金币不足");
            }
            boolean mailed = goods.getIntValue("receivetype") != 0;
            if (mailed && !(hasText(call.string("name")) && hasText(call.string("mobile")) && hasText(call.string("address")))) {
                return Answer.fail("请添加配送地址");
            }
            boolean goldOnly = goods.getIntValue("buytype") == 0;
            BigDecimal price = goldOnly ? BigDecimal.ZERO : goods.getBigDecimal("groupprice");

            JSONObject order = new JSONObject(true);
            order.put("userid", member.getString("userid"));
            order.put("goodsid", goods.getString("goodsid"));
            order.put("title", goods.getString("goodsname"));
            order.put("image", goods.getString("listimg"));
            order.put("number", 1);
            order.put("goldprice", gold);
            order.put("orderprice", price);
            order.put("buytype", goods.getIntValue("buytype"));
            order.put("isdelivery", goods.getIntValue("receivetype"));
            order.put("statusid", goldOnly ? 1 : 0);
            order.put("ordertime", Endpoints.now());
            order.put("limitpaytime", LIMIT_PAY_HOURS);
            // kept under the name the order details read: "alipay" for the app's "appalipay"
            order.put("paycode", goldOnly ? "gold" : "appalipay".equals(call.string("paycode")) ? "alipay" : call.string("paycode"));
            order.put("paytime", goldOnly ? Endpoints.now() : "");
            order.put("isuse", 0);
            if (mailed) {
                order.put("receivename", call.string("name"));
                order.put("receivemobile", call.string("mobile"));
                order.put("receiveaddress", call.string("provide") + call.string("city") + call.string("area") + call.string("address"));
            }
            order = store.add("goldorders", "id", order);
            order.put("orderid", String.valueOf(3600000000L + order.getIntValue("id")));
            if (goldOnly) {
                order.put("sn", String.valueOf(10000000 + Math.abs(UUID.randomUUID().hashCode() % 90000000)));
            }
            member.put("gold", member.getIntValue("gold") - gold);
            goods.put("stock", goods.getIntValue("stock") - 1);

            JSONObject answer = new JSONObject(true);
            answer.put("orderid", order.getString("orderid"));
            answer.put("buytype", order.getIntValue("buytype"));
            answer.put("goodsname", order.getString("title"));
            answer.put("couponsn", order.getString("sn"));
            answer.put("nowtime", Endpoints.now());
            answer.put("payprice", price);
            return Answer.ok(List.of(answer));
        });

        // 支付参数: only for the user's unpaid order; the pay itself is the Alipay / WeChat stand-in's
        server.on("GetGoldAlipayUrl", call -> {
            JSONObject order = unpaid(store, call);
            // The order string carries only a fixed app id, the order number and the amount, with
            // no signature, in this stub. Alipay's app pay expects a string signed with the
            // merchant key, so the Alipay SDK cannot complete a real payment with it.
            return order == null ? Answer.fail("订单不是待支付状态") : Answer.ok(List.of(NewsEndpoints.field("orderstring",
                    "app_id=evvovo&out_trade_no=" + order.getString("orderid") + "&total_amount=" + order.getBigDecimal("orderprice"))));
        });
        server.on("GetGoldWechatPayUrl", call -> {
            JSONObject order = unpaid(store, call);
            if (order == null) {
                return Answer.fail("订单不是待支付状态");
            }
            JSONObject answer = new JSONObject(true);
            answer.put("appid", "wxevvovo");
            answer.put("partnerid", "1900000109");
            answer.put("prepayid", "wx" + order.getString("orderid"));
            answer.put("packages", "Sign=WXPay");
            answer.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
            answer.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            // The sign is the hex of a Java hashCode over this JSON, in this stub, and the app id
            // and partner id above are fixed. WeChat Pay expects a signature made over the sorted
            // parameters with the merchant key, so the WeChat SDK would reject these parameters
            // for a real payment.
            answer.put("sign", Integer.toHexString(answer.toJSONString().hashCode()));
            return Answer.ok(List.of(answer));
        });

        // 我的金币订单
        server.on("GetMineGoldOrderList", call -> {
            String user = user(call);
            return Answer.ok(user == null ? List.of() : page(call, store.where("goldorders", Map.of("userid", user))));
        });
        server.on("GetMineGoldOrderDetail", call -> {
            JSONObject order = own(store, call);
            if (order == null) {
                return Answer.fail("订单不存在");
            }
            JSONObject answer = copy(order);
            answer.put("nowtime", Endpoints.now());
            return Answer.ok(List.of(answer));
        });
        // 取消: an unpaid order of the user's; its gold and stock come back
        server.on("CancelMineGoldOrder", call -> {
            JSONObject order = unpaid(store, call);
            if (order == null) {
                return Answer.fail("只能取消待支付的订单");
            }
            order.put("statusid", -1);
            JSONObject member = member(store, order.getString("userid"));
            member.put("gold", member.getIntValue("gold") + order.getIntValue("goldprice"));
            JSONObject goods = store.find("goldgoods", "goodsid", order.getString("goodsid"));
            if (goods != null) {
                goods.put("stock", goods.getIntValue("stock") + 1);
            }
            return Answer.ok("订单已取消", List.of());
        });
        // 删除: the user's order once it is no longer waiting for pay
        server.on("DeleteMineGoldOrder", call -> {
            JSONObject order = own(store, call);
            if (order == null) {
                return Answer.fail("订单不存在");
            }
            if (order.getIntValue("statusid") == 0) {
                return Answer.fail("待支付的订单请先取消");
            }
            store.rows("goldorders").remove(order);
            return Answer.ok("订单已删除", List.of());
        });
        // 申请退款: a paid order with a cash part, once; kept for review, the order keeps its state
        server.on("RefundMineGoldOrder", call -> {
            JSONObject order = own(store, call);
            if (order == null) {
                return Answer.fail("订单不存在");
            }
            int state = order.getIntValue("statusid");
            if (order.getIntValue("buytype") == 0 || (state != 1 && state != -3)) {
                return Answer.fail("该订单不能退款");
            }
            if (!store.where("goldrefunds", Map.of("orderid", order.getString("orderid"))).isEmpty()) {
                return Answer.fail("该订单已申请退款，请等待审核");
            }
            store.add("goldrefunds", "id", Endpoints.record(call));
            return Answer.ok("申请退款成功", List.of());
        });

        // 收货地址: an empty list is answered as a failure, as the screens that take the first address expect
        server.on("GetAddressList", call -> {
            String user = user(call);
            List<JSONObject> rows = user == null ? new ArrayList<>() : store.where("addresses", Map.of("userid", user));
            if (rows.isEmpty()) {
                return Answer.fail("暂无收货地址");
            }
            rows.sort((a, b) -> b.getIntValue("isdefault") - a.getIntValue("isdefault"));
            return Answer.ok(rows);
        });
        server.on("AddOrEditAddress", call -> {
            String user = user(call);
            if (user == null) {
                return Answer.fail("请先登录");
            }
            for (String key : new String[]{"receivename", "mobilephone", "province", "city", "county", "address"}) {
                if (!hasText(call.string(key))) {
                    return Answer.fail("请填写完整的收货地址");
                }
            }
            JSONObject address;
            if (call.integer("addressid", 0) > 0) {
                address = ownAddress(store, user, call);
                if (address == null) {
                    return Answer.fail("地址不存在");
                }
            } else {
                address = store.add("addresses", "addressid", NewsEndpoints.field("userid", user));
            }
            for (String key : new String[]{"receivename", "mobilephone", "province", "city", "county", "address"}) {
                address.put(key, call.string(key));
            }
            int isDefault = call.integer("isdefault", 0);
            if (isDefault == 1) {
                for (JSONObject other : store.where("addresses", Map.of("userid", user))) {
                    other.put("isdefault", 0);
                }
            }
            address.put("isdefault", isDefault);
            return Answer.ok("保存成功", List.of());
        });
        server.on("DelAddress", call -> {
            String user = user(call);
            JSONObject address = user == null ? null : ownAddress(store, user, call);
            if (address == null) {
                return Answer.fail("地址不存在");
            }
            store.rows("addresses").remove(address);
            return Answer.ok("删除成功", List.of());
        });
    }

    /** The acting user's order that the request names, or null. */
    static JSONObject own(Store store, Call call) {
        String user = user(call);
        JSONObject order = store.find("goldorders", "orderid", call.string("orderid"));
        return order != null && has(user) && user.equals(order.getString("userid")) ? order : null;
    }

    /** The acting user's order that the request names while it waits for pay, or null. */
    static JSONObject unpaid(Store store, Call call) {
        JSONObject order = own(store, call);
        return order != null && order.getIntValue("statusid") == 0 ? order : null;
    }

    static JSONObject ownAddress(Store store, String user, Call call) {
        List<JSONObject> found = store.where("addresses", Map.of("userid", user, "addressid", call.integer("addressid", 0)));
        return found.isEmpty() ? null : found.get(0);
    }
}
