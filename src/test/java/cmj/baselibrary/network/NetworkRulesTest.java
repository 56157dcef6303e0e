/*
 * Checks the request header the interceptor builds, how ResultProcess routes an array result to
 * callbacks and tips, and the loading, content and error states a screen's status layout goes
 * through. The cookie is captured by an OkHttp chain whose last interceptor records the request
 * and answers 200 itself without calling proceed, so no connection is made. Recorder logs every
 * callback and toast as a string in call order, so the order itself is asserted. The last test
 * calls the app's API client against the backend, then reconnects the clients to another address
 * and waits for the failure state.
 */
package cmj.baselibrary.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.evvovo.Backend;
import com.evvovo.R;
import com.evvovo.Screens;
import com.evvovo.ui.GuideActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.util.SecurePrefs;
import cmj.baselibrary.common.ContractImpl;
import cmj.baselibrary.data.BaseArrayResult;
import cmj.baselibrary.data.result.GetVersionMessage;
import cmj.baselibrary.network.api.ApiClient;
import cmj.baselibrary.network.intercept.ReqHeadIntercept;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** The rules the jobs rest on: the request header, the result processing, the screens' states. */
@RunWith(RobolectricTestRunner.class)
public class NetworkRulesTest {

    @Before
    public void setUp() throws Exception {
        Screens.freshApp();
    }

    private static String cookieSent() throws Exception {
        List<Request> sent = new ArrayList<>();
        // ReqHeadIntercept comes first, so the request the recording interceptor sees already
        // carries the header it added.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new ReqHeadIntercept())
                .addInterceptor(chain -> {
                    sent.add(chain.request());
                    return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
                            .code(200).message("OK").body(ResponseBody.create(null, "")).build();
                })
                .build();
        // The URL is never contacted: the recording interceptor answers before any network step.
        client.newCall(new Request.Builder().url("http://127.0.0.1:9/").build()).execute();
        return sent.get(0).header("Cookie");
    }

    @Test
    public void theCookieHeaderCarriesTheStoredTokensInOrderThenTheAppType() throws Exception {
        // With nothing stored the header holds only the app type and an empty uuid.
        assertEquals("AppType=app;uuid=;", cookieSent());

        SecurePrefs.getDefault().putString2("SP_KEY_AREA", "north");
        // Stored area first and token second, yet the header puts per before area, so the order
        // comes from the interceptor, not from storage.
        SecurePrefs.getDefault().putString2("SP_KEY_TOKEN_PER", "t1");
        assertEquals("per=t1;area=north;AppType=app;uuid=;", cookieSent());
    }

    /**
     * Implementing both the callback and ContractImpl lets one object be passed as both arguments
     * and log both kinds of call together.
     */
    private static class Recorder extends ProcessArrayCallBack<Object> implements ContractImpl {
        final List<String> calls = new ArrayList<>();

        @Override
        public void onProcessResult(ArrayList<Object> object) {
            calls.add("result " + object);
        }

        @Override
        public void onProcessResultBean(BaseArrayResult<Object> object) {
            calls.add("bean " + object.msg);
        }

        @Override
        public void onProcessOtherCode(ArrayList<Object> object) {
            calls.add("other " + object);
        }

        @Override
        public void showToastTips(String des) {
            calls.add("toast " + des);
        }

        @Override
        public void showToastTips(String des, boolean isSuccess) {
            showToastTips(des);
        }
    }

    private static BaseArrayResult<Object> result(int state, String msg, Object... data) {
        BaseArrayResult<Object> result = new BaseArrayResult<>();
        result.state = state;
        result.msg = msg;
        // Wrapped in an ArrayList so the data prints as "[a]" or "[]" in the recorded calls.
        result.data = new ArrayList<>(List.of(data));
        return result;
    }

    @Test
    public void aSuccessfulResultGoesToTheCallbackWithoutATip() {
        Recorder recorder = new Recorder();
        ResultProcess.processArrayResult(result(1, "成功", "a"), recorder, recorder);
        // State 1 sends data then the bean, and no toast is recorded.
        assertEquals(List.of("result [a]", "bean 成功"), recorder.calls);
    }

    @Test
    public void aFailedResultSkipsTheDataAndShowsTheServersMessage() {
        Recorder recorder = new Recorder();
        ResultProcess.processArrayResult(result(0, "请先登录"), recorder, recorder);
        // State 0 sends the bean, then onProcessOtherCode with the empty data, then a toast
        // carrying the server's message.
        assertEquals(List.of("bean 请先登录", "other []", "toast 请先登录"), recorder.calls);
    }

    @Test
    public void aScreenShowsLoadingThenItsContentOrAnErrorItCanRetryFrom() throws Exception {
        GuideActivity screen = Robolectric.buildActivity(GuideActivity.class).setup().get();
        View content = screen.findViewById(R.id.mViewPager);
        // The status layout is put around the view pager, which becomes the content that is shown
        // or removed.
        screen.initStatusLayout(content);
        List<String> versions = new ArrayList<>();
        ProcessArrayCallBack<GetVersionMessage> callBack = new ProcessArrayCallBack<GetVersionMessage>() {
            @Override
            public void onProcessResult(ArrayList<GetVersionMessage> object) {
                versions.add(object.get(0).getVersions());
            }
        };

        ApiClient.getApiClientInstance().getVersionMessage("{\"mobiletype\":2}", new SimpleArrayCallBack<>(screen, callBack, true));
        // The loading text is there at once, before any answer arrives.
        assertTrue(Screens.texts(screen.getWindow().getDecorView()).contains("加载中..."));
        // the content comes back on onCompleted, which can run in a later message than onNext
        Screens.await(() -> versions.size() == 1 && content.isAttachedToWindow());
        assertTrue(content.isAttachedToWindow());

        // Reconnects all three API clients to this address, so the next call fails.
        Backend.connect("http://127.0.0.1:9/");
        ApiClient.getApiClientInstance().getVersionMessage("{\"mobiletype\":2}", new SimpleArrayCallBack<>(screen, callBack, true));
        Screens.await(() -> Screens.texts(screen.getWindow().getDecorView()).contains("加载失败，点击重试"));
        // In the error state the content view is taken out of the window.
        assertTrue(!content.isAttachedToWindow());
    }
}
