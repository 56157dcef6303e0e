/*
 * Part of the backend stand-in (see BackendServer): the paths of the news module (columns, news
 * lists and details, atlases, specials, videos, live rooms, comments, 报料), answered from and
 * written to the Store. It also holds the helpers the square's paths share (the acting user,
 * comments, marks that a second call undoes).
 */
package backend;

import com.alibaba.fastjson.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import backend.BackendServer.Answer;
import backend.BackendServer.Call;

/**
 * Answers the news module's paths: register adds one handler per path name to the server, and each
 * handler reads the call's parameters, reads or changes rows of the server's Store and returns an
 * Answer. The static helpers above register are also used by the square's paths. user resolves the
 * acting user, page cuts out the requested page, toggle sets or clears a mark row so that a second
 * identical call undoes the first, and bump moves a counter without letting it drop below zero.
 * News, live and comment items are built from copies of their rows. Clicks, likes, viewers and
 * flowers are bumped on the stored rows themselves, so those counts carry over to later calls.
 */
final class NewsEndpoints {

    /** Fields only a news detail answers; list items leave them out. */
    private static final String[] DETAIL_ONLY = {"bodys", "copyright", "iscopyright", "newsorigin", "editor",
            "planer", "proofuser", "setcomment", "supportnum", "shareurl", "url"};
    /** The ids a comment may belong to (news, atlas, video, 报料, 秀秀). */
    private static final String[] COMMENT_TARGETS = {"newsid", "albumid", "vid", "clueid", "showid"};
    /** News places: the carousel, the notices and the recommended (virtual column) list. */
    private static final int PLACE_BANNER = 101, PLACE_NOTICE = 102, PLACE_RECOMMEND = 103;
    /** Collect types (conntype) the app sends: news and atlases 0, videos 5. */
    private static final int CONNTYPE_VIDEO = 5;

    private NewsEndpoints() {
    }

    // ---------- helpers shared with SquareEndpoints ----------

    /** An id the request really names: not null, empty or "0" (what the app sends for none). */
    static boolean has(String value) {
        return value != null && !value.isEmpty() && !value.equals("0");
    }

    static boolean hasText(String value) {
        return value != null && !value.trim().isEmpty();
    }

    /** The acting user (the token's, else the request's userid), or null when nobody is logged in. */
    static String user(Call call) {
        String id = call.userId();
        return has(id) ? id : null;
    }

    static JSONObject member(Store store, String userId) {
        return userId == null ? null : store.find("members", "userid", userId);
    }

    /** The name the app shows for a member. */
    static String locke(JSONObject member) {
        if (member == null) {
            return null;
        }
        String locke = member.getString("locke");
        return locke != null ? locke : member.getString("nickname");
    }

    /** A row of one field. */
    static JSONObject field(String key, Object value) {
        JSONObject row = new JSONObject(true);
        row.put(key, value);
        return row;
    }

    static JSONObject copy(JSONObject row) {
        return (JSONObject) row.clone();
    }

    /** The page the request asks for (pageindex from 1, pagesize; no size answers every row). */
    static List<JSONObject> page(Call call, List<JSONObject> rows) {
        return Store.page(rows, call.integer("pageindex", 1), call.integer("pagesize", 0));
    }

    static List<JSONObject> first(List<JSONObject> rows, int count) {
        return count > 0 && rows.size() > count ? new ArrayList<>(rows.subList(0, count)) : rows;
    }

    /** A time as the seed and the app write it (yyyy-MM-dd HH:mm:ss), in ms; fallback when unreadable. */
    static long time(String text, long fallback) {
        if (text == null || text.isEmpty()) {
            return fallback;
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(text).getTime();
        } catch (ParseException e) {
            return fallback;
        }
    }

    /** 0 not begun, 1 going on, 2 over: by the begin and end times and now. */
    static int state(String begin, String end) {
        long now = System.currentTimeMillis();
        if (now < time(begin, Long.MIN_VALUE)) {
            return 0;
        }
        return now > time(end, Long.MAX_VALUE) ? 2 : 1;
    }

    static void bump(JSONObject row, String key, int by) {
        row.put(key, Math.max(0, row.getIntValue(key) + by));
    }

    static int count(Store store, String table, Map<String, ?> filters) {
        return store.where(table, filters).size();
    }

    /** Sets the mark (a row of the given fields) in table, or clears it when set: true when now set. */
    static boolean toggle(Store store, String table, Map<String, ?> mark) {
        List<JSONObject> found = store.where(table, mark);
        if (!found.isEmpty()) {
            store.rows(table).removeAll(found);
            return false;
        }
        JSONObject row = new JSONObject(true);
        row.putAll(mark);
        row.put("addtime", Endpoints.now());
        store.add(table, "id", row);
        return true;
    }

    /** A toggle's answer: state 1 when the mark is now set, 0 with the message when it was cleared. */
    static Answer toggled(boolean on, String setMsg, String clearedMsg) {
        return on ? Answer.ok(setMsg, List.of()) : new Answer(0, clearedMsg, List.of());
    }

