/*
 * Keeps one lazily built Retrofit for the main API, using an OkHttp client from HttpCreator,
 * FastJson conversion and RxJava call adapters. getInstance creates it under a class lock, and
 * resetApiClient or resetBaseUrl replace it with a new instance built from the current BASE_URL.
 * Every construction also hands the base URL's host to ToastHelper, so a reset updates that too.
 */
package cmj.baselibrary.network;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

import app.util.ToastHelper;

public class RetrofitClient {
    public static String BASE_URL = "http://api.example";

    public static RetrofitClient mRetrofitClient;
    private Retrofit mRetrofit;
    private OkHttpClient mHttpClient;

    public static RetrofitClient getInstance() {
        synchronized (RetrofitClient.class) {
            if (mRetrofitClient == null) {
                mRetrofitClient = new RetrofitClient();
            }
            return mRetrofitClient;
        }
    }

    private RetrofitClient() {

        // Both fields are null in a fresh object, so every instance builds its own HTTP client.
        if (mRetrofit == null || mHttpClient == null) {
            mHttpClient = HttpCreator.getNewHttpClient(true);
        }
        mRetrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(mHttpClient)
                .addConverterFactory(FastJsonFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        // Only the host part is passed on, so with the default BASE_URL ToastHelper receives
        // "api.example".
        ToastHelper.setHost(mRetrofit.baseUrl().host());
    }


    public static void resetApiClient() {
        resetApiClient(BASE_URL);
    }


    private static void resetApiClient(String baseUrl) {
        BASE_URL = baseUrl;
        mRetrofitClient = new RetrofitClient();
    }

    public static void resetBaseUrl(String baseUrl) {
        BASE_URL = baseUrl;
        resetApiClient(BASE_URL);
    }


    public Retrofit getRetrofit() {
        return mRetrofit;
    }
}
