package com.jalrovik.timer;

import android.os.CountDownTimer;

import com.jalrovik.log.Logger2;

/**
 * A one-shot timeout: after {@code millisInFuture} milliseconds {@link #onTimeout()} runs on the
 * thread that called {@link #start()} (which must have a Looper). {@link #cancel()} stops it.
 */
public abstract class BaseTimer extends CountDownTimer {

    private static final String TAG = "BaseTimer";

    public BaseTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        Logger2.v(TAG, getClass().getSimpleName() + " remaining " + millisUntilFinished + "ms");
    }

    @Override
    public void onFinish() {
        onTimeout();
    }

    /** Called once when the time has run out without {@link #cancel()}. */
    public abstract void onTimeout();
}
