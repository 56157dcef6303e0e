/*
 * Retrofit service for the mall endpoints. ApiMallClient creates it from MallRetrofitClient's
 * Retrofit, so these paths resolve against that base URL rather than the main site's.
 */
package cmj.baselibrary.network.api;

import cmj.baselibrary.data.BaseArrayResult;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 商城接口（MallRetrofitClient）。
 * 接口均为POST，请求体为JSON，返回BaseArrayResult；
 * data中的元素由ApiCalls按回调声明的类型转换。路径为对应客户端方法名首字母大写。
 */
public interface MallApiService {

    // ---------- 首页、启动、协议 ----------

    @POST("DistributionProtocol")
    Observable<BaseArrayResult> distributionProtocol(@Body RequestBody body);

    // ---------- 我的、金币商城 ----------

    @POST("AddOrEditAddress")
    Observable<BaseArrayResult> addOrEditAddress(@Body RequestBody body);

    @POST("DelAddress")
    Observable<BaseArrayResult> delAddress(@Body RequestBody body);

    @POST("GetAddressList")
    Observable<BaseArrayResult> getAddressList(@Body RequestBody body);
}
