/*
 * Retrofit request converter that turns any value into a UTF-8 JSON body with FastJSON, choosing
 * the toJSONBytes overload by whether a SerializeConfig and serializer features were supplied.
 */
package cmj.baselibrary.network;

import com.alibaba.fastjson.JSON;

import com.alibaba.fastjson.serializer.SerializeConfig;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Converter;

public class FastJsonRequestConverter<T> implements Converter<T, RequestBody> {
    /**
     * Every body this converter builds carries this JSON content type.
     */
    private static final MediaType MEDIA_TYPE = MediaType
            .parse("application/json; charset=UTF-8");

    private SerializeConfig serializeConfig;
    private SerializerFeature[] serializerFeatures;

    public FastJsonRequestConverter(SerializeConfig serializeConfig,
                                    SerializerFeature... serializerFeatures) {
        this.serializeConfig = serializeConfig;
        this.serializerFeatures = serializerFeatures;
    }

    @Override
    public RequestBody convert(T value) throws IOException {
        byte[] content;
        // A varargs call with no features yields an empty array, not null, so the features
        // overloads run unless null is passed explicitly; for example (null) with no features goes
        // to toJSONBytes(value, features) with zero features.
        if (serializeConfig != null) {
            if (serializerFeatures != null) {
                content = JSON.toJSONBytes(value, serializeConfig,
                        serializerFeatures);
            } else {
                content = JSON.toJSONBytes(value, serializeConfig);
            }
        } else {
            if (serializerFeatures != null) {
                content = JSON.toJSONBytes(value, serializerFeatures);
            } else {
                content = JSON.toJSONBytes(value);
            }
        }
        return RequestBody.create(MEDIA_TYPE, content);
    }
}
