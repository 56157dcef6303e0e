/*
 * Plugs FastJSON into Retrofit: every response type and every request body type goes through the
 * converters this factory returns, using FastJSON's global parser and serializer settings.
 */
package cmj.baselibrary.network;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.ParserConfig;
import com.alibaba.fastjson.serializer.SerializeConfig;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Retrofit的FastJSON转换工厂：请求体用FastJsonRequestConverter序列化为UTF-8 JSON，
 * 响应体用FastResponseConverter按接口声明的类型解析
 */
public class FastJsonFactory extends Converter.Factory {

    public static FastJsonFactory create() {
        return new FastJsonFactory();
    }

    /**
     * Private so that create() is the only way to get an instance.
     */
    private FastJsonFactory() {
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
                                                            Retrofit retrofit) {
        // The declared type is passed through unchanged, so generic return types keep their type
        // arguments during parsing; annotations are ignored.
        return new FastResponseConverter<>(type, ParserConfig.getGlobalInstance(),
                JSON.DEFAULT_PARSER_FEATURE);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                          Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations,
                                                          Retrofit retrofit) {
        // Type and annotations are ignored, so every @Body parameter is serialized the same way.
        return new FastJsonRequestConverter<>(SerializeConfig.getGlobalInstance());
    }
}
