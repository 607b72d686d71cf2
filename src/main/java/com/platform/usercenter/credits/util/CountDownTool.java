/*
 * A lifecycle observer that creates an Android CountDownTimer when its owner is created and
 * cancels it when the owner is destroyed. Each tick and the finish are passed to a TickListener.
 */
package com.platform.usercenter.credits.util;

import android.os.CountDownTimer;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

public class CountDownTool implements DefaultLifecycleObserver {

    private TickListener listener;
    private long millisInFuture;
    private CountDownTimer timer;

    public interface TickListener {
        void onTick2(long millisUntilFinished);

        void onFinish();
    }


    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        // Ticks come every 1000 ms. The total duration is millisInFuture as it stands when
        // onCreate runs.
        this.timer = new CountDownTimer(millisInFuture, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                listener.onTick2(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                listener.onFinish();
            }
        };
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        // Clearing the listener drops this object's reference to the callback target once the
        // owner is gone.
        this.listener = null;
        timer.cancel();
    }
}
