/*
 * Wraps a fastjson map and adds getInt, a shorter name for fastjson's getIntValue.
 */
package json;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

/**
 * 解析出的 json 对象，缺少的整数字段读作 0
 */
public class JsonObject extends JSONObject {

    public JsonObject(Map<String, Object> map) {
        super(map);
    }

    public int getInt(String key) {
        return getIntValue(key);
    }
}
