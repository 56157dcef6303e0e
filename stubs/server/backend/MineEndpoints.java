/*
 * Part of the backend stand-in (see BackendServer): the paths of the mine module's account (the
 * user's data and notices, SMS codes, register, passwords, profile, daily sign-in, messages,
 * comments and supports received, dynamics, collections, history, invites, feedback), answered
 * from and written to the Store. SMS codes are kept in the table smscodes, where the tests read
 * them, and are answered in gift as the app expects.
 */
package backend;

import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import backend.BackendServer.Answer;
import backend.BackendServer.Call;

import static backend.NewsEndpoints.has;
import static backend.NewsEndpoints.hasText;
import static backend.NewsEndpoints.locke;
import static backend.NewsEndpoints.member;
import static backend.NewsEndpoints.page;
import static backend.NewsEndpoints.user;

final class MineEndpoints {

    private static final Random RANDOM = new Random();

    private MineEndpoints() {
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /** The member as the app keeps it: no password, with its referral code, today's sign-in and its level's points. */
    static JSONObject userData(Store store, JSONObject member) {
        if (!member.containsKey("referralcode")) {
            member.put("referralcode", "YQ" + (100000 + member.getIntValue("userid")));
        }
        JSONObject answer = (JSONObject) member.clone();
        answer.remove("password");
        answer.put("issign", store.where("signs", Map.of("userid", member.getString("userid"), "day", today())).isEmpty() ? 0 : 1);
        answer.put("nowtime", Endpoints.now());
        // each level spans 100 points
        int level = Math.max(1, member.getIntValue("glevel"));
        answer.put("minintegral", (level - 1) * 100);
        answer.put("maxintegral", level * 100);
        answer.put("interal", Math.max(member.getIntValue("interal"), (level - 1) * 100));
        return answer;
    }

    /** Checks the latest code sent to the mobile; null when it matches, else the message. */
    static String checkCode(Store store, String mobile, String code) {
        if (!hasText(code)) {
            return "请输入验证码";
        }
        List<JSONObject> codes = store.where("smscodes", Map.of("mobile", String.valueOf(mobile)));
        return codes.isEmpty() || !codes.get(0).getString("code").equals(code.trim()) ? "验证码错误" : null;
    }

    /**
     * 我的动态: the user's new doing first, under its tab (2 动态, 3 点赞), with the content type and
     * id that the app opens it by (1 a show posted; 6 a news, 7 a show, 20 a video supported).
     */
    static void addDynamic(Store store, String user, int tab, int conntype, String id, String title, String dowhat, String listimg) {
        JSONObject row = new JSONObject(true);
        row.put("tab", tab);
        row.put("userid", user);
        row.put("conntype", conntype);
        row.put("listid", id);
        row.put("connid", id);
        row.put("title", title);
        row.put("bodys", title);
        row.put("listimg", listimg);
        row.put("dowhat", dowhat);
        row.put("dotime", Endpoints.now());
        store.add("dynamics", "id", row);
    }

    /** 我的动态's 点赞: a support's row, dropped when the support is taken back. */
    static void likeDynamic(Store store, String user, boolean on, int conntype, String id, String title, String dowhat, String listimg) {
        store.rows("dynamics").removeAll(store.where("dynamics", Map.of("userid", user, "conntype", conntype, "listid", id)));
        if (on) {
            addDynamic(store, user, 3, conntype, id, title, dowhat, listimg);
        }
    }

    static void register(BackendServer server) {
        Store store = server.store();

        // 用户信息
        server.on("GetUserData", call -> {
            JSONObject member = member(store, user(call));
            return member == null ? Answer.fail("请先登录") : Answer.ok(List.of(userData(store, member)));
        });

        // 未读数: system messages, comments on the user's comments and supports of them, each
        // after the time the app last opened that list
        server.on("GetUserNotice", call -> {
            String user = user(call);
            JSONObject row = new JSONObject(true);
            row.put("contactus", settings(store).getString("contactus"));
            row.put("newnotify", user == null ? 0 : after(systemMessages(store, user), call.string("notifylasttime")));
            row.put("newaboutmycmt", user == null ? 0 : after(commentsReceived(store, user), call.string("commentlasttime")));
            row.put("newaboutmysupt", user == null ? 0 : after(supportsReceived(store, user), call.string("supportlasttime")));
            return Answer.ok(List.of(row));
        });

        // 短信验证码: type 0 registers (the mobile must be new), 2 resets a password (it must be
        // known); 4 (a new phone) and 5 (binding) take any mobile
        server.on("SendSmsCode", call -> {
            String mobile = call.string("mobile");
            if (mobile == null || !mobile.matches("1\\d{10}")) {
                return Answer.fail("请输入正确的手机号");
            }
            int type = call.integer("type", 0);
            boolean known = store.find("members", "account", mobile) != null;
            if (type == 0 && known) {
                return Answer.fail("该手机号已注册");
            }
            if (type == 2 && !known) {
                return Answer.fail("该手机号未注册");
            }
            String code = String.valueOf(100000 + RANDOM.nextInt(900000));
            JSONObject row = new JSONObject(true);
            row.put("mobile", mobile);
            row.put("type", type);
            row.put("code", code);
            row.put("addtime", Endpoints.now());
            store.add("smscodes", "id", row);
            return Answer.ok("验证码已发送", List.of()).gift(code);
        });

        // 注册: the code must be the one sent; a referral code links the new member to its inviter
        server.on("GoRegister", call -> {
            String mobile = call.string("mobile");
            String wrong = checkCode(store, mobile, call.string("code"));
            if (wrong != null) {
                return Answer.fail(wrong);
            }
            if (store.find("members", "account", mobile) != null) {
                return Answer.fail("该手机号已注册");
            }
            if (!hasText(call.string("password"))) {
                return Answer.fail("请输入密码");
            }
            JSONObject member = new JSONObject(true);
            member.put("account", mobile);
            member.put("password", call.string("password"));
            member.put("locke", "用户" + mobile.substring(mobile.length() - 4));
            member.put("headimg", "");
            member.put("gold", 0);
            member.put("glevel", 1);
            member.put("sex", 0);
            member.put("referrer", call.string("referralcode"));
            member.put("regtime", Endpoints.now());
            store.add("members", "userid", member);
            member.put("userid", String.valueOf(member.get("userid")));
            return Answer.ok("注册成功", List.of());
        });

        // 找回密码
        server.on("FindPwd", call -> {
            String wrong = checkCode(store, call.string("mobile"), call.string("code"));
            JSONObject member = store.find("members", "account", String.valueOf(call.string("mobile")));
            if (wrong != null || member == null) {
                return Answer.fail(wrong != null ? wrong : "该手机号未注册");
            }
            if (!hasText(call.string("newpwd"))) {
                return Answer.fail("请输入新密码");
            }
            member.put("password", call.string("newpwd"));
            return Answer.ok("密码已重置", List.of());
        });

        // 修改密码: the old one must match
        server.on("NotifyPassword", call -> {
            JSONObject member = member(store, user(call));
            if (member == null) {
                return Answer.fail("请先登录");
            }
            if (!member.getString("password").equals(call.string("oldpwd"))) {
                return Answer.fail("原密码错误");
            }
            member.put("password", call.string("newpwd"));
            return Answer.ok("密码修改成功", List.of());
        });

        // 修改资料: the name or the avatar, whichever the request names, else the sex (1 male, 0 female)
        server.on("UpdateUserInfo", call -> {
            JSONObject member = member(store, user(call));
            if (member == null) {
                return Answer.fail("请先登录");
            }
            if (call.body.containsKey("nickname")) {
                if (!hasText(call.string("nickname"))) {
                    return Answer.fail("请输入用户名");
                }
                member.put("locke", call.string("nickname").trim());
            } else if (hasText(call.string("headimage"))) {
                member.put("headimg", call.string("headimage"));
            } else {
                member.put("sex", call.integer("usersex", 0));
            }
            return Answer.ok("修改成功", List.of(userData(store, member)));
        });

        // 第三方登录: a member bound to the app's openid
        server.on("GoOtherLogin", call -> {
            List<JSONObject> found = store.where("members", Map.of("openid", String.valueOf(call.string("openid")),
                    "app", String.valueOf(call.string("app"))));
            if (found.isEmpty()) {
                return Answer.fail("请先绑定手机号");
            }
            JSONObject answer = userData(store, found.get(0));
            answer.put("token", server.login(found.get(0).getString("userid")));
            return Answer.ok(List.of(answer));
        });

        // 第三方登录绑定手机号: binds the openid to the mobile's member (made if new)
        server.on("GoOtherRegister", call -> {
            String mobile = call.string("usermobile");
            String wrong = checkCode(store, mobile, call.string("code"));
            if (wrong != null) {
                return Answer.fail(wrong);
            }
            JSONObject member = store.find("members", "account", String.valueOf(mobile));
            if (member == null) {
                member = new JSONObject(true);
                member.put("account", mobile);
                member.put("password", "");
                member.put("locke", call.string("realname"));
                member.put("headimg", call.string("icon"));
                member.put("gold", 0);
                member.put("glevel", 1);
                member.put("referrer", call.string("referralcode"));
                member.put("regtime", Endpoints.now());
                store.add("members", "userid", member);
            }
            member.put("app", call.string("app"));
            member.put("openid", call.string("openid"));
            JSONObject answer = userData(store, member);
            answer.put("token", server.login(member.getString("userid")));
            return Answer.ok(List.of(answer));
        });

        // 签到记录: the current month's days, with the counts in the envelope
        server.on("GetUserSignLog", call -> {
            JSONObject member = member(store, user(call));
            if (member == null) {
                return Answer.fail("请先登录");
            }
            String user = member.getString("userid");
            Calendar day = Calendar.getInstance();
            int today = day.get(Calendar.DAY_OF_MONTH);
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            List<JSONObject> days = new ArrayList<>();
            day.set(Calendar.DAY_OF_MONTH, 1);
            int length = day.getActualMaximum(Calendar.DAY_OF_MONTH);
            for (int i = 1; i <= length; i++) {
                day.set(Calendar.DAY_OF_MONTH, i);
                JSONObject row = new JSONObject(true);
                row.put("mouthday", i);
                row.put("dayweek", day.get(Calendar.DAY_OF_WEEK) - 1);
                row.put("issign", signed(store, user, format.format(day.getTime())) ? 1 : 0);
                row.put("istaday", i == today ? 1 : 0);
                days.add(row);
            }
            JSONObject settings = settings(store);
            return Answer.ok(days)
                    .with("todaysigned", signed(store, user, today()) ? 1 : 0)
                    .with("signcount", streakBefore(store, user, Calendar.getInstance()))
                    .with("signgold", settings.getIntValue("signgold"))
                    .with("serialsigngold", settings.getIntValue("serialsigngold"))
                    .with("usergold", member.getIntValue("gold"))
                    .with("dayandyear", new SimpleDateFormat("yyyy年M月").format(new Date()));
        });

        // 签到: once a day; the seventh day in a row earns the serial reward
        server.on("AddUserSign", call -> {
            JSONObject member = member(store, user(call));
            if (member == null) {
                return Answer.fail("请先登录");
            }
            String user = member.getString("userid");
            if (signed(store, user, today())) {
                return Answer.fail("今天已经签到过了");
            }
            JSONObject settings = settings(store);
            int streak = streakBefore(store, user, Calendar.getInstance());
            int gold = (streak + 1) % 7 == 0 ? settings.getIntValue("serialsigngold") : settings.getIntValue("signgold");
            JSONObject row = new JSONObject(true);
            row.put("userid", user);
            row.put("day", today());
            row.put("gold", gold);
            store.add("signs", "id", row);
            member.put("gold", member.getIntValue("gold") + gold);
            return Answer.ok("签到成功", List.of()).with("gold", gold);
        });

        // 系统消息: the user's page; with isdelall or ids it deletes instead
        server.on("GetSystemMessage", call -> {
            String user = user(call);
            if (user == null) {
                return Answer.fail("请先登录");
            }
            if (call.body.containsKey("isdelall")) {
                List<String> ids = Arrays.asList(String.valueOf(call.string("ids")).split(","));
                store.rows("systemmessages").removeIf(row -> user.equals(row.getString("userid"))
                        && (call.integer("isdelall", 0) == 1 || ids.contains(row.getString("pid"))));
                return Answer.ok("删除成功", List.of());
            }
            // gift: the time of this read, which the app sends back as notifylasttime
            return Answer.ok(page(call, systemMessages(store, user))).gift(Endpoints.now());
        });

        // 收到的评论、点赞, and deleting one of them from the list
        server.on("GetUserCommentList", call -> Answer.ok(page(call, user(call) == null ? List.of()
                : commentsReceived(store, user(call)))).gift(Endpoints.now()));
        server.on("GetUserSupportList", call -> Answer.ok(page(call, user(call) == null ? List.of()
                : supportsReceived(store, user(call)))).gift(Endpoints.now()));
        BackendServer.Endpoint hide = call -> {
            if (user(call) == null) {
                return Answer.fail("请先登录");
            }
            JSONObject row = new JSONObject(true);
            row.put("userid", user(call));
            row.put("cid", call.string("cid"));
            row.put("ctype", call.integer("ctype", 0));
            store.add("receivedhidden", "id", row);
            return Answer.ok("删除成功", List.of());
        };
        server.on("DelUserCommentHistory", hide);
        server.on("DelUserSupportHistory", hide);

        // 我的动态: the tab the request names as its conntype, activities (1), posts (2), likes (3)
        server.on("GetUserDynamicList", call -> Answer.ok(page(call, user(call) == null ? List.of()
                : store.where("dynamics", Map.of("userid", user(call), "tab", call.integer("conntype", 1))))));

        // 收藏: the user's collected news, newest first, and taking several back at once
        server.on("GetNewsCollect", call -> {
            String user = user(call);
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject collect : user == null ? List.<JSONObject>of() : store.where("collects", Map.of("userid", user))) {
                JSONObject news = store.find("news", "newsid", collect.getString("connid"));
                JSONObject row = new JSONObject(true);
                row.put("collectid", collect.getString("id"));
                row.put("userid", user);
                row.put("newsid", collect.getString("connid"));
                row.put("connectid", collect.getString("connid"));
                row.put("connecttype", news == null ? collect.getIntValue("conntype") : news.getIntValue("linktype"));
                row.put("conntitle", news == null ? collect.getString("title") : news.getString("title"));
                row.put("listimg", news == null ? null : news.getString("listimg"));
                row.put("addtime", collect.getString("addtime"));
                rows.add(row);
            }
            return Answer.ok(page(call, rows));
        });
        server.on("BatchUnCollect", call -> {
            String user = user(call);
            if (user == null) {
                return Answer.fail("请先登录");
            }
            List<String> ids = Arrays.asList(String.valueOf(call.string("ids")).split(","));
            store.rows("collects").removeIf(row -> user.equals(row.getString("userid")) && ids.contains(row.getString("id")));
            return Answer.ok("取消收藏成功", List.of());
        });

        // 浏览历史, 推送历史: a day's header row, then that day's rows
        server.on("GetUserScanHistory", call -> Answer.ok(page(call, byDay(user(call) == null ? List.of()
                : store.where("scanhistory", Map.of("userid", user(call))), "addtime", "time"))));
        server.on("GetPushList", call -> Answer.ok(page(call, byDay(store.rows("pushes"), "sendtime", "readtime"))));

        // 我的邀请: the members registered with the user's referral code
        server.on("GetInviteList", call -> {
            JSONObject member = member(store, user(call));
            if (member == null) {
                return Answer.fail("请先登录");
            }
            String code = userData(store, member).getString("referralcode");
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject invited : store.where("members", Map.of("referrer", code))) {
                String account = invited.getString("account");
                JSONObject row = new JSONObject(true);
                row.put("account", account.substring(0, 3) + "****" + account.substring(account.length() - 4));
                row.put("regtime", invited.getString("regtime"));
                rows.add(row);
            }
            return Answer.ok(page(call, rows));
        });