    /**
     * A like that needs no login (video, live show): with a user it is his mark and a second call
     * undoes it, without one it only counts.
     */
    static Answer like(Store store, Call call, String table, String key, String id, JSONObject target, String counter) {
        String user = user(call);
        boolean on = user == null || toggle(store, table, Map.of("userid", user, key, id));
        bump(target, counter, on ? 1 : -1);
        return toggled(on, "点赞成功", "已取消点赞");
    }

    /** Gives the member the gold the setting names; answers the gift text, "" when none is given. */
    static String reward(Store store, JSONObject member, String setting, String what) {
        List<JSONObject> settings = store.rows("settings");
        int gold = settings.isEmpty() ? 0 : settings.get(0).getIntValue(setting);
        if (member == null || gold <= 0) {
            return "";
        }
        member.put("gold", member.getIntValue("gold") + gold);
        return what + "成功，获得" + gold + "金币";
    }

    /** Counts a search under its key in a hot-word table (adding the key when new). */
    static void countSearch(Store store, String table, String keyField, String key) {
        JSONObject word = store.find(table, keyField, key);
        if (word != null) {
            bump(word, "hot", 1);
        } else {
            JSONObject row = new JSONObject(true);
            row.put(keyField, key);
            row.put("hot", 1);
            store.add(table, "id", row);
        }
    }

    static List<JSONObject> hottest(Store store, String table, int topnum) {
        List<JSONObject> words = new ArrayList<>(store.rows(table));
        words.sort(Comparator.comparingInt((JSONObject word) -> word.getIntValue("hot")).reversed());
        return first(words, topnum);
    }

    // ---------- comments (news, atlases, videos, 报料, 秀秀) ----------

    /** Adds a comment (a reply when headid names one); state is the new comment's id. */
    static Answer addComment(Store store, Call call, String kind) {
        String user = user(call);
        JSONObject member = member(store, user);
        if (member == null) {
            return Answer.fail("请先登录");
        }
        String text = call.string("comment");
        if (!hasText(text)) {
            return Answer.fail("评论内容不能为空");
        }
        JSONObject row = new JSONObject(true);
        row.put("kind", kind);
        for (String target : COMMENT_TARGETS) {
            if (has(call.string(target))) {
                row.put(target, call.string(target));
            }
        }
        if (row.size() == 1) {
            return Answer.fail("评论的内容不存在");
        }
        row.put("userid", user);
        row.put("userlocke", locke(member));
        row.put("headimg", member.getString("headimg"));
        row.put("bodys", text);
        row.put("addtime", Endpoints.now());
        row.put("ishot", 0);
        row.put("support", 0);
        JSONObject head = has(call.string("headid")) ? store.find("comments", "commentid", call.string("headid")) : null;
        if (head != null) {
            row.put("hdcommentid", head.getString("commentid"));
            row.put("hduserid", head.getString("userid"));
            row.put("hdlocke", head.getString("userlocke"));
            row.put("hdbodys", head.getString("bodys"));
            row.put("hdheadimg", head.getString("headimg"));
        }
        store.add("comments", "commentid", row);
        String gift = reward(store, member, "commentgold", "评论");
        return new Answer(row.getIntValue("commentid"), "评论成功", List.of()).gift(gift);
    }

