package com.jalrovik.common;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * A repeating timer on the main thread: after {@code delay} ms it ticks every {@code period} ms
 * until {@code millisInFuture} ms have passed since start, then finishes. cancel() stops it; a
 * later start() begins a new run.
 */
public abstract class TickTimer {

    private final long delay;
    private final long millisInFuture;
    private final long period;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long stopTime;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            long left = stopTime - SystemClock.elapsedRealtime();
            if (left <= 0) {
                running = false;
                onFinish();
                return;
            }
            onTick(left);
            if (running) {
                handler.postDelayed(this, period);
            }
        }
    };

    public TickTimer(long delay, long millisInFuture, long period) {
        this.delay = Math.max(0L, delay);
        this.millisInFuture = millisInFuture;
        this.period = period > 0 ? period : Math.max(1L, delay);
    }

    public final synchronized void start() {
        handler.removeCallbacks(tick);
        running = true;
        stopTime = SystemClock.elapsedRealtime() + delay + millisInFuture;
        handler.postDelayed(tick, delay);
    }

    public final synchronized void cancel() {
        running = false;
        handler.removeCallbacks(tick);
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();
}
