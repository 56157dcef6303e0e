/*
 * Static fastjson helpers. They serialize, parse to a class (choosing array or object by the first
 * non-blank character), parse to a generic JsonType, or parse arrays into typed lists or a
 * JsonArray.
 */
package json;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * json与对象互转（fastjson）
 */
public class JsonUtils {

    /**
     * 对象转json字符串，null转为"null"
     */
    public static String toJson(Object object) {
        return JSON.toJSONString(object);
    }

    /**
     * json转对象：json为数组时返回clazz的List，否则返回clazz对象；
     * 返回类型由接收的变量决定，空字符串或null返回null
     */
    @SuppressWarnings("unchecked")
    public static <R> R fromJson(String json, Class<?> clazz) {
        if (json == null || json.trim().isEmpty()) {
            return null;
        }
        // Only leading whitespace is skipped: "  [1]" parses as a list, and "{...}" parses as one
        // object.
        if (json.trim().startsWith("[")) {
            return (R) JSON.parseArray(json, clazz);
        }
        return (R) JSON.parseObject(json, clazz);
    }

    /**
     * json转type所指的（带泛型的）类型，空字符串或null返回null
     */
    public static <R> R fromJson(String json, JsonType<R> type) {
        if (json == null || json.trim().isEmpty()) {
            return null;
        }
        // The TypeReference carries the full generic type, so ArrayList<AreasData> keeps its
        // element class.
        return JSON.parseObject(json, type);
    }

    /**
     * json数组转List（可修改的ArrayList），空字符串或null返回null
     */
    public static <T> List<T> parseList(String json, Class<T> clazz) {
        return JSON.parseArray(json, clazz);
    }

    /**
     * Another name for parseList.
     */
    public static <T> List<T> parseArray(String json, Class<T> clazz) {
        return parseList(json, clazz);
    }

    /**
     * json数组转JsonArray，空字符串或null为空数组
     */
    public static JsonArray parseArray(String json) {
        List<Object> list = json == null || json.trim().isEmpty() ? null : JSON.parseArray(json);
        return new JsonArray(list == null ? new java.util.ArrayList<>() : list);
    }

    /**
     * Also delegates to parseList.
     */
    public static <T> List<T> toList(String json, Class<T> clazz) {
        return parseList(json, clazz);
    }
}
