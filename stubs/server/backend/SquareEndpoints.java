/*
 * Part of the backend stand-in (see BackendServer): the paths of the square module (services,
 * activities, 秀秀 with their topics and comments, and the shake lotteries), answered from and
 * written to the Store.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import backend.BackendServer.Answer;
import backend.BackendServer.Call;

import static backend.NewsEndpoints.bump;
import static backend.NewsEndpoints.copy;
import static backend.NewsEndpoints.count;
import static backend.NewsEndpoints.first;
import static backend.NewsEndpoints.has;
import static backend.NewsEndpoints.hasText;
import static backend.NewsEndpoints.locke;
import static backend.NewsEndpoints.member;
import static backend.NewsEndpoints.page;
import static backend.NewsEndpoints.state;
import static backend.NewsEndpoints.toggled;
import static backend.NewsEndpoints.user;

final class SquareEndpoints {

    private static final String[] ACTIVE_STATES = {"未开始", "进行中", "已结束"};
    /** Shake answers the app tells apart: no win and no tries left, already won, not going on. */
    private static final int SHAKE_MISSED = -5, SHAKE_NO_TRIES = -6, SHAKE_WON_BEFORE = -7, SHAKE_CLOSED = -11;

    private static final Random RANDOM = new Random();

    private SquareEndpoints() {
    }

    /** A 秀秀 as the app reads it: its author, counts and whether the user liked it. */
    private static JSONObject showItem(Store store, JSONObject row, String user) {
        JSONObject item = copy(row);
        JSONObject author = member(store, row.getString("userid"));
        item.put("locke", author == null ? "游客" : locke(author));
        item.put("headimg", author == null ? "" : author.getString("headimg"));
        item.putIfAbsent("notes", "");
        item.putIfAbsent("imgs", List.of());
        item.putIfAbsent("topics", List.of());
        item.put("commentnum", NewsEndpoints.commentCount(store, "show", "showid", row.getString("showid")));
        item.put("isparised", user != null && count(store, "showsupports",
                Map.of("userid", user, "showid", row.getString("showid"))) > 0 ? 1 : 0);
        return item;
    }

    private static JSONObject topicItem(Store store, JSONObject row) {
        JSONObject item = copy(row);
        int discuss = 0;
        for (JSONObject show : store.rows("shows")) {
            for (Object topic : show.getJSONArray("topics")) {
                if (((JSONObject) topic).getIntValue("id") == row.getIntValue("topicid")) {
                    discuss++;
                }
            }
        }
        item.put("discusscount", discuss);
        return item;
    }

    // ---------- 抽奖 ----------

    private static int awardsLeft(JSONObject lottery) {
        int left = 0;
        for (Object award : lottery.getJSONArray("awardlist")) {
            left += ((JSONObject) award).getIntValue("surplus");
        }
        return left;
    }

    private static int awardsTotal(JSONObject lottery) {
        int total = 0;
        for (Object award : lottery.getJSONArray("awardlist")) {
            total += ((JSONObject) award).getIntValue("total");
        }
        return total;
    }

    private static int lotteryState(JSONObject lottery) {
        return state(lottery.getString("begintime"), lottery.getString("endtime"));
    }

    private static JSONObject shakeResult(int state, String msg, int remaining) {
        JSONObject result = new JSONObject(true);
        result.put("state", state);
        result.put("msg", msg);
        result.put("remainingnum", remaining);
        return result;
    }

    /** A shake that won nothing: the answer carries the tries left (the app reads them). */
    private static Answer shakeFailed(int state, String msg, int remaining) {
        return new Answer(state, msg, List.of(shakeResult(state, msg, remaining)));
    }

    /**
     * One shake: takes one of the user's tries; with the lottery's win rate it draws one of the
     * remaining awards (each remaining piece weighs the same), takes it from the stock and records
     * the win with a redeem number.
     */
    private static Answer shake(Store store, Call call) {
        JSONObject member = member(store, user(call));
        if (member == null) {
            return shakeFailed(SHAKE_CLOSED, "请先登录", 0);
        }
        String userId = member.getString("userid");
        JSONObject lottery = store.find("lotteries", "drawid", call.string("drawid"));
        if (lottery == null) {
            return shakeFailed(SHAKE_CLOSED, "活动不存在", 0);
        }
        String drawid = lottery.getString("drawid");
        int state = lotteryState(lottery);
        if (state != 1) {
            return shakeFailed(SHAKE_CLOSED, state == 0 ? "活动还没开始" : "活动已结束", 0);
        }
        if (!store.where("lotterywins", Map.of("drawid", drawid, "userid", userId)).isEmpty()) {
            return shakeFailed(SHAKE_WON_BEFORE, "您已中奖，无法再领", 0);
        }
        List<JSONObject> found = store.where("lotterytries", Map.of("drawid", drawid, "userid", userId));
        JSONObject tries;
        if (found.isEmpty()) {
            tries = new JSONObject(true);
            tries.put("drawid", drawid);
            tries.put("userid", userId);
            tries.put("remaining", lottery.getIntValue("usertimes"));
            store.add("lotterytries", "id", tries);
        } else {
            tries = found.get(0);
        }
        if (tries.getIntValue("remaining") <= 0) {
            return shakeFailed(SHAKE_NO_TRIES, "您的抽奖机会已用完", 0);
        }
        bump(tries, "remaining", -1);
        int remaining = tries.getIntValue("remaining");
        int left = awardsLeft(lottery);
        if (left <= 0 || RANDOM.nextInt(100) >= lottery.getIntValue("winrate")) {
            return remaining > 0
                    ? shakeFailed(SHAKE_MISSED, "很遗憾没有中奖，还有" + remaining + "次机会", remaining)
                    : shakeFailed(SHAKE_NO_TRIES, "很遗憾没有中奖，机会已用完", 0);
        }
        int draw = RANDOM.nextInt(left);
        JSONObject award = null;
        for (Object candidate : lottery.getJSONArray("awardlist")) {
            draw -= ((JSONObject) candidate).getIntValue("surplus");
            if (draw < 0) {
                award = (JSONObject) candidate;
                break;
            }
        }
        bump(award, "surplus", -1);
        JSONArray shops = lottery.getJSONArray("shopdetail");
        JSONObject shop = shops == null || shops.isEmpty() ? new JSONObject() : shops.getJSONObject(0);
        JSONObject win = new JSONObject(true);
        win.put("drawid", drawid);
        win.put("userid", userId);
        win.put("username", locke(member));
        win.put("userheadimg", member.getString("headimg"));
        win.put("grade", award.getIntValue("grade"));
        win.put("awardname", award.getString("awardname"));
        win.put("winnernumber", String.valueOf(10000000 + RANDOM.nextInt(90000000)));
        win.put("winningtime", Endpoints.now());
        win.put("validperiod", lottery.getString("validperiod"));
        win.put("isreceive", 0);
        win.put("getaddress", shop.getString("address"));
        win.put("intro", "凭中奖编号到" + shop.getString("name") + "兑换，营业时间" + shop.getString("worktime"));
        win.put("shareurl", lottery.getString("shareurl"));
        store.add("lotterywins", "winnerid", win);

        JSONObject result = shakeResult(1, "恭喜您中奖了", remaining);
        result.put("grade", award.getIntValue("grade"));
        result.put("awardname", award.getString("awardname"));
        result.put("winnerid", win.getIntValue("winnerid"));
        result.put("shareurl", lottery.getString("shareurl"));
        return Answer.ok("恭喜您中奖了", List.of(result));
    }

    private static int isOutOfTime(JSONObject win) {
        return win.getIntValue("isreceive") != 1
                && NewsEndpoints.time(win.getString("validperiod"), Long.MAX_VALUE) < System.currentTimeMillis() ? 1 : 0;
    }

    static void register(BackendServer server) {
        Store store = server.store();

        // 服务: the service groups with their entries
        server.on("GetService", call -> Answer.ok(store.rows("services")));

        // 活动: with their state by the times
        server.on("GetActive", call -> {
            List<JSONObject> items = new ArrayList<>();
            for (JSONObject row : page(call, store.rows("actives"))) {
                JSONObject item = copy(row);
                item.put("activestate", ACTIVE_STATES[state(row.getString("begintime"), row.getString("endtime"))]);
                items.add(item);
            }
            return Answer.ok(items);
        });

        // 话题: the most discussed first (topnum 0 for all)
        server.on("GetShowTopicList", call -> {
            List<JSONObject> topics = new ArrayList<>();
            for (JSONObject row : store.rows("showtopics")) {
                topics.add(topicItem(store, row));
            }
            topics.sort(Comparator.comparingInt((JSONObject topic) -> topic.getIntValue("discusscount")).reversed());
            return Answer.ok(first(topics, call.integer("topnum", 0)));
        });
        server.on("GetShowTopicDetail", call -> {
            JSONObject topic = store.find("showtopics", "topicid", call.integer("topicid", 0));
            return topic == null ? Answer.fail("话题不存在") : Answer.ok(List.of(topicItem(store, topic)));
        });

        // 秀秀: all, or a topic's
        server.on("GetShowList", call -> {
            String user = user(call);
            int topicid = call.integer("topicid", 0);
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject row : store.rows("shows")) {
                boolean match = topicid <= 0;
                for (Object topic : row.getJSONArray("topics")) {
                    match |= ((JSONObject) topic).getIntValue("id") == topicid;
                }
                if (match) {
                    rows.add(row);
                }
            }
            List<JSONObject> items = new ArrayList<>();
            for (JSONObject row : page(call, rows)) {
                items.add(showItem(store, row, user));
            }
            return Answer.ok(items);
        });
        server.on("GetShowDetail", call -> {
            JSONObject show = store.find("shows", "showid", call.string("showid"));
            return show == null ? Answer.fail("秀秀不存在") : Answer.ok(List.of(showItem(store, show, user(call))));
        });
        server.on("AddShow", call -> {
            JSONObject member = member(store, user(call));
            if (member == null) {
                return Answer.fail("请先登录");
            }
            String details = call.string("details");
            String images = call.string("images");
            if (!hasText(details) && !hasText(images)) {
                return Answer.fail("说点什么或者选几张图片吧");
            }
            List<String> imgs = new ArrayList<>();
            if (hasText(images)) {
                for (String url : images.split(",")) {
                    if (hasText(url)) {
                        imgs.add(url.trim());
                    }
                }
            }
            List<JSONObject> topics = new ArrayList<>();
            JSONObject topic = has(call.string("topicid")) ? store.find("showtopics", "topicid", call.string("topicid")) : null;
            if (topic != null) {
                JSONObject bean = new JSONObject(true);
                bean.put("id", topic.getIntValue("topicid"));
                bean.put("title", topic.getString("title"));
                topics.add(bean);
            }
            JSONObject row = new JSONObject(true);
            row.put("userid", member.getString("userid"));
            row.put("addtime", Endpoints.now());
            row.put("notes", hasText(details) ? details : "");
            row.put("imgs", imgs);
            row.put("topics", topics);
            row.put("sharecount", 0);
            row.put("praisenum", 0);
            store.add("shows", "showid", row);
            MineEndpoints.addDynamic(store, member.getString("userid"), 2, 1, row.getString("showid"), row.getString("notes"),
                    "发布了秀秀", imgs.isEmpty() ? null : imgs.get(0));
            String gift = NewsEndpoints.reward(store, member, "showgold", "发表");
            return Answer.ok("发表成功", List.of(showItem(store, row, member.getString("userid")))).gift(gift);
        });
        server.on("DelShow", call -> {
            String user = user(call);
            JSONObject show = store.find("shows", "showid", call.string("showid"));
            if (show == null) {
                return Answer.fail("秀秀不存在");
            }
            if (user == null || !user.equals(show.getString("userid"))) {
                return Answer.fail("只能删除自己的秀秀");
            }
            String showid = show.getString("showid");
            store.remove("shows", "showid", showid);
            store.remove("showsupports", "showid", showid);
            store.rows("comments").removeIf(comment -> "show".equals(comment.getString("kind")) && showid.equals(comment.getString("showid")));
            return Answer.ok("删除成功", List.of());
        });
        // 秀秀点赞: a second call takes it back
        server.on("AddShowSupport", call -> {
            String user = user(call);
            JSONObject show = store.find("shows", "showid", call.string("showid"));
            if (user == null) {
                return Answer.fail("请先登录");
            }
            if (show == null) {
                return Answer.fail("秀秀不存在");
            }
            boolean on = NewsEndpoints.toggle(store, "showsupports", Map.of("userid", user, "showid", show.getString("showid")));
            bump(show, "praisenum", on ? 1 : -1);
            JSONArray imgs = show.getJSONArray("imgs");
            MineEndpoints.likeDynamic(store, user, on, 7, show.getString("showid"), show.getString("notes"), "赞了秀秀",
                    imgs == null || imgs.isEmpty() ? null : imgs.getString(0));
            return toggled(on, "点赞成功", "已取消点赞");
        });
        server.on("AddShowReport", call -> {
            JSONObject show = store.find("shows", "showid", call.string("showid"));
            if (show == null) {
                return Answer.fail("秀秀不存在");
            }
            JSONObject row = new JSONObject(true);
            row.put("showid", show.getString("showid"));
            row.put("reason", call.string("reason"));
            row.put("userid", user(call));
            row.put("addtime", Endpoints.now());
            store.add("showreports", "id", row);
            return Answer.ok("举报成功，我们会尽快处理", List.of());
        });

        // 秀秀评论
        server.on("GetShowCommentList", call -> Answer.ok(NewsEndpoints.comments(store, call, "show")));
        server.on("AddShowComment", call -> NewsEndpoints.addComment(store, call, "show"));
        server.on("SupportShowComment", call -> NewsEndpoints.supportComment(store, call));
        server.on("ReportShowComment", call -> NewsEndpoints.reportComment(store, call, "show"));

        // 摇一摇抽奖: list (awards drawn of all), details, shaking, winners, the user's wins
        server.on("GetLotteryList", call -> {
            List<JSONObject> items = new ArrayList<>();
            for (JSONObject row : page(call, store.rows("lotteries"))) {
                JSONObject item = new JSONObject(true);
                for (String key : new String[]{"drawid", "title", "listimg", "begintime", "endtime"}) {
                    item.put(key, row.get(key));
                }
                item.put("state", lotteryState(row));
                item.put("totalcount", awardsTotal(row));
                item.put("usecount", awardsTotal(row) - awardsLeft(row));
                items.add(item);
            }
            return Answer.ok(items);
        });
        server.on("GetLotteryDetail", call -> {
            JSONObject lottery = store.find("lotteries", "drawid", call.string("drawid"));
            if (lottery == null) {
                return Answer.fail("活动不存在");
            }
            JSONObject details = new JSONObject(true);
            for (String key : new String[]{"drawid", "title", "begintime", "introduce", "shareurl", "detailimg", "shopdetail", "awardlist"}) {
                details.put(key, lottery.get(key));
            }
            details.put("state", lotteryState(lottery));
            return Answer.ok(List.of(details));
        });
        server.on("PostShakeLottery", call -> shake(store, call));
        server.on("GetWinLotteryList", call -> {
            List<JSONObject> items = new ArrayList<>();
            for (JSONObject win : store.where("lotterywins", Map.of("drawid", String.valueOf(call.string("drawid"))))) {
                JSONObject item = new JSONObject(true);
                item.put("ROWID", String.valueOf(items.size() + 1));
                for (String key : new String[]{"winnerid", "userid", "username", "userheadimg", "winnernumber", "winningtime"}) {
                    item.put(key, win.get(key));
                }
                item.put("winnertype", win.getIntValue("grade"));
                items.add(item);
            }
            return Answer.ok(page(call, items));
        });
        server.on("GetMineLotteryList", call -> {
            String user = user(call);
            if (user == null) {
                return Answer.fail("请先登录");
            }
            List<JSONObject> items = new ArrayList<>();
            for (JSONObject win : store.where("lotterywins", Map.of("userid", user))) {
                JSONObject item = new JSONObject(true);
                item.put("ROWID", String.valueOf(items.size() + 1));
                for (String key : new String[]{"winnerid", "winnernumber", "awardname", "validperiod", "isreceive"}) {
                    item.put(key, win.get(key));
                }
                item.put("awardaddress", win.getString("getaddress"));
                item.put("awardtime", win.getString("winningtime"));
                item.put("garde", win.getIntValue("grade"));
                item.put("isouttime", isOutOfTime(win));
                items.add(item);
            }
            return Answer.ok(page(call, items));
        });
        server.on("GetMineLotteryDetail", call -> {
            String user = user(call);
            JSONObject win = store.find("lotterywins", "winnerid", call.string("winnerid"));
            if (win == null || user != null && !user.equals(win.getString("userid"))) {
                return Answer.fail("奖品不存在");
            }
            JSONObject details = new JSONObject(true);
            for (String key : new String[]{"winnerid", "awardname", "getaddress", "validperiod", "winnernumber", "intro", "shareurl"}) {
                details.put(key, win.get(key));
            }
            details.put("garde", win.getIntValue("grade"));
            return Answer.ok(List.of(details));
        });
    }
}
