/*
 * Callable that desensitizes a single SenDataConfig with the shared manager from
 * DesensitizerBuilder.build(), counting down the latch supplied by whoever submits it.
 */
package com.oblefen.ssdk.desen.core;

import com.oblefen.ssdk.desen.entity.SenDataConfig;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

public class MultiThreadTestDesen implements Callable<List<String>> {
    /**
     * Field initialization calls build() for every new instance, which returns the already-built
     * singleton after the first call.
     */
    private IDesenManager desenManager =  DesensitizerBuilder.build();
    private CountDownLatch countDownLatch;
    private SenDataConfig senDataConfig;

    MultiThreadTestDesen(CountDownLatch countDownLatch, SenDataConfig senDataConfig) {
        this.countDownLatch = countDownLatch;
        this.senDataConfig = senDataConfig;
    }

    @Override
    public List<String> call() throws Exception {
        List<String> result = null;
        if (desenManager == null || senDataConfig == null) {
            return null;
        } else {
            // The latch is counted before desensitizing, so a thread waiting on it may resume
            // before the result is ready. On a null manager or config, the method returns null
            // without counting down.
            countDownLatch.countDown();
            result = desenManager.dataDesensitive(senDataConfig);
        }
        return result;
    }
}
