/*
 * Wraps each observer so that a value set once reaches at most one observer callback, and is not
 * replayed when a lifecycle owner becomes active again.
 */
package com.platform.usercenter.uws.util;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * LiveData that delivers each set value only once.
 */
public class SingleLiveData<T> extends MutableLiveData<T>  {
    private final AtomicBoolean pending = new AtomicBoolean(false);

    public SingleLiveData() {
        super();
    }


    @Override
    public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer) {
        super.observe(owner, t -> {

            // The first wrapper to run clears the flag, so with two observers only one receives
            // the value, and a later redelivery finds the flag false.
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(t);
            }
        });
    }

    @MainThread
    @Override
    public void setValue(@Nullable T value) {
        pending.set(true);
        super.setValue(value);

    }
}
