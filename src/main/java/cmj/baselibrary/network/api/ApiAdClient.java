/*
 * Each method turns its request into a body with ApiCalls.toBody and hands the resulting
 * Observable to ApiCalls.subscribe with the callback. A single instance is cached and replaced
 * whenever ADRetrofitClient hands out a different Retrofit.
 */
package cmj.baselibrary.network.api;

import retrofit2.Retrofit;

import android.content.Context;

import cmj.baselibrary.data.request.ReqGetAdList;
import cmj.baselibrary.network.ADRetrofitClient;
import cmj.baselibrary.network.SimpleArrayCallBack;

/**
 * 广告接口客户端
 * 请求参数可为请求对象（由FastJsonRequestConverter序列化）或JSON字符串（原样发送），null发送{}；
 * 结果在后台线程请求，在主线程交给回调（SimpleArrayCallBack/SimpleCallBack）。
 */
public class ApiAdClient {

    /**
     * Read and replaced only inside the synchronized block in getApiClientInstance.
     */
    private static ApiAdClient mApiClient;
    private final AdApiService mService;
    private final Retrofit retrofit;

    /**
     * context不参与创建，接口客户端只依赖ADRetrofitClient
     */
    public static ApiAdClient getApiClientInstance(Context context) {
        synchronized (ApiAdClient.class) {
            // A new client follows a base URL reset through ADRetrofitClient.resetBaseUrl.
            if (mApiClient == null || mApiClient.retrofit != ADRetrofitClient.getInstance().getRetrofit()) {
                // Comparing references means any new Retrofit object, even one with the same
                // settings, triggers a rebuild of the service.
                mApiClient = new ApiAdClient();
            }
            return mApiClient;
        }
    }

    private ApiAdClient() {
        retrofit = ADRetrofitClient.getInstance().getRetrofit();
        // Created from the same Retrofit stored above, so the field that getApiClientInstance
        // compares matches the service in use.
        mService = retrofit.create(AdApiService.class);
    }

    // ---------- 首页、启动、协议 ----------

    public void getAdList(ReqGetAdList request, SimpleArrayCallBack<?> callBack) {
        ApiCalls.subscribe(mService.getAdList(ApiCalls.toBody(request)), callBack);
    }

    // ---------- 新闻 ----------

    public void getNewsAdList(Object request, SimpleArrayCallBack<?> callBack) {
        ApiCalls.subscribe(mService.getNewsAdList(ApiCalls.toBody(request)), callBack);
    }
}
