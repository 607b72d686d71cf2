/*
 * Wraps MutableLiveData so each value set is delivered at most once. setValue raises a pending
 * flag, and the wrapped observer clears it atomically before forwarding the value.
 */
package com.platform.usercenter.bus;

import androidx.annotation.MainThread;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 支持粘滞事件 1.可以实现保存最后一次值和事件 2.可以对某一次事件进行消费，之后不在回调
 */
public class SingleLiveEvent<T> extends MutableLiveData<T> {
    private final AtomicBoolean pending = new AtomicBoolean(false);

    @Override
    @MainThread
    public void observe(LifecycleOwner owner, Observer<? super T> observer) {
        super.observe(owner, t -> {
            // compareAndSet lets exactly one observer consume each value; with several observers
            // only the first notified receives it, and a re-attaching observer does not get the
            // old value again.
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(t);
            }
        });
    }

    @MainThread
    @Override
    public void setValue(@Nullable T t) {
        pending.set(true);
        super.setValue(t);
    }
}
