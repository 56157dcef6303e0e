package cmj.baselibrary.network.intercept;

import android.text.TextUtils;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import app.util.NetworkUtil;
import app.util.ToastHelper;

/**
 * desc:网络缓存配置
 */
public class CacheIntercept implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // head is read once, before any rewrite, so the online response below gets the caller's
        // own directives rather than FORCE_CACHE.
        String head = request.cacheControl().toString();
        boolean networkState = NetworkUtil.isNetworkConnected();
        // 当前没有网络，强制获取缓存
        if (!networkState && TextUtils.isEmpty(head)) {
            request = request.newBuilder()
                    .cacheControl(CacheControl.FORCE_CACHE)
                    .build();
            ToastHelper.show("no network and request use cache");
        }
        // 如果请求中自定了缓存头信息，则使用该头配置
        if (!TextUtils.isEmpty(head)) {
            request = request.newBuilder()
                    .header("Cache-Control", head)
                    .build();
        }
        Response response = chain.proceed(request);
        // networkState was sampled before proceed, so a connection change during the call does not
        // switch the branch.
        if (networkState) {
            // 有网的时候读接口上的@Headers,可自定义缓存配置
            response = response.newBuilder()
                    .header("Cache-Control", head)
                    .removeHeader("Pragma")
                    .build();
        } else {
            int maxStale = 60 * 60 * 24 * 28; // 离线时缓存保存4周,单位:秒
            response = response.newBuilder()
                    .header("Cache-Control", "public, only-if-cached, max-stale=" + maxStale)
                    .removeHeader("Pragma")
                    .build();
        }
        return response;
    }
}
