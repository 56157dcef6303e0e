/*
 * Each call returns a new client; callers that want one shared client must keep the result
 * themselves.
 */
package cmj.baselibrary.network;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.network.intercept.CacheIntercept;
import cmj.baselibrary.network.intercept.ReqHeadIntercept;

/**
 * 创建OkHttp客户端：统一超时，ReqHeadIntercept添加请求头（Cookie）；
 * 开启缓存时使用应用缓存目录下的磁盘缓存，并由CacheIntercept在无网时强制读取缓存
 */
public class HttpCreator {

    private static final int TIMEOUT_SECONDS = 20;
    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes of disk cache.
     */
    private static final long CACHE_SIZE = 10 * 1024 * 1024;// 10M
    private static final String CACHE_DIR = "http_cache";

    /**
     * @param isCache 是否开启网络缓存
     */
    public static OkHttpClient getNewHttpClient(boolean isCache) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .addInterceptor(new ReqHeadIntercept());
        if (isCache) {
            // The directory sits under the application cache dir, so BaseApplication must already
            // be created when this runs.
            File cacheDir = new File(BaseApplication.getInstance().getCacheDir(), CACHE_DIR);
            // CacheIntercept is added twice: as an application interceptor it sees each call
            // before the cache, and as a network interceptor it sees only exchanges that reach the
            // network.
            builder.cache(new Cache(cacheDir, CACHE_SIZE))
                    .addInterceptor(new CacheIntercept())
                    .addNetworkInterceptor(new CacheIntercept());
        }
        return builder.build();
    }
}
