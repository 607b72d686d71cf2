package com.jalrovik.helper;

import android.os.CountDownTimer;

/**
 * A countdown that ticks once a second and tells its listener each tick and the end.
 */
public class CountDownHelper {

    private static final long TICK_MILLIS = 1000L;

    /** Receives the ticks and the end of the countdown, on the main thread. */
    public interface Listener {
        void onTick(long millisUntilFinished);

        void onFinish();
    }

    private final CountDownTimer timer;

    public CountDownHelper(long millisInFuture, Listener listener) {
        timer = new CountDownTimer(millisInFuture, TICK_MILLIS) {
            @Override
            public void onTick(long millisUntilFinished) {
                listener.onTick(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                listener.onFinish();
            }
        };
    }

    public void start() {
        timer.start();
    }

    public void cancel() {
        timer.cancel();
    }
}
