package com.evvovo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import okhttp3.OkHttpClient;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.util.SecurePrefs;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.result.GetMemberMessageResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.RetrofitClient;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;
import com.alibaba.fastjson.JSONObject;

/** What the tests share: a fresh app state on the backend stand-in, the looper, the screen's texts. */
public final class Screens {

    private Screens() {
    }

    /** Clears what an earlier test stored and points the app at a running backend stand-in. */
    public static void freshApp() throws Exception {
        SecurePrefs.getDefault().clear2();
        Backend.connect(null);
    }

    /**
     * Logs the seed's first member in through the app's own API client, and keeps the user and the
     * token as a log in does (the log-in screen comes with the mine module).
     */
    public static void logIn() throws Exception {
        List<JSONObject> members = new ArrayList<>();
        ApiClient.getApiClientInstance().goLogin("{\"account\":\"13800000001\",\"password\":\"123456\"}",
                new SimpleArrayCallBack<>(null, new ProcessArrayCallBack<JSONObject>() {
                    @Override
                    public void onProcessResult(ArrayList<JSONObject> result) {
                        members.addAll(result);
                    }
                }));
        await(() -> members.size() == 1);
        BaseApplication.getInstance().saveUser(members.get(0).toJavaObject(GetMemberMessageResult.class));
        SecurePrefs.getDefault().putString2("SP_KEY_TOKEN_PER", members.get(0).getString("token"));
    }

    /** The row a list shows at this adapter position: scrolled to, or laid out on a phone's screen where no row shows yet. */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        runFor(100);
        if (list.findViewHolderForAdapterPosition(position) == null) {
            list.measure(1080, 1920);
            list.layout(0, 0, 1080, 1920);
        }
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Runs the main looper for the given app time. */
    public static void runFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads). */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Waits until no call of the app is on its way, so that a late answer can't replace a newer one on screen. */
    public static void settle() throws InterruptedException {
        OkHttpClient client = (OkHttpClient) RetrofitClient.getInstance().getRetrofit().callFactory();
        // A call waits for its io thread before it runs: only a while with none running counts.
        int[] quiet = {0};
        await(() -> (quiet[0] = client.dispatcher().runningCallsCount() == 0 ? quiet[0] + 1 : 0) >= 10);
        runFor(100);
    }

    /** The intent of the activity that the app (or the given activity, if any) started last. */
    public static Intent started(Activity from) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null && from != null) {
            intent = shadowOf(from).getNextStartedActivity();
        }
        if (intent == null) {
            throw new AssertionError("no activity was started");
        }
        return intent;
    }

    /** Starts the activity that the app (or the given activity, if any) started last, as Android would. */
    public static Activity next(Activity from) throws Exception {
        Intent intent = started(from);
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The texts of the visible text views under the root. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
