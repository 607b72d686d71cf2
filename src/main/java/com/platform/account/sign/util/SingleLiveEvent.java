/*
 * A LiveData that delivers each value at most once. setValue raises mPending, and each observer
 * wrapper clears it with compareAndSet before forwarding. With several observers, only the first
 * to run gets the value, and an observer added later gets nothing until the next setValue.
 */
package com.platform.account.sign.util;

import androidx.annotation.MainThread;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 描   述：每次设置的值只分发一次的LiveData
 **/

public class SingleLiveEvent<T> extends MutableLiveData<T> {
    private static final String TAG = "SingleLiveEvent";
    private final AtomicBoolean mPending = new AtomicBoolean(false);

    /**
     * 发送一个空值事件(只会通知给一个观察者)
     */
    @MainThread
    public void call() {
        // Sends a null value, and it goes through the same single delivery as any other value.
        setValue(null);
    }

    @Override
    @MainThread
    public void observe(LifecycleOwner owner, final Observer<? super T> observer) {
        super.observe(owner, t -> {
            if (mPending.compareAndSet(true, false)) {
                observer.onChanged(t);
            }
        });
    }

    @Override
    @MainThread
    public void setValue(@Nullable T t) {
        mPending.set(true);
        super.setValue(t);
    }
}
