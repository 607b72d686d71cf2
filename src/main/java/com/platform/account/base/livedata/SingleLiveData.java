/*
 * MutableLiveData that delivers each setValue to at most one observer callback. setValue raises a
 * pending flag before dispatch, and every observer is wrapped so that it forwards a value only
 * after clearing that flag atomically.
 */
package com.platform.account.base.livedata;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 作为事件类来处理值一般只希望被消费一次
 *
 */
public class SingleLiveData<T> extends MutableLiveData<T> {

    private final AtomicBoolean mPending = new AtomicBoolean(false);

    @Override
    public void observe(@NonNull LifecycleOwner owner, @NonNull final Observer<? super T> observer) {
        super.observe(owner, t -> {
            // compareAndSet lets only the first wrapper that sees the flag forward the value. With
            // two observers, the second one gets nothing, and a new subscription after delivery
            // does not replay the old value.
            if (mPending.compareAndSet(true, false)) {
                observer.onChanged(t);
            }
        });
    }


    @MainThread
    @Override
    public void setValue(@Nullable T value) {
        mPending.set(true);
        super.setValue(value);
    }

    /**
     * Fires an event with no payload, so observers receive null.
     */
    @MainThread
    public void call() {
        setValue(null);
    }

}
