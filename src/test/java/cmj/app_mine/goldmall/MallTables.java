package cmj.app_mine.goldmall;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import backend.Store;

/**
 * Keeps copies of the stand-in's tables that the mall tests change, and puts them back afterwards;
 * the first member starts with the seed's 120 gold, whatever other tests gave him.
 */
public final class MallTables {

    private static final String[] TABLES = {"members", "goldgoods", "goldorders", "goldrefunds", "addresses", "signs", "adgold", "comments", "shows"};

    private final Store store;
    private final Map<String, String> kept = new LinkedHashMap<>();

    public MallTables(Store store) {
        this.store = store;
        for (String table : TABLES) {
            kept.put(table, JSON.toJSONString(store.rows(table)));
        }
        store.find("members", "userid", "1").put("gold", 120);
    }

    public void restore() {
        for (Map.Entry<String, String> table : kept.entrySet()) {
            List<JSONObject> rows = store.rows(table.getKey());
            rows.clear();
            rows.addAll(JSON.parseArray(table.getValue(), JSONObject.class));
        }
    }
}
