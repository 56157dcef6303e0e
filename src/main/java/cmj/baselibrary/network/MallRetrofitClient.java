/*
 * Keeps one lazily built Retrofit for the shop server, using an OkHttp client from HttpCreator,
 * FastJson conversion and RxJava call adapters. getInstance creates it under a class lock, and
 * resetApiClient or resetBaseUrl replace it with a new instance built from the current BASE_URL,
 * so callers must call getRetrofit again after a reset.
 */
package cmj.baselibrary.network;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

public class MallRetrofitClient {
    public static String BASE_URL = "http://shop.example";

    public static MallRetrofitClient mRetrofitClient;
    private Retrofit mRetrofit;
    private OkHttpClient mHttpClient;

    public static MallRetrofitClient getInstance() {
        synchronized (MallRetrofitClient.class) {
            if (mRetrofitClient == null) {
                mRetrofitClient = new MallRetrofitClient();
            }
            return mRetrofitClient;
        }
    }

    private MallRetrofitClient() {

        // Both fields are null in a fresh object, so every instance builds its own HTTP client.
        if (mRetrofit == null || mHttpClient == null) {
            mHttpClient = HttpCreator.getNewHttpClient(true);
        }
        // BASE_URL is read only here; a host-only URL like the default is accepted, but a URL with
        // a path must end in '/' for Retrofit.
        mRetrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(mHttpClient)
                .addConverterFactory(FastJsonFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }


    public static void resetApiClient() {
        resetApiClient(BASE_URL);
    }


    private static void resetApiClient(String baseUrl) {
        BASE_URL = baseUrl;
        mRetrofitClient = new MallRetrofitClient();
    }

    public static void resetBaseUrl(String baseUrl) {
        BASE_URL = baseUrl;
        resetApiClient(BASE_URL);
    }


    public Retrofit getRetrofit() {
        return mRetrofit;
    }
}
