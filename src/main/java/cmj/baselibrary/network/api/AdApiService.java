package cmj.baselibrary.network.api;

import cmj.baselibrary.data.BaseArrayResult;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 广告接口（ADRetrofitClient）。
 * 接口均为POST，请求体为JSON，返回BaseArrayResult；
 * data中的元素由ApiCalls按回调声明的类型转换。路径为对应客户端方法名首字母大写。
 */
public interface AdApiService {

    // ---------- 首页、启动、协议 ----------

    @POST("GetAdList")
    Observable<BaseArrayResult> getAdList(@Body RequestBody body);

    // ---------- 新闻 ----------

    @POST("GetNewsAdList")
    Observable<BaseArrayResult> getNewsAdList(@Body RequestBody body);
}
