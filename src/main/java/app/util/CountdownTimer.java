/*
 * Counts down to a deadline with a Handler, calling onTick at about fixed intervals and onFinish
 * once time is up. start or startFor sets finishTime from elapsedRealtime and posts the first tick
 * at once; each tick reads the time left, calls onTick and schedules the next. pause saves the
 * remaining time and resume rebuilds finishTime from it. The public methods and handleMessage all
 * lock the instance, so state changes and callbacks never interleave.
 */
package app.util;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

public abstract class CountdownTimer {
    
    public final long millisInFuture;
    
    public final long countDownInterval;
    
    /**
     * An absolute deadline on the elapsedRealtime clock, so changes to the wall clock do not shift
     * it.
     */
    public long finishTime;
    
    public boolean cancelled = false;
    
    
    public CountdownTimer(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
    }
    
    
    public final synchronized void cancel() {
        this.cancelled = true;
        handler.removeMessages(MSG_TICK);
    }
    
    
    public final synchronized CountdownTimer startFor(long millis) {
        cancelled = false;
        // A non-positive duration calls onFinish synchronously on the caller's thread and posts no
        // tick.
        if (millis <= 0) {
            onFinish();
            return this;
        }
        finishTime = SystemClock.elapsedRealtime() + millis;
        handler.sendMessage(handler.obtainMessage(MSG_TICK));
        return this;
    }
    
    
    public final synchronized CountdownTimer start() {
        cancelled = false;
        if (millisInFuture <= 0) {
            onFinish();
            return this;
        }
        finishTime = SystemClock.elapsedRealtime() + millisInFuture;
        handler.sendMessage(handler.obtainMessage(MSG_TICK));
        return this;
    }
    
    
    /**
     * -1 means not paused, and 0 or more holds the saved time. Before any start, finishTime is 0,
     * so pause saves 0 and resume finishes at once.
     */
    public long millisLeftAtPause = -1;

    /** Stops the ticks and keeps the time left, for resume. */
    public final synchronized void pause() {
        if (cancelled || millisLeftAtPause >= 0) return;
        millisLeftAtPause = Math.max(0, finishTime - SystemClock.elapsedRealtime());
        handler.removeMessages(MSG_TICK);
    }

    /** Goes on from the time left at pause. */
    public final synchronized void resume() {
        if (cancelled || millisLeftAtPause < 0) return;
        finishTime = SystemClock.elapsedRealtime() + millisLeftAtPause;
        millisLeftAtPause = -1;
        handler.sendMessage(handler.obtainMessage(MSG_TICK));
    }

    public abstract void onTick(long millisUntilFinished);
    
    
    public abstract void onFinish();

    
    public static final int MSG_TICK = 1;

    
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            synchronized (CountdownTimer.this) {
                if (cancelled) {
                    return;
                }

                final long millisLeft = finishTime - SystemClock.elapsedRealtime();

                if (millisLeft <= 0) {
                    onFinish();
                } else {
                    final long lastTickStart = SystemClock.elapsedRealtime();
                    onTick(millisLeft);

                    // Time spent inside onTick is subtracted from the next delay.
                    long lastTickDuration = SystemClock.elapsedRealtime() - lastTickStart;
                    // With a 1000 ms interval and a 30 ms onTick the delay is 970. A 2300 ms
                    // onTick gives -1300, which the loop below raises to 700, dropping two ticks.
                    long delay = countDownInterval - lastTickDuration;
                    
                    // In the last partial interval the next tick is aimed at the deadline: with
                    // 400 ms left and a 30 ms onTick it fires after 370 ms and calls onFinish.
                    if (millisLeft < countDownInterval) {
                        delay = millisLeft - lastTickDuration;
                        
                        if (delay < 0) delay = 0;
                    } else {
                        // Skip ticks that onTick took too long to reach.
                        while (delay < 0) delay += countDownInterval;
                    }

                    sendMessageDelayed(obtainMessage(MSG_TICK), delay);
                }
            }
        }
    };
    
}
