package com.jalrovik.task;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.platform.account.base.thread.AccountAppExecutors;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A value computed off the main thread and delivered through LiveData. {@link #compute()} runs
 * once on the background pool when the LiveData first gets an active observer; its result is
 * posted to the LiveData. {@link #invalidate()} computes it again.
 */
public abstract class ComputeTask {

    private final Executor executor;
    private final AtomicBoolean computing = new AtomicBoolean(false);
    private final AtomicBoolean invalid = new AtomicBoolean(true);
    private final MutableLiveData<Object> liveData;

    private final Runnable computeRunnable = new Runnable() {
        @Override
        public void run() {
            boolean computed;
            do {
                computed = false;
                if (computing.compareAndSet(false, true)) {
                    try {
                        Object value = null;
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
                // Another invalidate may have arrived after the loop ended but before computing
                // was released; check again so it is not lost.
            } while (computed && invalid.get());
        }
    };

    protected ComputeTask() {
        this(AccountAppExecutors.get().backgroundThread());
    }

    protected ComputeTask(Executor executor) {
        this.executor = executor;
        this.liveData = new MutableLiveData<Object>() {
            @Override
            protected void onActive() {
                ComputeTask.this.executor.execute(computeRunnable);
            }
        };
    }

    /** The LiveData that receives each computed value. */
    @SuppressWarnings("rawtypes")
    public LiveData getLiveData() {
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
    public abstract Object compute();
}
