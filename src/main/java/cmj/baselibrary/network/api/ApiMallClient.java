/*
 * Wraps the mall endpoints in one cached client. getApiClientInstance returns it, building a new
 * one whenever MallRetrofitClient hands out a different Retrofit object. Each request method turns
 * its argument into a body with ApiCalls.toBody and passes the resulting Observable and the
 * callback to ApiCalls.subscribe.
 */
package cmj.baselibrary.network.api;

import retrofit2.Retrofit;

import android.content.Context;

import cmj.baselibrary.data.request.ReqCommonOne;
import cmj.baselibrary.data.request.ReqCommonTwo;
import cmj.baselibrary.network.MallRetrofitClient;
import cmj.baselibrary.network.SimpleArrayCallBack;

/**
 * 商城接口客户端
 * 请求参数可为请求对象（由FastJsonRequestConverter序列化）或JSON字符串（原样发送），null发送{}；
 * 结果在后台线程请求，在主线程交给回调（SimpleArrayCallBack/SimpleCallBack）。
 */
public class ApiMallClient {

    /**
     * The shared instance; it is read and replaced only inside the class lock in
     * getApiClientInstance.
     */
    private static ApiMallClient mApiClient;
    private final MallApiService mService;
    private final Retrofit retrofit;

    /**
     * context不参与创建，接口客户端只依赖MallRetrofitClient
     */
    public static ApiMallClient getApiClientInstance(Context context) {
        synchronized (ApiMallClient.class) {
            // A new client follows a base URL reset through MallRetrofitClient.resetBaseUrl.
            if (mApiClient == null || mApiClient.retrofit != MallRetrofitClient.getInstance().getRetrofit()) {
                mApiClient = new ApiMallClient();
            }
            return mApiClient;
        }
    }

    private ApiMallClient() {
        // The captured Retrofit is what getApiClientInstance compares by reference to spot a stale
        // client.
        retrofit = MallRetrofitClient.getInstance().getRetrofit();
        // The service proxy is bound to this Retrofit's base URL, so it is rebuilt together with
        // it and never moved to another instance.
        mService = retrofit.create(MallApiService.class);
    }

    // ---------- 首页、启动、协议 ----------

    public void distributionProtocol(ReqCommonOne request, SimpleArrayCallBack<?> callBack) {
        ApiCalls.subscribe(mService.distributionProtocol(ApiCalls.toBody(request)), callBack);
    }

    // ---------- 我的、金币商城 ----------

    public void addOrEditAddress(Object request, SimpleArrayCallBack<?> callBack) {
        ApiCalls.subscribe(mService.addOrEditAddress(ApiCalls.toBody(request)), callBack);
    }

    public void delAddress(Object request, SimpleArrayCallBack<?> callBack) {
        ApiCalls.subscribe(mService.delAddress(ApiCalls.toBody(request)), callBack);
    }

    public void getAddressList(ReqCommonTwo request, SimpleArrayCallBack<?> callBack) {
        ApiCalls.subscribe(mService.getAddressList(ApiCalls.toBody(request)), callBack);
    }
}
