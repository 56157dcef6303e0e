/*
 * Retrofit response converter that reads the whole body as a string and parses it with FastJSON
 * into the type given at construction, using the supplied parser config, feature bitmask and
 * features.
 */
package cmj.baselibrary.network;

import com.alibaba.fastjson.JSON;

import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.parser.ParserConfig;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public class FastResponseConverter<T> implements Converter<ResponseBody, T> {
    /**
     * Substituted when features is null, so parseObject always receives an array.
     */
    private static final Feature[] EMPTY_SERIALIZER_FEATURES = new Feature[0];
    private Type mType;
    private ParserConfig config;
    private int featureValues;
    private Feature[] features;

    public FastResponseConverter(Type type, ParserConfig config,
                                 int featureValues, Feature... features) {
        this.mType = type;
        this.config = config;
        this.featureValues = featureValues;
        this.features = features;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        try {
            // The whole body is read into memory; the finally block closes it even when parsing
            // throws.
            String json = value.string();

            return JSON.parseObject(json, mType, config, featureValues,
                    features != null ? features : EMPTY_SERIALIZER_FEATURES);
        } finally {
            value.close();
        }
    }
}
