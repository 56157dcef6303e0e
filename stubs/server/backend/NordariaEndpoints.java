/*
 * Part of the backend stand-in (see BackendServer): the paths of the classified-information module
 * (供需), answered from and written to the Store. A listing (table nordaria) is shown to everyone
 * once its release is 3 (显示中); 0 is 待支付, 1 被驳回, 2 审核中; isdel 1 marks a deleted one.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import backend.BackendServer.Answer;
import backend.BackendServer.Call;

import static backend.NewsEndpoints.has;
import static backend.NewsEndpoints.hasText;
import static backend.NewsEndpoints.locke;
import static backend.NewsEndpoints.member;
import static backend.NewsEndpoints.page;
import static backend.NewsEndpoints.user;

final class NordariaEndpoints {

    private NordariaEndpoints() {
    }

    static double price(JSONObject row) {
        try {
            return Double.parseDouble(row.getString("prices"));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static JSONArray images(String imgs) {
        JSONArray images = new JSONArray();
        if (hasText(imgs)) {
            images.addAll(Arrays.asList(imgs.split(",")));
        }
        return images;
    }

    /** A listing as the lists show it. */
    static JSONObject item(JSONObject row) {
        JSONObject item = new JSONObject(true);
        for (String key : List.of("id", "title", "cname", "address", "prices", "imgs")) {
            item.put(key, row.get(key));
        }
        return item;
    }

    /** A listing as the user's own lists show it (images as one comma-separated text). */
    static JSONObject mine(JSONObject row) {
        JSONObject item = new JSONObject(true);
        for (String key : List.of("id", "title", "address", "addtime", "prices", "release", "serverprice")) {
            item.put(key, row.get(key));
        }
        item.put("hid", row.get("cid"));
        item.put("imgs", String.join(",", row.getJSONArray("imgs").toJavaList(String.class)));
        return item;
    }

    /** Fills a listing from an add or edit request; false when a required input is missing. */
    static boolean fill(Store store, JSONObject row, Call call) {
        JSONObject cls = store.find("nordariaclasses", "cid", call.integer("cid", 0));
        if (cls == null || !hasText(call.string("title")) || !hasText(call.string("details"))
                || !hasText(call.string("address")) || !hasText(call.string("prices"))) {
            return false;
        }
        JSONObject sub = store.find("nordariaclasses", "cid", call.integer("scid", 0));
        row.put("cid", cls.getIntValue("cid"));
        row.put("cname", cls.getString("name"));
        row.put("scid", sub == null ? 0 : sub.getIntValue("cid"));
        row.put("scname", sub == null ? "" : sub.getString("name"));
        JSONObject priced = cls;
        row.put("isneedpay", priced.getIntValue("isneedpay"));
        row.put("serverprice", priced.getString("serverprice"));
        row.put("title", call.string("title").trim());
        row.put("notes", call.string("details").trim());
        row.put("address", call.string("address").trim());
        row.put("prices", call.string("prices").trim());
        row.put("imgs", images(call.string("imgs")));
        row.put("otherattr", hasText(call.string("otherattr")) ? call.string("otherattr") : "[]");
        row.put("release", priced.getIntValue("isneedpay") == 1 ? 0 : 2);
        return true;
    }

    /** The unpaid listing a payment request names, with a new unpaid order for it kept; or null. */
    static JSONObject unpaid(Store store, Call call) {
        JSONObject row = store.find("nordaria", "id", call.integer("infoid", 0));
        if (row == null || row.getIntValue("release") != 0 || row.getIntValue("isdel") != 0) {
            return null;
        }
        JSONObject order = Endpoints.record(call);
        order.put("paid", 0);
        store.add("nordariapays", "id", order);
        return row;
    }

    static void register(BackendServer server) {
        Store store = server.store();

        server.on("GetCityArea", call -> Answer.ok(store.rows("nordariaareas")));

        // 分类: hid 0 the first level, else the sub classes of class hid
        server.on("GetNordariaClassList", call -> Answer.ok(store.where("nordariaclasses",
                Map.of("hid", call.integer("hid", 0)))));

        server.on("GetNordariaFieldList", call -> Answer.ok(store.where("nordariafields",
                Map.of("cid", call.integer("hid", 0)))));

        // 信息列表: shown listings by class, sub class, area and keyword, in the order asked
        server.on("GetNordariaList", call -> {
            int hid = call.integer("hid", 0);
            int scid = call.integer("scid", 0);
            String address = call.string("address");
            String keyword = call.string("keyword");
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject row : store.rows("nordaria")) {
                if (row.getIntValue("release") == 3 && row.getIntValue("isdel") == 0
                        && (hid <= 0 || row.getIntValue("cid") == hid)
                        && (scid <= 0 || row.getIntValue("scid") == scid)
                        && (!hasText(address) || address.equals(row.getString("address")))
                        && (!hasText(keyword) || row.getString("title").contains(keyword.trim())
                                || row.getString("notes").contains(keyword.trim()))) {
                    rows.add(row);
                }
            }
            switch (call.integer("orderby", 1)) {
                case 2:
                    rows.sort(Comparator.comparingDouble(NordariaEndpoints::price).reversed());
                    break;
                case 3:
                    rows.sort(Comparator.comparingDouble(NordariaEndpoints::price));
                    break;
                case 4:
                    Collections.shuffle(rows);
                    break;
                default:
                    rows.sort(Comparator.comparing((JSONObject row) -> row.getString("addtime")).reversed());
            }
            List<JSONObject> items = new ArrayList<>();
            for (JSONObject row : page(call, rows)) {
                items.add(item(row));
            }
            return Answer.ok(items);
        });

        // 详情: each read counts as a view (state); the publisher's name, account and listing count
        server.on("GetNordariaDetail", call -> {
            JSONObject row = store.find("nordaria", "id", call.integer("id", 0));
            if (row == null || row.getIntValue("isdel") == 1) {
                return Answer.fail("信息不存在");
            }
            row.put("views", row.getIntValue("views") + 1);
            JSONObject details = (JSONObject) row.clone();
            details.put("state", row.getIntValue("views"));
            JSONObject publisher = member(store, row.getString("userid"));
            details.put("locke", locke(publisher));
            details.put("account", publisher == null ? "" : publisher.getString("account"));
            details.put("headimg", publisher == null ? "" : publisher.getString("headimg"));
            details.put("relnum", store.where("nordaria", Map.of("userid", row.getString("userid"), "isdel", 0)).size());
            details.put("shareurl", "http://backend/files/nordaria-" + row.getString("id") + ".html");
            return Answer.ok(List.of(details));
        });

        // 发布: the answer's state is the new listing's id
        server.on("SetNordariaAdd", call -> {
            String userid = user(call);
            if (userid == null) {
                return Answer.fail("请先登录");
            }
            JSONObject row = new JSONObject(true);
            if (!fill(store, row, call)) {
                return Answer.fail("请填写完整的信息");
            }
            row.put("userid", userid);
            row.put("outday", 30);
            row.put("views", 0);
            row.put("isdel", 0);
            row.put("addtime", Endpoints.now());
            store.add("nordaria", "id", row);
            return new Answer(row.getIntValue("id"), "发布成功", List.of());
        });

        server.on("SetNordariaEdit", call -> {
            JSONObject row = store.find("nordaria", "id", call.integer("infoid", 0));
            if (row == null || !row.getString("userid").equals(user(call))) {
                return Answer.fail("信息不存在");
            }
            JSONObject edited = (JSONObject) row.clone();
            if (!fill(store, edited, call)) {
                return Answer.fail("请填写完整的信息");
            }
            row.putAll(edited);
            return Answer.ok("修改成功", List.of());
        });

        // 我的信息: a user's listings, deleted (isdel 1) or not, of one release (state -1: all)
        server.on("GetMyList", call -> {
            int state = call.integer("state", -1);
            int isdel = call.integer("isdel", 0);
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject row : store.where("nordaria", Map.of("userid", call.string("userid"), "isdel", isdel))) {
                if (state < 0 || row.getIntValue("release") == state) {
                    rows.add(mine(row));
                }
            }
            return Answer.ok(page(call, rows));
        });

        server.on("GetMyStatic", call -> {
            String userid = call.string("userid");
            int reports = 0;
            for (JSONObject report : store.rows("nordariareports")) {
                JSONObject row = store.find("nordaria", "id", report.getString("infoid"));
                if (row != null && row.getString("userid").equals(userid)) {
                    reports++;
                }
            }
            JSONObject counts = new JSONObject(true);
            counts.put("relasenum", store.where("nordaria", Map.of("userid", userid, "isdel", 0)).size());
            counts.put("delnum", store.where("nordaria", Map.of("userid", userid, "isdel", 1)).size());
            counts.put("reportnum", reports);
            return Answer.ok(List.of(counts));
        });

        server.on("DelReport", call -> {
            JSONObject row = store.find("nordaria", "id", call.integer("infoid", 0));
            if (row == null || row.getIntValue("isdel") == 1 || !row.getString("userid").equals(user(call))) {
                return Answer.fail("信息不存在");
            }
            row.put("isdel", 1);
            return Answer.ok("删除成功", List.of());
        });

        // 举报: by the logged-in reader, of a listing that is there
        server.on("AddNordariaReport", call -> {
            String reporter = call.user;
            if (reporter == null) {
                return Answer.fail("请先登录");
            }
            JSONObject row = store.find("nordaria", "id", call.integer("infoid", 0));
            if (row == null || row.getIntValue("isdel") == 1) {
                return Answer.fail("信息不存在");
            }
            JSONObject report = Endpoints.record(call);
            report.put("userid", reporter);
            store.add("nordariareports", "id", report);
            return Answer.ok("举报成功", List.of());
        });

        // 发布费: an order and the payment parameters for an unpaid listing; no payment completes here
        server.on("GetNordariaAlipayUrl", call -> {
            JSONObject row = unpaid(store, call);
            if (row == null) {
                return Answer.fail("该信息无需支付");
            }
            JSONObject pay = new JSONObject(true);
            pay.put("orderstring", "out_trade_no=nordaria" + row.getString("id") + "&total_amount=" + row.getString("serverprice"));
            return Answer.ok(List.of(pay));
        });

        server.on("GetNordariaWeixinpayUrl", call -> {
            JSONObject row = unpaid(store, call);
            if (row == null) {
                return Answer.fail("该信息无需支付");
            }
            JSONObject pay = new JSONObject(true);
            pay.put("appid", "wxbackend");
            pay.put("partnerid", "1000000001");
            pay.put("prepayid", "nordaria" + row.getString("id"));
            pay.put("packages", "Sign=WXPay");
            pay.put("noncestr", Long.toHexString(System.nanoTime()));
            pay.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            // The app id, partner id and sign are fixed values, whereas WeChat Pay's app payment
            // expects the merchant's registered ids and a sign computed over the other fields, so
            // these parameters can't open a real WeChat payment.
            pay.put("sign", "unsigned");
            return Answer.ok(List.of(pay));
        });
    }
}
