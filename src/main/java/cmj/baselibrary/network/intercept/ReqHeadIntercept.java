/*
 * Adds a Cookie header to each outgoing request, built from values stored in SecurePrefs. The per,
 * com and area tokens are appended as name=value; pairs in that fixed order, each only when
 * non-empty. They are followed every time by AppType=app; and uuid=; before the request continues
 * down the chain.
 */
package cmj.baselibrary.network.intercept;

import android.text.TextUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import app.util.SecurePrefs;

/**
 * desc:设置请求头
 */
public class ReqHeadIntercept implements Interceptor {
    private static final String KEY_PER = "per";
    private static final String KEY_COM = "com";
    private static final String KEY_AREA = "area";
    private static final String KEY_COOKIE = "Cookie";
    private static final String KEY_UUID = "uuid";
    private static final String KEY_APP_TYPE = "AppType";
    private static final String KEY_APP_TYPE_VALUE = "app";
    private static final String KEY_LABEL_EQUAL = "=";
    private static final String KEY_LABEL_SEPARATION = ";";

    @Override
    public Response intercept(Chain chain) throws IOException {

        Request.Builder builder = chain.request()
                .newBuilder();

        // Values are read on every request, so a token saved to prefs applies to the next call
        // without rebuilding the client.
        SecurePrefs securePrefs = SecurePrefs.getDefault();

        String perToken = securePrefs.getString("SP_KEY_TOKEN_PER");
        String comToken = securePrefs.getString("SP_KEY_TOKEN_COM");
        String areaToken = securePrefs.getString("SP_KEY_AREA");

        // Example: with only the per token set to abc, the result is per=abc;AppType=app;uuid=;
        // and with no tokens stored it is AppType=app;uuid=;
        StringBuilder cookie = new StringBuilder();
        if (!TextUtils.isEmpty(perToken)) {
            cookie.append(KEY_PER).append(KEY_LABEL_EQUAL).append(perToken).append(KEY_LABEL_SEPARATION);
        }
        if (!TextUtils.isEmpty(comToken)) {
            cookie.append(KEY_COM).append(KEY_LABEL_EQUAL).append(comToken).append(KEY_LABEL_SEPARATION);
        }

        if (!TextUtils.isEmpty(areaToken)) {
            cookie.append(KEY_AREA).append(KEY_LABEL_EQUAL).append(areaToken).append(KEY_LABEL_SEPARATION);
        }
        // This tail is added unconditionally, so the header is never empty.
        cookie.append(KEY_APP_TYPE).append(KEY_LABEL_EQUAL).append(KEY_APP_TYPE_VALUE)
                .append(KEY_LABEL_SEPARATION)
                .append(KEY_UUID).append(KEY_LABEL_EQUAL)
                .append(KEY_LABEL_SEPARATION);

        // addHeader appends rather than replaces, so a Cookie header already on the request stays
        // and this one is sent alongside it.
        builder.addHeader(KEY_COOKIE, cookie.toString());

        Response response = chain.proceed(builder.build());

        return response;
    }
}
