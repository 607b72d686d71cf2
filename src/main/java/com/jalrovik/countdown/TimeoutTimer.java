/*
 * Runs a countdown for one NfcSupportCallback and ignores every tick. When time runs out it sets
 * the callback's finished flag, so any later complete call does nothing, and then calls onTimeout.
 */
package com.jalrovik.countdown;

import android.os.CountDownTimer;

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
        nfcSupportCallback.finished.set(true);
        nfcSupportCallback.onTimeout();
    }
}
