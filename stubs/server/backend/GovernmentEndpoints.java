/*
 * Part of the backend stand-in (see BackendServer): the paths of the government module (问政),
 * answered from and written to the Store.
 */
package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer.Answer;

import static backend.NewsEndpoints.has;
import static backend.NewsEndpoints.page;

final class GovernmentEndpoints {

    private GovernmentEndpoints() {
    }

    static void register(BackendServer server) {
        Store store = server.store();

        // 问题列表: an institution's questions (agid) or the questions a user asked (userid)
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
    }
}
