/*
 * Part of the backend stand-in (see BackendServer): the paths of the government module (问政),
 * answered from and written to the Store: institutions (governins, with their classes in
 * governinsclass and the users' follows in governorders), their information (governinfo) with its
 * comments (governcomments), persons (governpersons) with their news (governpersonnews, naming
 * rows of news) and records (governrecords), and questions (governquestions) with their classes
 * (governquestionclass), answers (governanswers) and comments (governquestioncomments).
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.BackendServer.Answer;
import backend.BackendServer.Call;

import static backend.NewsEndpoints.copy;
import static backend.NewsEndpoints.has;
import static backend.NewsEndpoints.hasText;
import static backend.NewsEndpoints.locke;
import static backend.NewsEndpoints.member;
import static backend.NewsEndpoints.page;
import static backend.NewsEndpoints.user;

final class GovernmentEndpoints {

    private GovernmentEndpoints() {
    }

    /** Whether the user follows the institution. */
    static boolean follows(Store store, String user, int agid) {
        return user != null && !store.where("governorders", Map.of("userid", user, "agid", agid)).isEmpty();
    }

    /** The institution row with the user's isorder. */
    static JSONObject institution(Store store, JSONObject row, String user) {
        JSONObject answer = copy(row);
        answer.put("isorder", follows(store, user, row.getIntValue("ayid")) ? 1 : 0);
        return answer;
    }

    /** The information row with its institution's name and icon and the user's isorder. */
    static JSONObject info(Store store, JSONObject row, String user) {
        JSONObject answer = copy(row);
        JSONObject ins = store.find("governins", "ayid", row.getIntValue("agencyid"));
        if (ins != null) {
            answer.put("agname", ins.getString("ayname"));
            answer.put("name", ins.getString("ayname"));
            answer.put("icon", ins.getString("icon"));
        }
        answer.put("isorder", follows(store, user, row.getIntValue("agencyid")) ? 1 : 0);
        return answer;
    }

    /** A comment row of the acting user, or null when nobody is logged in. */
    static JSONObject comment(Store store, Call call, String key, int id) {
        JSONObject member = member(store, user(call));
        if (member == null) {
            return null;
        }
        JSONObject row = new JSONObject(true);
        row.put(key, id);
        row.put("userid", member.getString("userid"));
        row.put("userlocke", locke(member));
        row.put("userhdimg", member.getString("headimg"));
        row.put("bodys", call.string("comment"));
        row.put("addtime", Endpoints.now());
        return row;
    }

    static void register(BackendServer server) {
        Store store = server.store();

        // 机构分类; 机构: a class's (cid, -1 for all) or the recommended ones (ishot 1)
        server.on("GetGovernInsClass", call -> Answer.ok(store.rows("governinsclass")));
        server.on("GetGovernInsList", call -> {
            int cid = call.integer("cid", -1);
            boolean hot = call.integer("ishot", 0) == 1;
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject row : store.rows("governins")) {
                if ((cid <= 0 || row.getIntValue("cid") == cid) && (!hot || row.getIntValue("ishot") == 1)) {
                    rows.add(institution(store, row, user(call)));
                }
            }
            return Answer.ok(page(call, rows));
        });
        server.on("GetGovernInsDetail", call -> {
            JSONObject row = store.find("governins", "ayid", call.integer("ayid", 0));
            return row == null ? Answer.fail("机构不存在") : Answer.ok(List.of(institution(store, row, user(call))));
        });

        // 关注/取消关注: toggles the user's follow and the institution's count
        server.on("PostGovernInsOrder", call -> {
            String user = user(call);
            if (user == null) {
                return Answer.fail("请先登录");
            }
            int agid = call.integer("agid", 0);
            JSONObject ins = store.find("governins", "ayid", agid);
            if (ins == null) {
                return Answer.fail("机构不存在");
            }
            boolean followed = follows(store, user, agid);
            if (followed) {
                store.rows("governorders").removeIf(row -> user.equals(row.getString("userid")) && row.getIntValue("agid") == agid);
            } else {
                JSONObject row = new JSONObject(true);
                row.put("userid", user);
                row.put("agid", agid);
                store.add("governorders", "id", row);
            }
            ins.put("ordernum", Math.max(0, ins.getIntValue("ordernum") + (followed ? -1 : 1)));
            return Answer.ok(followed ? "已取消关注" : "关注成功", List.of());
        });

        // 用户关注的机构, each with its latest information; gift is the time of this answer
        server.on("GetGovernUserIndList", call -> {
            String user = user(call);
            if (user == null) {
                return Answer.fail("请先登录");
            }
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject order : store.where("governorders", Map.of("userid", user))) {
                JSONObject ins = store.find("governins", "ayid", order.getIntValue("agid"));
                if (ins == null) {
                    continue;
                }
                JSONObject row = new JSONObject(true);
                row.put("agid", ins.getIntValue("ayid"));
                row.put("name", ins.getString("ayname"));
                row.put("icon", ins.getString("icon"));
                row.put("ordernum", ins.getIntValue("ordernum"));
                row.put("isShowDot", 0);
                JSONArray messages = new JSONArray();
                for (JSONObject info : store.where("governinfo", Map.of("agencyid", ins.getIntValue("ayid")))) {
                    JSONObject message = new JSONObject(true);
                    message.put("title", info.getString("title"));
                    message.put("times", info.getString("createtime"));
                    messages.add(message);
                    break;
                }
                row.put("messagesinfo", messages);
                rows.add(row);
            }
            return Answer.ok(rows).gift(Endpoints.now());
        });

        // 资讯: an institution's (agid), the followed institutions' (isorder 1) or all; one by infoid
        server.on("GetGovernInsInfoList", call -> {
            int agid = call.integer("agid", 0);
            boolean ordered = call.integer("isorder", 0) == 1;
            String user = user(call);
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject row : store.rows("governinfo")) {
                int agencyid = row.getIntValue("agencyid");
                if ((agid <= 0 || agencyid == agid) && (!ordered || follows(store, user, agencyid))) {
                    rows.add(info(store, row, user));
                }
            }
            return Answer.ok(page(call, rows));
        });
        server.on("GetGovernInfoDetail", call -> {
            JSONObject row = store.find("governinfo", "infoid", call.integer("infoid", 0));
            if (row == null) {
                return Answer.fail("资讯不存在");
            }
            JSONObject answer = info(store, row, user(call));
            answer.put("commentnum", store.where("governcomments", Map.of("infoid", row.getIntValue("infoid"))).size());
            return Answer.ok(List.of(answer));
        });
        server.on("GetGovernCommentList", call -> Answer.ok(page(call,
                store.where("governcomments", Map.of("infoid", call.integer("infoid", 0))))));
        server.on("AddGovernComment", call -> {
            int infoid = call.integer("infoid", 0);
            if (store.find("governinfo", "infoid", infoid) == null) {
                return Answer.fail("资讯不存在");
            }
            if (!hasText(call.string("comment"))) {
                return Answer.fail("评论内容不能为空");
            }
            JSONObject row = comment(store, call, "infoid", infoid);
            if (row == null) {
                return Answer.fail("请先登录");
            }
            store.add("governcomments", "commentid", row);
            return Answer.ok("评论成功", List.of());
        });

        // 人物, their news (rows of news) and records
        server.on("GetGovernPersonList", call -> Answer.ok(page(call, store.rows("governpersons"))));
        server.on("GetGovernPersonNewsList", call -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject link : store.where("governpersonnews", Map.of("governorid", call.integer("governorid", 0)))) {
                JSONObject news = store.find("news", "newsid", link.getString("newsid"));
                if (news != null) {
                    rows.add(news);
                }
            }
            return Answer.ok(page(call, rows));
        });
        server.on("GetGovernPersonRecordList", call -> Answer.ok(page(call,
                store.where("governrecords", Map.of("governorid", call.integer("governorid", 0))))));

        // 问题: an institution's (agid) or a user's (userid), every one when neither is named
        server.on("GetGovernInsQuestionList", call -> {
            int agid = call.integer("agid", 0);
            String userid = call.string("userid");
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject row : store.rows("governquestions")) {
                if ((agid <= 0 || row.getIntValue("agid") == agid)
                        && (!has(userid) || userid.equals(row.getString("userid")))) {
                    rows.add(row);
                }
            }
            return Answer.ok(page(call, rows));
        });
        server.on("GetGovernQuestionDetail", call -> {
            JSONObject row = store.find("governquestions", "qid", call.integer("qid", 0));
            if (row == null) {
                return Answer.fail("问题不存在");
            }
            JSONObject answer = copy(row);
            answer.put("answerdata", store.where("governanswers", Map.of("qid", row.getIntValue("qid"))));
            answer.put("commentnum", store.where("governquestioncomments", Map.of("qid", row.getIntValue("qid"))).size());
            return Answer.ok(List.of(answer));
        });
        server.on("GetGovernQuestionCommentList", call -> Answer.ok(page(call,
                store.where("governquestioncomments", Map.of("qid", call.integer("qid", 0))))));
        server.on("AddGovernQuestionComment", call -> {
            int qid = call.integer("qid", 0);
            if (store.find("governquestions", "qid", qid) == null) {
                return Answer.fail("问题不存在");
            }
            if (!hasText(call.string("comment"))) {
                return Answer.fail("评论内容不能为空");
            }
            JSONObject row = comment(store, call, "qid", qid);
            if (row == null) {
                return Answer.fail("请先登录");
            }
            store.add("governquestioncomments", "commentid", row);
            return Answer.ok("评论成功", List.of());
        });

        // 提问: the classes to pick from, and the question (to the institution agid)
        server.on("GetGovernQuestionClass", call -> Answer.ok(store.rows("governquestionclass")));
        server.on("AddGovernQuestion", call -> {
            String user = user(call);
            if (user == null) {
                return Answer.fail("请先登录");
            }
            JSONObject ins = store.find("governins", "ayid", call.integer("agid", 0));
            if (ins == null) {
                return Answer.fail("请选择提问部门");
            }
            JSONObject questionClass = null;
            for (JSONObject row : store.where("governquestionclass", Map.of("cid", call.integer("questclassid", 0)))) {
                if (row.getIntValue("id") == call.integer("fieldid", 0)) {
                    questionClass = row;
                }
            }
            if (questionClass == null) {
                return Answer.fail("请选择提问分类");
            }
            if (!hasText(call.string("title")) || !hasText(call.string("notes"))) {
                return Answer.fail("请输入标题和内容");
            }
            JSONObject row = new JSONObject(true);
            row.put("agid", ins.getIntValue("ayid"));
            row.put("userid", user);
            row.put("title", call.string("title"));
            row.put("fieldname", questionClass.getString("classname"));
            row.put("classname", ins.getString("ayname"));
            row.put("createtime", Endpoints.now());
            row.put("state", 1);
            row.put("stateinfo", "待受理");
            row.put("description", call.string("notes"));
            row.put("userphone", call.string("userphone"));
            List<String> images = new ArrayList<>();
            if (hasText(call.string("images"))) {
                for (String image : call.string("images").split(",")) {
                    if (hasText(image)) {
                        images.add(image.trim());
                    }
                }
            }
            row.put("images", images);
            store.add("governquestions", "qid", row);
            return Answer.ok("提交成功", List.of());
        });
    }
}
