/*
 * toBody and toFilePart build request bodies, and the two subscribe overloads run a call on an io
 * thread, retype its data and deliver it on the main thread. Retyping reads the type argument of
 * the callback's ProcessArrayCallBack or ProcessCallBack superclass by reflection, then converts
 * raw data with FastJSON's TypeUtils.cast.
 */
package cmj.baselibrary.network.api;

import com.alibaba.fastjson.parser.ParserConfig;
import com.alibaba.fastjson.serializer.SerializeConfig;
import com.alibaba.fastjson.util.TypeUtils;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.URLConnection;
import java.util.ArrayList;

import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.BaseResult;
import cmj.baselibrary.network.FastJsonRequestConverter;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.ProcessCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.SimpleCallBack;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * 各接口客户端共用：请求体的生成，以及请求的订阅（后台线程请求，主线程回调）。
 * 接口声明的返回值不带data的类型，data先被解析为JSONObject等，再按回调
 * （ProcessArrayCallBack&lt;T&gt; / ProcessCallBack&lt;T&gt;的子类）声明的T转换；未声明T时保持原样。
 */
final class ApiCalls {

    private static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=UTF-8");
    private static final String EMPTY_JSON = "{}";
    private static final String FILE_PART_NAME = "file";

    private ApiCalls() {
    }

    /**
     * JSON字符串原样发送，null发送{}，其他对象由FastJsonRequestConverter序列化
     */
    static RequestBody toBody(Object request) {
        if (request == null) {
            return RequestBody.create(MEDIA_TYPE_JSON, EMPTY_JSON);
        }
        if (request instanceof String) {
            // A String is taken as already-formed JSON and is not quoted, so passing "abc" sends
            // abc verbatim.
            return RequestBody.create(MEDIA_TYPE_JSON, (String) request);
        }
        try {
            // A new converter per call using FastJSON's global SerializeConfig, the same config
            // FastJsonFactory uses for @Body parameters.
            return new FastJsonRequestConverter<>(SerializeConfig.getGlobalInstance()).convert(request);
        } catch (IOException e) {
            // convert declares IOException; wrapping it unchecked lets toBody be called inline
            // where the Observable is built.
            throw new UncheckedIOException(e);
        }
    }

    /**
     * 上传文件的表单项，类型按文件名推断
     */
    static MultipartBody.Part toFilePart(File file) {
        // Returns null when no type is known for the name, for example a name with no extension,
        // so application/octet-stream is used instead.
        String type = URLConnection.guessContentTypeFromName(file.getName());
        MediaType mediaType = MediaType.parse(type != null ? type : "application/octet-stream");
        return MultipartBody.Part.createFormData(FILE_PART_NAME, file.getName(),
                RequestBody.create(mediaType, file));
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    static void subscribe(Observable<BaseArrayResult> call, SimpleArrayCallBack callBack) {
        // Reflection runs once here on whatever getCallBack returns; a null there leaves the data
        // untouched.
        final Type dataType = dataType(callBack.getCallBack(), ProcessArrayCallBack.class);
        // map sits above subscribeOn and observeOn, so FastJSON conversion runs on the io thread
        // and only the callback runs on the main thread.
        call.map(result -> castArrayData(result, dataType))
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(callBack);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    static void subscribe(Observable<BaseResult> call, SimpleCallBack callBack) {
        final Type dataType = dataType(callBack.getCallBack(), ProcessCallBack.class);
        call.map(result -> castData(result, dataType))
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(callBack);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static BaseArrayResult castArrayData(BaseArrayResult result, Type dataType) {
        if (result != null && result.data != null && dataType != null) {
            ArrayList data = new ArrayList(result.data.size());
            for (Object item : result.data) {
                // Each element, usually a JSONObject from parsing, is converted to the declared
                // type; e.g. with T = GetShowListResult each JSONObject becomes a
                // GetShowListResult.
                data.add(TypeUtils.cast(item, dataType, ParserConfig.getGlobalInstance()));
            }
            // The same result object is mutated and returned, so the callback receives the
            // converted list in data.
            result.data = data;
        }
        return result;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static BaseResult castData(BaseResult result, Type dataType) {
        // A null result, null data or unknown type passes through unchanged.
        if (result != null && result.data != null && dataType != null) {
            result.data = TypeUtils.cast(result.data, dataType, ParserConfig.getGlobalInstance());
        }
        return result;
    }

    /**
     * 回调对象声明的T（如new ProcessArrayCallBack&lt;GetAdListResult&gt;(){}中的GetAdListResult），
     * 回调为null、未带类型参数或T不是具体类型时返回null
     */
    private static Type dataType(Object processCallBack, Class<?> processClass) {
        if (processCallBack == null) {
            return null;
        }
        // Walks up from the callback's class until processClass is reached, so a named subclass
        // between the anonymous class and processClass is still handled.
        for (Class<?> c = processCallBack.getClass(); c != null && c != processClass; c = c.getSuperclass()) {
            Type superType = c.getGenericSuperclass();
            if (superType instanceof ParameterizedType
                    && ((ParameterizedType) superType).getRawType() == processClass) {
                Type type = ((ParameterizedType) superType).getActualTypeArguments()[0];
                // A type variable or wildcard, as in a generic subclass declaring its own T,
                // yields null so no conversion is tried; a ParameterizedType such as List<String>
                // is accepted.
                return type instanceof Class || type instanceof ParameterizedType ? type : null;
            }
        }
        // Reached when the loop hits processClass or Object without type arguments, e.g. a raw new
        // ProcessCallBack(){}.
        return null;
    }
}
