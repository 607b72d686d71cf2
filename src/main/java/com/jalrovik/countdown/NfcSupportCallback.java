/*
 * Delivers a result at most once. The first complete call wins the compareAndSet, cancels any
 * attached timer and calls onComplete. After a timeout has set finished, later results are
 * dropped.
 */
package com.jalrovik.countdown;

import android.os.CountDownTimer;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Wraps callbacks with timeout support and a one-shot completion guard.
 */
public abstract class NfcSupportCallback<T> {

    public final AtomicBoolean finished = new AtomicBoolean(false);

    public TimeoutTimer timer = null;

    public final void complete(T result) {
        if (finished.compareAndSet(false, true)) {
            CountDownTimer timer = this.timer;
            if (timer != null) {
                timer.cancel();
            }
            onComplete(result);
        }
    }

    public abstract void onComplete(T result);

    public abstract void onTimeout();
}
