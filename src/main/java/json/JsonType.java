package json;

import com.alibaba.fastjson.TypeReference;

/**
 * 带泛型的目标类型，如 new JsonType&lt;ArrayList&lt;AreasData&gt;&gt;(){}，交给 JsonUtils.fromJson
 */
public abstract class JsonType<T> extends TypeReference<T> {
}
