/*
 * Wraps a fastjson array; getObject re-wraps the element at an index as a JsonObject.
 */
package json;

import com.alibaba.fastjson.JSONArray;

import java.util.List;

/**
 * 解析出的 json 数组，元素按下标取为 JsonObject
 */
public class JsonArray extends JSONArray {

    public JsonArray(List<Object> list) {
        super(list);
    }

    public JsonObject getObject(int index) {
        return new JsonObject(getJSONObject(index));
    }
}
