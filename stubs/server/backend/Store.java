/*
 * Part of the backend stand-in (see BackendServer): its tables, loaded from the seed file
 * stubs/server/seed.json (a table name to a list of rows), kept in memory and changed by the app's
 * writes.
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Store {

    private final Map<String, List<JSONObject>> tables = new LinkedHashMap<>();

    static Store seed() throws IOException {
        Store store = new Store();
        try (InputStream in = Store.class.getResourceAsStream("/seed.json")) {
            JSONObject seed = JSON.parseObject(new String(BackendServer.readAll(in), StandardCharsets.UTF_8));
            for (String table : seed.keySet()) {
                List<JSONObject> rows = new ArrayList<>();
                for (Object row : seed.getJSONArray(table)) {
                    rows.add((JSONObject) row);
                }
                store.tables.put(table, rows);
            }
        }
        return store;
    }

    /** The table's rows (a live list; an unknown table is made empty). */
    public synchronized List<JSONObject> rows(String table) {
        return tables.computeIfAbsent(table, name -> new ArrayList<>());
    }

    /** The rows whose fields equal every given value (compared as text). */
    public synchronized List<JSONObject> where(String table, Map<String, ?> filters) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject row : rows(table)) {
            boolean match = true;
            for (Map.Entry<String, ?> filter : filters.entrySet()) {
                if (!String.valueOf(filter.getValue()).equals(String.valueOf(row.get(filter.getKey())))) {
                    match = false;
                    break;
                }
            }
            if (match) {
                found.add(row);
            }
        }
        return found;
    }

    public synchronized JSONObject find(String table, String key, Object value) {
        List<JSONObject> found = where(table, Map.of(key, String.valueOf(value)));
        return found.isEmpty() ? null : found.get(0);
    }

    /** Appends the row, giving it the next number under idKey; answers the row. */
    public synchronized JSONObject add(String table, String idKey, JSONObject row) {
        int max = 0;
        for (JSONObject existing : rows(table)) {
            max = Math.max(max, existing.getIntValue(idKey));
        }
        row.put(idKey, max + 1);
        rows(table).add(0, row);
        return row;
    }

    public synchronized boolean remove(String table, String key, Object value) {
        return rows(table).removeIf(row -> String.valueOf(value).equals(String.valueOf(row.get(key))));
    }

    /** Page pageindex (from 1) of pagesize rows; a size of 0 or less answers every row. */
    public static List<JSONObject> page(List<JSONObject> rows, int pageindex, int pagesize) {
        if (pagesize <= 0) {
            return new ArrayList<>(rows);
        }
        int from = Math.max(0, (pageindex - 1) * pagesize);
        return from >= rows.size() ? new ArrayList<>() : new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + pagesize)));
    }

    public static JSONArray copy(List<JSONObject> rows) {
        return new JSONArray(new ArrayList<>(rows));
    }
}
