/*
 * Races the caller's answer against a one-shot Android countdown and delivers at most one of
 * result() or timeOut(), whichever comes first; start() should run before onComplete() so the
 * timer can be cancelled.
 */
package com.platform.account.external.business.wallet.interfaces;

import android.os.CountDownTimer;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class AcAbstractWalletTimeOutCallback<T> {

    /**
     * Whichever of onComplete or onFinish first flips this from false to true wins; the other then
     * does nothing.
     */
    AtomicBoolean querySupportEnd = new AtomicBoolean(false);
    CountDownTimer querySupportTimer = null;

    /**
     * 需要业务自动响应
     */
    public abstract void timeOut();

    /**
     * 业务需要返回的结果
     * @param result
     */
    public abstract void result(T result);

    /**
     * 当业务返回数据时，需要主动结束计时器
     * @param result
     */
    public void onComplete(T result){
        if (querySupportEnd.compareAndSet(false, true)) {
            if (querySupportTimer != null) {
                querySupportTimer.cancel();
            }
            result(result);
        }
    }

    public void start(long millis){
        // Interval equals total, so onFinish fires once after millis, e.g. 3000 ms.
        querySupportTimer = new CountDownTimer(millis, millis) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                if (querySupportEnd.compareAndSet(false, true)) {
                    timeOut();
                }
            }
        }.start();
    }
}
