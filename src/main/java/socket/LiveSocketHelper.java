/*
 * A single static instance drives a poll that reschedules itself on the main looper. Each tick
 * requests the newest page for each page that is still alive, then schedules the next tick after
 * POLL_INTERVAL_MS. The host and discussion streams keep separate seen-id sets and first-response
 * flags, and only their response callbacks write these. disconnect sets stopped and clears the
 * handler queue, so a replaced instance does not reschedule and does not deliver responses that
 * arrive late.
 */
package socket;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import cmj.app_news.ui.live.liveupdate.UpdateLiveDiscuss;
import cmj.app_news.ui.live.liveupdate.UpdateLiveHost;
import cmj.baselibrary.data.request.ReqGetLiveSpeak;
import cmj.baselibrary.data.result.GetLiveDiscussResult;
import cmj.baselibrary.data.result.GetLiveHostSpeakResult;
import cmj.baselibrary.network.ProcessArrayCallBack;
import cmj.baselibrary.network.SimpleArrayCallBack;
import cmj.baselibrary.network.api.ApiClient;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 直播的实时更新。没有推送服务器可连时，每隔几秒向接口请求最新一页的主持人发言和讨论，
 * 把新出现的条目（按 speakid 判断）从旧到新交给页面；第一次请求只记下已有的条目。
 * 同一时间只跟随一个直播：connect 新的直播时前一个停止；两个页面都销毁后也停止。
 */
public class LiveSocketHelper {

    /**
     * Both requests go out on every tick, whether or not the previous responses have arrived.
     */
    private static final long POLL_INTERVAL_MS = 5000;
    private static final int POLL_SIZE = 10;

    /**
     * An old instance compares itself with this field before disconnecting, so it cannot stop a
     * newer instance set up by connect.
     */
    private static LiveSocketHelper current;

    /**
     * Posting to the main looper keeps each scheduled poll on the UI thread.
     * removeCallbacksAndMessages(null) in disconnect drops the poll that is still pending.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String liveId;
    private final UpdateLiveHost updateHost;
    private final UpdateLiveDiscuss updateDiscuss;
    /**
     * Ids are never removed while the instance lives. An item seen once is not delivered again,
     * even if it drops out of the newest page and later returns.
     */
    private final Set<String> seenHost = new HashSet<>();
    private final Set<String> seenDiscuss = new HashSet<>();
    /**
     * False until the first host response has been handled. While it is false, ids are recorded
     * but nothing is delivered.
     */
    private boolean hostKnown;
    private boolean discussKnown;
    /**
     * Only disconnect sets this flag. It is checked at the start of poll and again before
     * delivery, because a response can arrive after the instance has stopped.
     */
    private boolean stopped;

    private LiveSocketHelper(String liveId, UpdateLiveHost updateHost, UpdateLiveDiscuss updateDiscuss) {
        this.liveId = liveId;
        this.updateHost = updateHost;
        this.updateDiscuss = updateDiscuss;
    }

    /**
     * 开始跟随一个直播的更新。serverIp、serverPort、type 和 userId 是推送服务器的连接参数，
     * 按接口轮询时用不到。
     */
    public static void connect(String serverIp, int serverPort, String liveId, int type, String userId,
                               UpdateLiveHost updateHost, UpdateLiveDiscuss updateDiscuss) {
        disconnect();
        current = new LiveSocketHelper(liveId, updateHost, updateDiscuss);
        current.poll();
    }

    /**
     * 停止跟随当前的直播
     */
    public static void disconnect() {
        if (current != null) {
            current.stopped = true;
            current.handler.removeCallbacksAndMessages(null);
            current = null;
        }
    }

    private void poll() {
        if (stopped) {
            return;
        }
        // When both pages are gone, polling ends without rescheduling. current is cleared only if
        // it still points to this instance.
        if (isGone(updateHost) && isGone(updateDiscuss)) {
            if (current == this) {
                disconnect();
            }
            return;
        }
        if (!isGone(updateHost)) {
            ApiClient.getApiClientInstance().getLiveHostSpeak(newestPage(), new SimpleArrayCallBack<GetLiveHostSpeakResult>(null, new ProcessArrayCallBack<GetLiveHostSpeakResult>() {
                @Override
                public void onProcessResult(ArrayList<GetLiveHostSpeakResult> result) {
                    List<GetLiveHostSpeakResult> fresh = new ArrayList<>();
                    for (GetLiveHostSpeakResult item : result) {
                        // add returns false for an id already seen, so only unseen ids pass.
                        // Inserting at index 0 reverses the newest-first page. Example: for a page
                        // [c, b, a] where b and c are new, fresh becomes [b, c] and is delivered
                        // oldest first.
                        if (seenHost.add(item.getSpeakid()) && hostKnown) {
                            fresh.add(0, item);
                        }
                    }
                    // The flag is set even when the page is not showing. Items that arrive while
                    // the page is hidden are marked seen and are never delivered later.
                    hostKnown = true;
                    if (!stopped && isShowing(updateHost)) {
                        for (GetLiveHostSpeakResult item : fresh) {
                            updateHost.updateHostItem(item);
                        }
                    }
                }
            }));
        }
        if (!isGone(updateDiscuss)) {
            ApiClient.getApiClientInstance().getLiveDiscuss(newestPage(), new SimpleArrayCallBack<GetLiveDiscussResult>(null, new ProcessArrayCallBack<GetLiveDiscussResult>() {
                @Override
                public void onProcessResult(ArrayList<GetLiveDiscussResult> result) {
                    List<GetLiveDiscussResult> fresh = new ArrayList<>();
                    for (GetLiveDiscussResult item : result) {
                        // Same rule as the host stream, but with its own set and flag, so each
                        // stream treats its own first response as the baseline.
                        if (seenDiscuss.add(item.getSpeakid()) && discussKnown) {
                            fresh.add(0, item);
                        }
                    }
                    discussKnown = true;
                    if (!stopped && isShowing(updateDiscuss)) {
                        for (GetLiveDiscussResult item : fresh) {
                            updateDiscuss.updateDiscussItem(item);
                        }
                    }
                }
            }));
        }
        // The next tick is scheduled right after the requests are sent, not after the responses
        // arrive, so ticks stay POLL_INTERVAL_MS apart even when a request is slow or fails.
        handler.postDelayed(this::poll, POLL_INTERVAL_MS);
    }

    /**
     * 最新的一页非置顶条目（orderby 0：按更新时间，新的在前）
     */
    private ReqGetLiveSpeak newestPage() {
        // A new request is built each tick. Because only page 1 of POLL_SIZE items is fetched, at
        // most ten new entries can arrive per tick, and any older ones beyond those are never
        // fetched.
        ReqGetLiveSpeak request = new ReqGetLiveSpeak();
        request.setLiveid(liveId);
        request.setIstop(0);
        request.setOrderby(0);
        request.setPageindex(1);
        request.setPagesize(POLL_SIZE);
        return request;
    }

    /**
     * A page is gone when it is null, or when it has a lifecycle that has reached DESTROYED. An
     * object without a lifecycle counts as alive until it is null.
     */
    private static boolean isGone(Object page) {
        return page == null || (page instanceof LifecycleOwner
                && ((LifecycleOwner) page).getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED);
    }

    /**
     * 页面的列表已经建好（Fragment 至少已 started）
     */
    private static boolean isShowing(Object page) {
        // An object without a lifecycle always counts as showing. Items skipped here are still
        // marked seen by the caller.
        return page != null && (!(page instanceof LifecycleOwner)
                || ((LifecycleOwner) page).getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED));
    }
}