    /**
     * The comments of one kind for the ids the request names (an atlas's before its news's), newest
     * first; ishot 1 asks for the hot ones only, and news lists with ishot 0 leave the hot ones out.
     */
    static List<JSONObject> comments(Store store, Call call, String kind) {
        String albumid = call.string("albumid");
        int ishot = call.integer("ishot", -1);
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject row : store.where("comments", Map.of("kind", kind))) {
            boolean match = true;
            for (String target : COMMENT_TARGETS) {
                String id = call.string(target);
                if (target.equals("newsid") && has(albumid)) {
                    continue;
                }
                if (has(id) && !id.equals(row.getString(target))) {
                    match = false;
                }
            }
            if (ishot == 1 && row.getIntValue("ishot") != 1 || ishot == 0 && kind.equals("news") && row.getIntValue("ishot") == 1) {
                match = false;
            }
            if (match) {
                JSONObject item = copy(row);
                item.remove("kind");
                found.add(item);
            }
        }
        return page(call, found);
    }

    static int commentCount(Store store, String kind, String target, String id) {
        return count(store, "comments", Map.of("kind", kind, target, id));
    }

    /** Likes a comment, or takes the like back on a second call. */
    static Answer supportComment(Store store, Call call) {
        String user = user(call);
        if (user == null) {
            return Answer.fail("请先登录");
        }
        JSONObject comment = store.find("comments", "commentid", call.string("commentid"));
        if (comment == null) {
            return Answer.fail("评论不存在");
        }
        boolean on = toggle(store, "commentsupports", Map.of("userid", user, "commentid", comment.getString("commentid")));
        bump(comment, "support", on ? 1 : -1);
        return toggled(on, "点赞成功", "已取消点赞");
    }

    /** Deletes one of the user's own comments. */
    static Answer delComment(Store store, Call call) {
        String user = user(call);
        JSONObject comment = store.find("comments", "commentid", call.string("commentid"));
        if (comment == null) {
            return Answer.fail("评论不存在");
        }
        if (user == null || !user.equals(comment.getString("userid"))) {
            return Answer.fail("只能删除自己的评论");
        }
        store.remove("comments", "commentid", comment.getString("commentid"));
        store.remove("commentsupports", "commentid", comment.getString("commentid"));
        return Answer.ok("删除成功", List.of());
    }

    static Answer reportComment(Store store, Call call, String kind) {
        JSONObject comment = store.find("comments", "commentid", call.string("commentid"));
        if (comment == null) {
            return Answer.fail("评论不存在");
        }
        JSONObject row = new JSONObject(true);
        row.put("kind", kind);
        row.put("commentid", comment.getString("commentid"));
        row.put("vid", call.string("vid"));
        row.put("reporttype", call.integer("reporttype", 0));
        row.put("reason", call.string("reason"));
        row.put("userid", user(call));
        row.put("addtime", Endpoints.now());
        store.add("commentreports", "id", row);
        return Answer.ok("举报成功，我们会尽快处理", List.of());
    }

    // ---------- news rows as the app reads them ----------

    /** A news list item: the row without its detail fields, with what its link type shows. */
    static JSONObject newsItem(Store store, JSONObject row, boolean withSpecial) {
        JSONObject item = copy(row);
        for (String key : DETAIL_ONLY) {
            item.remove(key);
        }
        JSONObject column = store.find("columns", "cateid", row.get("categoryid"));
        if (column != null && item.get("catename") == null) {
            item.put("catename", column.getString("catename"));
        }
        String connect = row.getString("connectid");
        switch (row.getIntValue("linktype")) {
            case 5: {// 视频: plays the video in the list
                JSONObject video = store.find("videos", "vid", connect);
                if (video != null) {
                    item.put("connecturl", video.getString("videourl"));
                    item.putIfAbsent("breviaryimges", video.getString("mainimg"));
                }
                break;
            }
            case 6: {// 图集: the first three pictures
                JSONObject atlas = store.find("atlases", "atlasid", connect);
                if (atlas != null) {
                    List<String> urls = new ArrayList<>();
                    for (Object picture : atlas.getJSONArray("imgslist")) {
                        if (urls.size() < 3) {
                            urls.add(((JSONObject) picture).getString("imgurl"));
                        }
                    }
                    item.put("breviaryimges", String.join(",", urls));
                }
                break;
            }
            case 8: {// 专题: its news in the row
                JSONObject special = store.find("specials", "id", connect);
                if (special != null && withSpecial) {
                    JSONObject coldata = new JSONObject(true);
                    coldata.put("stype", "专题");
                    coldata.put("title", special.getString("projectname"));
                    coldata.put("type", 0);
                    List<JSONObject> news = new ArrayList<>();
                    for (Object column1 : special.getJSONArray("column")) {
                        news.addAll(newsOf(store, ((JSONObject) column1).getJSONArray("newsids")));
                    }
                    coldata.put("recmdnews", first(news, 4));
                    item.put("coldata", coldata);
                }
                break;
            }
            default:
                break;
        }
        return item;
    }

    static List<JSONObject> newsItems(Store store, List<JSONObject> rows) {
        List<JSONObject> items = new ArrayList<>();
        for (JSONObject row : rows) {
            items.add(newsItem(store, row, true));
        }
        return items;
    }

    /** The news rows the ids name (list items without specials inside them). */
    private static List<JSONObject> newsOf(Store store, List<Object> ids) {
        List<JSONObject> news = new ArrayList<>();
        for (Object id : ids) {
            JSONObject row = store.find("news", "newsid", id);
            if (row != null) {
                news.add(newsItem(store, row, false));
            }
        }
        return news;
    }

    private static List<JSONObject> newsAt(Store store, int place, int cateid) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject row : store.where("news", Map.of("place", place))) {
            if (cateid <= 0 || row.getIntValue("categoryid") == cateid) {
                rows.add(row);
            }
        }
        return rows;
    }

    private static Answer newsDetails(Store store, Call call, boolean cloud) {
        JSONObject row = store.find("news", "newsid", call.string("newsid"));
        if (row == null || (row.getIntValue("isyun") == 1) != cloud) {
            return Answer.fail("新闻不存在");
        }
        bump(row, "clicknum", 1);
        String newsid = row.getString("newsid");
        String user = user(call);
        if (user != null) {
            // 浏览历史: one row an article, the newest read first
            store.rows("scanhistory").removeIf(read -> user.equals(read.getString("userid")) && newsid.equals(read.getString("newsid")));
            JSONObject read = new JSONObject(true);
            read.put("userid", user);
            read.put("connid", newsid);
            read.put("newsid", newsid);
            read.put("conntype", row.getIntValue("linktype"));
            read.put("title", row.getString("title"));
            read.put("addtime", Endpoints.now());
            store.rows("scanhistory").add(0, read);
        }
        JSONObject details = copy(row);
        details.putIfAbsent("bodys", "");
        details.put("iscollection", user != null && count(store, "collects",
                Map.of("userid", user, "connid", newsid, "conntype", 0)) > 0 ? 1 : 0);
        details.put("issupport", user != null && count(store, "newssupports",
                Map.of("userid", user, "newsid", newsid)) > 0 ? 1 : 0);
        details.put("commentnum", commentCount(store, "news", "newsid", newsid));
        List<JSONObject> related = new ArrayList<>();
        for (JSONObject other : store.where("news", Map.of("categoryid", row.get("categoryid")))) {
            if (!newsid.equals(other.getString("newsid")) && related.size() < 3) {
                related.add(newsItem(store, other, true));
            }
        }
        details.put("relatenews", related);
        return Answer.ok(List.of(details));
    }

    // ---------- videos and lives as the app reads them ----------

    private static JSONObject videoItem(JSONObject row) {
        JSONObject item = new JSONObject(true);
        for (String key : new String[]{"vid", "title", "mainimg", "videourl", "time", "clicknum"}) {
            item.put(key, row.get(key));
        }
        return item;
    }

    private static List<JSONObject> videos(Store store, int vcid, int isxsp) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject row : store.where("videos", Map.of("isxsp", isxsp))) {
            if (vcid <= 0 || row.getIntValue("vcid") == vcid) {
                rows.add(row);
            }
        }
        return rows;
    }

    private static final String[] LIVE_STATES = {"直播预告", "直播中", "直播结束"};

    static JSONObject liveItem(JSONObject row) {
        JSONObject item = copy(row);
        int state = state(row.getString("begintime"), row.getString("endtime"));
        item.put("livestate", state);
        item.put("stateinfo", LIVE_STATES[state]);
        String begin = row.getString("begintime");
        item.put("dayinfo", begin != null && begin.length() >= 16 ? begin.substring(5, 16) : "");
        item.put("istoday", begin != null && begin.startsWith(Endpoints.now().substring(0, 10)) ? 1 : 0);
        item.put("totalpeople", row.getIntValue("actualpeople") + row.getIntValue("virtualpeople"));
        return item;
    }

    private static List<JSONObject> liveItems(Store store, int livemodel) {
        List<JSONObject> items = new ArrayList<>();
        for (JSONObject row : store.where("lives", Map.of("livemodel", livemodel))) {
            items.add(liveItem(row));
        }
        return items;
    }

    private static Answer liveDetails(Store store, Call call) {
        JSONObject live = store.find("lives", "liveid", call.string("liveid"));
        if (live == null) {
            return Answer.fail("直播不存在");
        }
        bump(live, "actualpeople", 1);
        String user = user(call);
        JSONObject details = liveItem(live);
        details.put("commentcount", count(store, "livediscuss", Map.of("liveid", live.getString("liveid"))));
        JSONObject flowers = user == null ? null : flowers(store, live.getString("liveid"), user, false);
        details.put("userflower", flowers == null ? 0 : flowers.getIntValue("count"));
        return Answer.ok(List.of(details));
    }

    /** The user's flowers in a live room (made when asked to). */
    private static JSONObject flowers(Store store, String liveid, String user, boolean make) {
        List<JSONObject> found = store.where("liveflowers", Map.of("liveid", liveid, "userid", user));
        if (!found.isEmpty() || !make) {
            return found.isEmpty() ? null : found.get(0);
        }
        JSONObject row = new JSONObject(true);
        row.put("liveid", liveid);
        row.put("userid", user);
        row.put("count", 0);
        store.add("liveflowers", "id", row);
        return row;
    }

    /** Speeches of a live room by time: orderby 1 oldest first, else newest first. */
    private static List<JSONObject> speeches(Store store, String table, Call call, Integer istop, int maxid) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject row : store.where(table, Map.of("liveid", String.valueOf(call.string("liveid"))))) {
            if ((istop == null || row.getIntValue("istop") == istop) && row.getIntValue("speakid") > maxid) {
                found.add(copy(row));
            }
        }
        Comparator<JSONObject> byTime = Comparator.comparing((JSONObject row) -> String.valueOf(row.get("speaktime")))
                .thenComparingInt(row -> row.getIntValue("speakid"));
        found.sort(call.integer("orderby", 0) == 1 ? byTime : byTime.reversed());
        return page(call, found);
    }

    /** A viewer's speech in a live room (直播互动, 直播秀发言). */
    private static Answer addSpeech(Store store, Call call) {
        JSONObject member = member(store, user(call));
        if (member == null) {
            return Answer.fail("请先登录");
        }
        JSONObject live = store.find("lives", "liveid", call.string("liveid"));
        if (live == null) {
            return Answer.fail("直播不存在");
        }
        String content = call.string("content");
        if (!hasText(content)) {
            return Answer.fail("发言内容不能为空");
        }
        JSONObject row = new JSONObject(true);
        row.put("liveid", live.getString("liveid"));
        row.put("userid", member.getString("userid"));
        row.put("locke", locke(member));
        row.put("headimg", member.getString("headimg"));
        row.put("speakcontent", content);
        row.put("speaktime", Endpoints.now());
        row.put("imgs", List.of());
        store.add("livediscuss", "speakid", row);
        return Answer.ok("发言成功", List.of(copy(row)));
    }

    // ---------- 报料 ----------

    private static JSONObject reportItem(JSONObject row) {
        JSONObject item = new JSONObject(true);
        for (String key : new String[]{"clueid", "title", "addtime", "cluesource", "cluetype", "listimg"}) {
            item.put(key, row.get(key));
        }
        return item;
    }

    static void register(BackendServer server) {
        Store store = server.store();

        // 栏目: the columns under a column (0 for the top), with how many columns each holds
        server.on("GetNextColumnList", call -> {
            List<JSONObject> columns = new ArrayList<>();
            for (JSONObject row : store.where("columns", Map.of("parentid", call.integer("cateid", 0)))) {
                JSONObject column = copy(row);
                column.put("son", count(store, "columns", Map.of("parentid", row.get("cateid"))));
                columns.add(column);
            }
            return Answer.ok(columns);
        });

        // 推荐(虚拟栏目)首页: carousel, notices and the first page of the recommended news
        server.on("GetFirstPageNewsList", call -> Answer.ok(List.of(
                newsItems(store, newsAt(store, PLACE_BANNER, 0)),
                newsItems(store, newsAt(store, PLACE_NOTICE, 0)),
                newsItems(store, Store.page(newsAt(store, PLACE_RECOMMEND, 0), 1, 10)))));

        // 栏目轮播图: topnum "carousel-notices" counts, e.g. "5-0"
        server.on("GetPlaceList", call -> {
            int cateid = call.integer("cateid", 0);
            String[] topnum = String.valueOf(call.string("topnum")).split("-");
            int banners = topnum.length > 0 ? parseInt(topnum[0], 0) : 0;
            int notices = topnum.length > 1 ? parseInt(topnum[1], 0) : 0;
            return Answer.ok(List.of(
                    newsItems(store, first(newsAt(store, PLACE_BANNER, cateid), banners)),
                    notices > 0 ? newsItems(store, first(newsAt(store, PLACE_NOTICE, cateid), notices)) : List.of()));
        });

        // 新闻列表: by column (coulmntype), place or search key; the search also covers cloud news
        server.on("GetColumnNewsList", call -> {
            int column = call.integer("coulmntype", 0);
            int place = call.integer("place", 0);
            String key = call.string("searchkey");
            boolean search = hasText(key);
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject row : store.rows("news")) {
                if (row.getIntValue("isyun") == 1 && !search
                        || column > 0 && row.getIntValue("categoryid") != column
                        || place > 0 && row.getIntValue("place") != place
                        || search && !row.getString("title").contains(key.trim())) {
                    continue;
                }
                rows.add(row);
            }
            if (search && call.integer("pageindex", 1) <= 1) {
                countSearch(store, "hotwords", "name", key.trim());
            }
            return Answer.ok(newsItems(store, page(call, rows)));
        });

        // 云栏目新闻列表
        server.on("GetCloudColumnNewsList", call -> {
            List<JSONObject> rows = store.where("news", Map.of("isyun", 1, "categoryid", call.integer("coulmntype", 0)));
            return Answer.ok(newsItems(store, page(call, rows)));
        });

        server.on("GetNewsDetails", call -> newsDetails(store, call, false));
        server.on("GetCloudNewsDetails", call -> newsDetails(store, call, true));

        // 搜索: hot words, and suggestions (hot words, then news titles, holding the key)
        server.on("GetSearchHotWord", call -> {
            List<JSONObject> words = new ArrayList<>();
            for (JSONObject row : hottest(store, "hotwords", call.integer("topnum", 0))) {
                words.add(field("name", row.getString("name")));
            }
            return Answer.ok(words);
        });
        server.on("GetNewsAutoComplete", call -> {
            String key = call.string("searchkey");
            Set<String> keywords = new LinkedHashSet<>();
            if (hasText(key)) {
                for (JSONObject word : hottest(store, "hotwords", 0)) {
                    if (word.getString("name").contains(key.trim())) {
                        keywords.add(word.getString("name"));
                    }
                }
                for (JSONObject row : store.rows("news")) {
                    if (row.getString("title").contains(key.trim())) {
                        keywords.add(row.getString("title"));
                    }
                }
            }
            List<JSONObject> suggestions = new ArrayList<>();
            for (String keyword : keywords) {
                if (suggestions.size() < 10) {
                    suggestions.add(field("keyword", keyword));
                }
            }
            return Answer.ok(suggestions);
        });

        // 栏目推广位: the column's carousel ads and the ads cut into its list (by cutnum)
        server.on("GetNewsAdList", call -> {
            List<JSONObject> rows = store.where("newsads", Map.of("adcolumnid", call.integer("adcolumnid", 0)));
            if (rows.isEmpty()) {
                return Answer.ok(List.of());
            }
            List<JSONObject> lunbo = new ArrayList<>();
            Map<Integer, List<JSONObject>> cuts = new LinkedHashMap<>();
            for (JSONObject row : rows) {
                JSONObject ad = copy(row);
                ad.remove("adcolumnid");
                ad.remove("kind");
                ad.remove("cutnum");
                if ("cut".equals(row.getString("kind"))) {
                    cuts.computeIfAbsent(row.getIntValue("cutnum"), n -> new ArrayList<>()).add(ad);
                } else {
                    lunbo.add(ad);
                }
            }
            List<JSONObject> adlist = new ArrayList<>();
            for (Map.Entry<Integer, List<JSONObject>> cut : cuts.entrySet()) {
                JSONObject group = new JSONObject(true);
                group.put("cutnum", cut.getKey());
                group.put("cutadlist", cut.getValue());
                adlist.add(group);
            }
            JSONObject ads = new JSONObject(true);
            ads.put("adlist", adlist);
            ads.put("lunbolist", lunbo);
            return Answer.ok(List.of(ads));
        });

        // 收藏: news and atlases (conntype 0), videos (5); a second call takes it back
        server.on("DoCollectOrUnCollect", call -> {
            String user = user(call);
            if (user == null) {
                return Answer.fail("请先登录");
            }
            String connid = call.string("connid");
            if (!has(connid)) {
                return Answer.fail("收藏的内容不存在");
            }
            boolean on = toggle(store, "collects", Map.of("userid", user, "connid", connid, "conntype", call.integer("conntype", 0)));
            return toggled(on, "收藏成功", "已取消收藏");
        });

        // 新闻点赞: a second call takes it back
        server.on("DoSupportNews", call -> {
            String user = user(call);
            JSONObject news = store.find("news", "newsid", call.string("newsid"));
            if (user == null) {
                return Answer.fail("请先登录");
            }
            if (news == null) {
                return Answer.fail("新闻不存在");
            }
            boolean on = toggle(store, "newssupports", Map.of("userid", user, "newsid", news.getString("newsid")));
            bump(news, "supportnum", on ? 1 : -1);
            MineEndpoints.likeDynamic(store, user, on, 6, news.getString("newsid"), news.getString("title"), "赞了新闻", news.getString("breviaryimges"));
            return toggled(on, "点赞成功", "已取消点赞");
        });

        // 评论: type=1 in the query for a video's comments, else a news item's or an atlas's
        server.on("GetCommentList", call -> Answer.ok(comments(store, call, commentKind(call))));
        server.on("AddNewsComment", call -> addComment(store, call, commentKind(call)));
        server.on("AddSupportNewsComment", call -> supportComment(store, call));
        server.on("DelNewsComment", call -> delComment(store, call));
        server.on("ReportNewsCommentReport", call -> reportComment(store, call, commentKind(call)));

        // 图集
        server.on("GetAltasList", call -> {
            List<JSONObject> items = new ArrayList<>();
            for (JSONObject row : page(call, store.rows("atlases"))) {
                JSONObject item = new JSONObject(true);
                for (String key : new String[]{"atlasid", "schemepath", "listimg", "title", "notes", "createtime", "clicknum"}) {
                    item.put(key, row.get(key));
                }
                item.put("imgcount", row.getJSONArray("imgslist").size());
                items.add(item);
            }
            return Answer.ok(items);
        });
        server.on("GetAltasDetails", call -> {
            JSONObject atlas = has(call.string("id")) ? store.find("atlases", "atlasid", call.string("id"))
                    : has(call.string("newsid")) ? store.find("atlases", "newsid", call.string("newsid")) : null;
            if (atlas == null) {
                return Answer.fail("图集不存在");
            }
            bump(atlas, "clicknum", 1);
            String user = user(call);
            String atlasid = atlas.getString("atlasid");
            JSONObject details = new JSONObject(true);
            for (String key : new String[]{"atlasid", "newsid", "title", "notes", "shareurl", "imgslist"}) {
                details.put(key, atlas.get(key));
            }
            details.put("commentnum", commentCount(store, "news", "albumid", atlasid));
            details.put("iscollection", user != null && count(store, "collects",
                    Map.of("userid", user, "connid", atlasid, "conntype", 0)) > 0 ? 1 : 0);
            return Answer.ok(List.of(details));
        });

        // 专题: its columns with their news
        server.on("GetSpecialDetails", call -> {
            JSONObject special = store.find("specials", "id", call.string("id"));
            if (special == null) {
                return Answer.fail("专题不存在");
            }
            JSONObject details = copy(special);
            List<JSONObject> columns = new ArrayList<>();
            for (Object row : special.getJSONArray("column")) {
                JSONObject column = new JSONObject(true);
                column.put("columnname", ((JSONObject) row).getString("columnname"));
                column.put("news", newsOf(store, ((JSONObject) row).getJSONArray("newsids")));
                columns.add(column);
            }
            details.put("column", columns);
            return Answer.ok(List.of(details));
        });

        // 视频栏目 (news tabs): the videos as GetVideoListResult names them
        server.on("GetVideoList", call -> {
            List<JSONObject> items = new ArrayList<>();
            for (JSONObject row : page(call, videos(store, 0, 0))) {
                JSONObject item = new JSONObject(true);
                item.put("videoid", row.getString("vid"));
                item.put("newsid", row.getString("newsid"));
                item.put("title", row.getString("title"));
                item.put("newtitle", row.getString("title"));
                item.put("notes", row.getString("explain"));
                item.put("breviaryimges", row.getString("mainimg"));
                item.put("thumbnail", row.getString("thumbnail"));
                item.put("videourl", row.getString("videourl"));
                item.put("videourlmp4", row.getString("videourl"));
                item.put("updatetime", row.getString("time"));
                item.put("clicknum", row.getIntValue("clicknum"));
                item.put("urltype", row.getIntValue("urltype"));
                items.add(item);
            }
            return Answer.ok(items);
        });

        // 视频: a category's videos (its first page also holds a row of short videos), or the
        // short videos (isxsp 1)
        server.on("ReqVideoList", call -> {
            int vcid = call.integer("vcid", 0);
            boolean small = call.integer("isxsp", 0) == 1;
            List<JSONObject> items = new ArrayList<>();
            for (JSONObject row : page(call, videos(store, vcid, small ? 1 : 0))) {
                items.add(videoItem(row));
            }
            List<JSONObject> smalls = first(videos(store, vcid, 1), 2);
            if (!small && call.integer("pageindex", 1) <= 1 && !smalls.isEmpty()) {
                JSONObject group = new JSONObject(true);
                group.put("title", "小视频");
                List<JSONObject> inner = new ArrayList<>();
                for (JSONObject row : smalls) {
                    inner.add(videoItem(row));
                }
                group.put("tvideolist", inner);
                items.add(Math.min(2, items.size()), group);
            }
            return Answer.ok(items);
        });
        server.on("ReqVideoDetail", call -> {
            JSONObject video = has(call.string("vid")) ? store.find("videos", "vid", call.string("vid"))
                    : has(call.string("id")) ? store.find("videos", "vid", call.string("id"))
                    : has(call.string("newsid")) ? store.find("videos", "newsid", call.string("newsid")) : null;
            if (video == null) {
                return Answer.fail("视频不存在");
            }
            bump(video, "clicknum", 1);
            String user = user(call);
            String vid = video.getString("vid");
            JSONObject details = copy(video);
            details.put("readnum", video.getIntValue("clicknum"));
            details.put("commentnum", commentCount(store, "video", "vid", vid));
            int collected = user != null && count(store, "collects",
                    Map.of("userid", user, "connid", vid, "conntype", CONNTYPE_VIDEO)) > 0 ? 1 : 0;
            details.put("iscollect", collected);
            details.put("iscollection", collected);
            return Answer.ok(List.of(details));
        });
        server.on("AddVideoClick", call -> {
            JSONObject video = store.find("videos", "vid", call.string("vid"));
            if (video == null) {
                return Answer.fail("视频不存在");
            }
            bump(video, "clicknum", 1);
            return Answer.ok(List.of());
        });
        server.on("AddVideoSupport", call -> {
            JSONObject video = store.find("videos", "vid", call.string("vid"));
            if (video == null) {
                return Answer.fail("视频不存在");
            }
            Answer answer = like(store, call, "videosupports", "vid", video.getString("vid"), video, "supportnum");
            String user = user(call);
            if (user != null) {
                MineEndpoints.likeDynamic(store, user, answer.state == 1, 20, video.getString("vid"), video.getString("title"),
                        "赞了视频", video.getString("mainimg"));
            }
            return answer;
        });

        // 直播: rooms (their first page also holds a row of live shows), live shows, details
        server.on("GetLiveList", call -> {
            List<JSONObject> items = page(call, liveItems(store, 0));
            List<JSONObject> shows = first(liveItems(store, 1), 2);
            if (call.integer("pageindex", 1) <= 1 && !shows.isEmpty()) {
                JSONObject group = new JSONObject(true);
                group.put("title", "直播秀");
                group.put("tvideolist", shows);
                items.add(Math.min(1, items.size()), group);
            }
            return Answer.ok(items);
        });
        server.on("GetLiveShowList", call -> Answer.ok(page(call, liveItems(store, 1))));
        server.on("GetLiveDetails", call -> liveDetails(store, call));
        server.on("GetLiveShowDetails", call -> liveDetails(store, call));

        // 主持人发言 (istop 1: the topped one only, 0: the others), 互动, 直播秀发言 (after maxid)
        server.on("GetLiveHostSpeak", call -> Answer.ok(speeches(store, "livehostspeak", call, call.integer("istop", 0), 0)));
        server.on("GetLiveDiscuss", call -> Answer.ok(speeches(store, "livediscuss", call, null, 0)));
        server.on("GetLiveShowSpeakList", call -> Answer.ok(speeches(store, "livediscuss", call, null, call.integer("maxid", 0))));
        server.on("AddLiveDiscuss", call -> addSpeech(store, call));
        server.on("AddLiveShowSpeak", call -> addSpeech(store, call));
        server.on("DelLiveDiscuss", call -> {
            String user = user(call);
            JSONObject speech = store.find("livediscuss", "speakid", call.string("speakid"));
            if (speech == null) {
                return Answer.fail("发言不存在");
            }
            if (user == null || !user.equals(speech.getString("userid"))) {
                return Answer.fail("只能删除自己的发言");
            }
            store.remove("livediscuss", "speakid", speech.getString("speakid"));
            return Answer.ok("删除成功", List.of());
        });

        // 鲜花: one more flower for the user while he watches; sending gives the room his flowers
        server.on("AddLiveFlower", call -> {
            String user = user(call);
            JSONObject live = store.find("lives", "liveid", call.string("liveid"));
            if (user == null || live == null) {
                return Answer.fail(user == null ? "请先登录" : "直播不存在");
            }
            bump(flowers(store, live.getString("liveid"), user, true), "count", 1);
            return Answer.ok("获得一朵鲜花", List.of());
        });
        server.on("SendFlower", call -> {
            String user = user(call);
            JSONObject live = store.find("lives", "liveid", call.string("liveid"));
            if (user == null || live == null) {
                return Answer.fail(user == null ? "请先登录" : "直播不存在");
            }
            int count = Math.max(1, call.integer("count", 1));
            JSONObject flowers = flowers(store, live.getString("liveid"), user, false);
            if (flowers == null || flowers.getIntValue("count") < count) {
                return Answer.fail("鲜花不足");
            }
            bump(flowers, "count", -count);
            bump(live, "flowers", count);
            return Answer.ok("送花成功", List.of());
        });
        // 直播秀点赞
        server.on("AddHotForLiveShow", call -> {
            JSONObject live = store.find("lives", "liveid", call.string("liveid"));
            return live == null ? Answer.fail("直播不存在")
                    : like(store, call, "livehots", "liveid", live.getString("liveid"), live, "hot");
        });

        // 报料
        server.on("GetReportType", call -> Answer.ok(store.rows("reporttypes")));
        server.on("GetReportList", call -> {
            String key = call.string("searchkey");
            boolean search = hasText(key);
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject row : store.rows("reports")) {
                if (!search || row.getString("title").contains(key.trim()) || String.valueOf(row.get("bodys")).contains(key.trim())) {
                    rows.add(row);
                }
            }
            if (search && call.integer("pageindex", 1) <= 1) {
                countSearch(store, "reporthotwords", "searchkey", key.trim());
            }
            List<JSONObject> items = new ArrayList<>();
            for (JSONObject row : page(call, rows)) {
                items.add(reportItem(row));
            }
            return Answer.ok(items);
        });
        server.on("GetReportDetails", call -> {
            JSONObject report = store.find("reports", "clueid", call.string("clueid"));
            if (report == null) {
                return Answer.fail("报料不存在");
            }
            JSONObject details = copy(report);
            details.remove("mobile");
            details.put("commentnum", commentCount(store, "report", "clueid", report.getString("clueid")));
            return Answer.ok(List.of(details));
        });
        server.on("AddReport", call -> {
            String title = call.string("title");
            String bodys = call.string("bodys");
            if (!hasText(title) || !hasText(bodys)) {
                return Answer.fail("请填写报料标题和内容");
            }
            JSONObject member = member(store, user(call));
            JSONObject type = store.find("reporttypes", "cid", call.integer("classid", 0));
            String images = hasText(call.string("images")) ? call.string("images") : "";
            JSONObject row = new JSONObject(true);
            row.put("userid", member == null ? null : member.getString("userid"));
            row.put("realname", call.string("realname"));
            row.put("mobile", call.string("mobile"));
            row.put("title", title);
            row.put("classid", call.integer("classid", 0));
            row.put("cluetype", type == null ? "" : type.getString("name"));
            row.put("cluesource", member != null ? locke(member) : hasText(call.string("realname")) ? call.string("realname") : "网友");
            row.put("bodys", bodys);
            row.put("imgs", images);
            row.put("listimg", images.split(",")[0]);
            row.put("addtime", Endpoints.now());
            row.put("followreport", List.of());
            store.add("reports", "clueid", row);
            return Answer.ok("报料成功，感谢您的参与", List.of());
        });
        server.on("GetReportFCommentList", call -> Answer.ok(comments(store, call, "report")));
        server.on("AddReportComment", call -> addComment(store, call, "report"));
        server.on("ReportCommentReport", call -> reportComment(store, call, "report"));
        server.on("GetReportSearchHotWord", call -> {
            List<JSONObject> words = new ArrayList<>();
            for (JSONObject row : hottest(store, "reporthotwords", call.integer("topnum", 0))) {
                words.add(field("searchkey", row.getString("searchkey")));
            }
            return Answer.ok(words);
        });
    }

    /** The comments a news path is about: type=1 in the query for videos' comments. */
    private static String commentKind(Call call) {
        return "1".equals(call.query.get("type")) ? "video" : "news";
    }

    private static int parseInt(String text, int fallback) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
