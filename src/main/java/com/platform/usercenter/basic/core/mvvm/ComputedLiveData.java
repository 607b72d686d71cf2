package com.platform.usercenter.basic.core.mvvm;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.platform.account.base.thread.AccountAppExecutors;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A value computed off the main thread and delivered through LiveData. {@link #compute()} runs on
 * the background pool when the LiveData first gets an active observer, and its result is posted
 * to the LiveData; {@link #invalidate()} computes it again.
 *
 * @param <T> type of the computed value
 */
public abstract class ComputedLiveData<T> {

    private final Executor executor;
    private final AtomicBoolean computing = new AtomicBoolean(false);
    private final AtomicBoolean invalid = new AtomicBoolean(true);
    private final MutableLiveData<T> liveData;

    private final Runnable computeRunnable = new Runnable() {
        @Override
        public void run() {
            boolean computed;
            do {
                computed = false;
                if (computing.compareAndSet(false, true)) {
                    try {
                        T value = null;
                        while (invalid.compareAndSet(true, false)) {
                            computed = true;
                            value = compute();
                        }
                        if (computed) {
                            liveData.postValue(value);
                        }
                    } finally {
                        computing.set(false);
                    }
                }
                // An invalidate that arrived while computing was still held is not lost.
            } while (computed && invalid.get());
        }
    };

    public ComputedLiveData() {
        this(AccountAppExecutors.get().backgroundThread());
    }

    public ComputedLiveData(Executor executor) {
        this.executor = executor;
        this.liveData = new MutableLiveData<T>() {
            @Override
            protected void onActive() {
                ComputedLiveData.this.executor.execute(computeRunnable);
            }
        };
    }

    /** The LiveData that receives each computed value. */
    public LiveData<T> getLiveData() {
        return liveData;
    }

    /** Marks the value stale and computes it again if the LiveData has active observers. */
    public void invalidate() {
        boolean isActive = liveData.hasActiveObservers();
        if (invalid.compareAndSet(false, true) && isActive) {
            executor.execute(computeRunnable);
        }
    }

    /** Computes the value; runs on a background thread. */
    protected abstract T compute();
}
