package com.jalrovik.countdown;

import android.os.CountDownTimer;

/**
 * Countdown that marks the callback finished and reports a timeout when the time runs out. Ticks
 * are ignored.
 */
public final class TimeoutTimer extends CountDownTimer {
    public final NfcSupportCallback callback;

    public TimeoutTimer(NfcSupportCallback nfcSupportCallback, long time, long countDownIntervalTime) {
        super(time, countDownIntervalTime);
        this.callback = nfcSupportCallback;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
    }

    @Override
    public final void onFinish() {
        NfcSupportCallback nfcSupportCallback = this.callback;
        // The finished flag is set before onTimeout, so a later complete call will not deliver a
        // result. The set is conditional, so onTimeout does not run if complete has already
        // run.
        if (nfcSupportCallback.finished.compareAndSet(false, true)) {
            nfcSupportCallback.onTimeout();
        }
    }
}
