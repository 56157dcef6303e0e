/*
 * Part of the backend stand-in (see BackendServer): the paths the app's API clients post to
 * (cmj.baselibrary.network.api: each path is the client method's name with its first letter
 * upper-cased), answered from and written to the Store.
 */
package backend;

import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import backend.BackendServer.Answer;
import backend.BackendServer.Call;

final class Endpoints {

    private Endpoints() {
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** A row made of the request's fields, with the acting user and the time. */
    static JSONObject record(Call call) {
        JSONObject row = new JSONObject(true);
        row.putAll(call.body);
        row.put("userid", call.userId());
        row.put("addtime", now());
        return row;
    }

    static void register(BackendServer server) {
        Store store = server.store();

        // 启动: version message, ads, agreements
        server.on("GetVersionMessage", call -> Answer.ok(store.where("version",
                Map.of("mobiletype", call.integer("mobiletype", 2)))));
        server.on("GetAdList", call -> Answer.ok(store.where("ads", Map.of("adkey", call.string("adkey")))));
        server.on("GetAgreementList", call -> Answer.ok(store.where("agreements",
                Map.of("atype", call.integer("atype", 0)))));
        server.on("DistributionProtocol", call -> Answer.ok(store.where("agreements", Map.of("atype", 100))));

        // 统计: open-app and use-time reports
        server.on("AddOpenApp", call -> {
            store.add("openapp", "id", record(call));
            return Answer.ok(store.rows("appinfo"));
        });
        server.on("AddAppUseTime", call -> {
            store.add("usetime", "id", record(call));
            return Answer.ok(List.of());
        });

        // 阅读广告得金币: once per ad and user
        server.on("ReadAdGold", call -> {
            String user = call.userId();
            JSONObject member = store.find("members", "userid", user);
            if (member == null) {
                return Answer.fail("请先登录");
            }
            if (!store.where("adgold", Map.of("userid", user, "adid", call.string("adid"))).isEmpty()) {
                return Answer.fail("已领取过该广告的金币");
            }
            int gold = store.rows("settings").isEmpty() ? 0 : store.rows("settings").get(0).getIntValue("adgold");
            store.add("adgold", "id", record(call));
            member.put("gold", member.getIntValue("gold") + gold);
            return Answer.ok("阅读广告获得" + gold + "金币", List.of());
        });

        // 登录: checks the password and hands back the member with its token
        server.on("GoLogin", call -> {
            JSONObject member = store.find("members", "account", call.string("account"));
            if (member == null || !member.getString("password").equals(call.string("password"))) {
                return Answer.fail("账号或密码错误");
            }
            JSONObject answer = MineEndpoints.userData(store, member);
            answer.put("token", server.login(member.getString("userid")));
            return Answer.ok(List.of(answer));
        });

        // 上传图片: keeps the file and answers its URL in msg and in gift (秀秀 reads gift, 报料 msg)
        server.on("UploadImage", call -> {
            List<Object[]> files = BackendServer.multipartFiles(call);
            if (files.isEmpty()) {
                return Answer.fail("没有文件");
            }
            String url = server.keepFile((String) files.get(0)[0], (byte[]) files.get(0)[1]);
            JSONObject data = new JSONObject();
            data.put("url", url);
            return Answer.ok(url, data).gift(url);
        });

        NewsEndpoints.register(server);
        SquareEndpoints.register(server);
        GovernmentEndpoints.register(server);
        NordariaEndpoints.register(server);
        MallEndpoints.register(server);
        MineEndpoints.register(server);
    }
}
