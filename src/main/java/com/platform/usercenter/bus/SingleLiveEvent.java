/*
 * A LiveData whose values are delivered once per setValue. Every observer is wrapped, and all
 * wrappers share one pending flag: setValue raises it and the first wrapper to run clears it.
 */
package com.platform.usercenter.bus;

import androidx.annotation.MainThread;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 支持粘滞事件 1.可以实现保存最后一次值和事件 2.可以对某一次事件进行消费，之后不在回调
 */
public class SingleLiveEvent<T> extends MutableLiveData<T> {
    private final AtomicBoolean pending = new AtomicBoolean(false);

    private final Map<Observer<? super T>, Observer<? super T>> wrappers = new HashMap<>();

    @Override
    @MainThread
    public void observe(LifecycleOwner owner, Observer<? super T> observer) {
        Observer<T> wrapper = t -> {
            // With several observers, only the first one notified gets the value, because the
            // others find the flag already cleared.
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(t);
            }
        };
        wrappers.put(observer, wrapper);
        super.observe(owner, wrapper);
    }

    @MainThread
    @Override
    public void removeObserver(Observer<? super T> observer) {
        // The argument may be the original observer or its wrapper. If it is not a key, it is
        // treated as a wrapper and removed from the map's values.
        Observer<? super T> wrapper = wrappers.remove(observer);
        if (wrapper == null) {
            wrapper = observer;
            wrappers.values().remove(observer);
        }
        super.removeObserver(wrapper);
    }

    @MainThread
    @Override
    public void setValue(@Nullable T t) {
        pending.set(true);
        super.setValue(t);
    }
}
