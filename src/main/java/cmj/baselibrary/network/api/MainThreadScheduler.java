/*
 * Provides one shared rx Scheduler that runs every action by posting it through a Handler on the
 * main Looper, so work moved with observeOn lands on the UI thread.
 */
package cmj.baselibrary.network.api;

import android.os.Handler;
import android.os.Looper;

import rx.Scheduler;
import rx.schedulers.Schedulers;

/**
 * 主线程的rx Scheduler：任务通过主线程Looper的Handler执行
 */
public final class MainThreadScheduler {

    private static final Scheduler INSTANCE =
            Schedulers.from(command -> new Handler(Looper.getMainLooper()).post(command));

    private MainThreadScheduler() {
    }

    public static Scheduler get() {
        return INSTANCE;
    }
}