        // 意见反馈
        server.on("PutFeedback", call -> {
            if (!hasText(call.string("userfeedback"))) {
                return Answer.fail("请输入反馈内容");
            }
            store.add("feedbacks", "id", Endpoints.record(call));
            return Answer.ok("感谢您的反馈", List.of());
        });
    }

    static JSONObject settings(Store store) {
        return store.rows("minesettings").isEmpty() ? new JSONObject() : store.rows("minesettings").get(0);
    }

    static boolean signed(Store store, String user, String day) {
        return !store.where("signs", Map.of("userid", user, "day", day)).isEmpty();
    }

    /** Days signed in a row up to yesterday. */
    static int streakBefore(Store store, String user, Calendar from) {
        Calendar day = (Calendar) from.clone();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        int count = 0;
        while (true) {
            day.add(Calendar.DAY_OF_MONTH, -1);
            if (!signed(store, user, format.format(day.getTime()))) {
                return count;
            }
            count++;
        }
    }

    static int after(List<JSONObject> rows, String since) {
        int count = 0;
        for (JSONObject row : rows) {
            if (since == null || String.valueOf(row.getString("addtime")).compareTo(since) > 0) {
                count++;
            }
        }
        return count;
    }

    static List<JSONObject> systemMessages(Store store, String user) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject row : store.rows("systemmessages")) {
            if (user.equals(row.getString("userid")) || "0".equals(row.getString("userid"))) {
                rows.add(row);
            }
        }
        return rows;
    }

    static boolean hidden(Store store, String user, String cid, int ctype) {
        return !store.where("receivedhidden", Map.of("userid", user, "cid", cid, "ctype", ctype)).isEmpty();
    }

    /** Replies by others to the user's comments (ctype 1). */
    static List<JSONObject> commentsReceived(Store store, String user) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject comment : store.rows("comments")) {
            String cid = comment.getString("commentid");
            if (user.equals(comment.getString("hduserid")) && !user.equals(comment.getString("userid")) && !hidden(store, user, cid, 1)) {
                JSONObject row = new JSONObject(true);
                row.put("cid", cid);
                row.put("ctype", 1);
                row.put("headimg", comment.getString("headimg"));
                row.put("userlocke", comment.getString("userlocke"));
                row.put("cname", " 回复了你的评论");
                row.put("bodys", comment.getString("bodys"));
                row.put("imgs", "");
                row.put("addtime", comment.getString("addtime"));
                rows.add(row);
            }
        }
        return rows;
    }

    /** Supports by others of the user's comments (ctype 2). */
    static List<JSONObject> supportsReceived(Store store, String user) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject support : store.rows("commentsupports")) {
            JSONObject comment = store.find("comments", "commentid", support.getString("commentid"));
            String cid = String.valueOf(support.getString("id"));
            if (comment != null && user.equals(comment.getString("userid")) && !user.equals(support.getString("userid"))
                    && !hidden(store, user, cid, 2)) {
                JSONObject supporter = member(store, support.getString("userid"));
                JSONObject row = new JSONObject(true);
                row.put("cid", cid);
                row.put("ctype", 2);
                row.put("headimg", supporter == null ? null : supporter.getString("headimg"));
                row.put("userlocke", locke(supporter));
                row.put("cname", " 赞了你的评论");
                row.put("bodys", comment.getString("bodys"));
                row.put("imgs", "");
                row.put("addtime", support.getString("addtime"));
                rows.add(row);
            }
        }
        return rows;
    }

    /** Rows grouped by the day of their time field, each day led by a row with the day and its count. */
    static List<JSONObject> byDay(List<JSONObject> rows, String timeKey, String headerKey) {
        Map<String, List<JSONObject>> days = new LinkedHashMap<>();
        for (JSONObject row : rows) {
            String time = String.valueOf(row.getString(timeKey));
            days.computeIfAbsent(time.length() >= 10 ? time.substring(0, 10) : time, key -> new ArrayList<>()).add(row);
        }
        List<JSONObject> answer = new ArrayList<>();
        for (Map.Entry<String, List<JSONObject>> day : days.entrySet()) {
            JSONObject header = new JSONObject(true);
            header.put(headerKey, day.getKey());
            header.put("number", day.getValue().size());
            answer.add(header);
            answer.addAll(day.getValue());
        }
        return answer;
    }
}
