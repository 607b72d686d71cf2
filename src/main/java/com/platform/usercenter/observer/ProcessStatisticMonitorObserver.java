/*
 * Ties a user trace id to a lifecycle owner. onCreate generates it under the owner's class name,
 * and onDestroy clears the trace id and business data under that same name.
 */
package com.platform.usercenter.observer;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.jalrovik.log.Logger2;
import com.platform.usercenter.utils.ProcessManager;

public final class ProcessStatisticMonitorObserver implements DefaultLifecycleObserver {
    @Override
    public void onCreate(LifecycleOwner owner) {
        Logger2.info("ProcessStatisticMonitorObserver", "onCreate");
        ProcessManager.Companion.get().generateUserTraceId(owner.getClass().getName());
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        Logger2.info("ProcessStatisticMonitorObserver", "onDestroy");
        ProcessManager.Companion.get().provideClearUserTraceIdAndBusinessData(owner.getClass().getName());
    }
}
