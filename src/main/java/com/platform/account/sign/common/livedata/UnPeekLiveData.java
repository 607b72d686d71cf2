package com.platform.account.sign.common.livedata;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * LiveData for one-off events: an observer only gets the values set after it started observing,
 * never the value that was there before ("no peek" at a stale event), so a page that comes back
 * or a new observer does not handle an old result again. Every observer present when a value is
 * set gets it.
 */
public class UnPeekLiveData<T> extends MutableLiveData<T> {

    /** Raised on every setValue (postValue ends in setValue on the main thread). */
    private final AtomicInteger currentVersion = new AtomicInteger(-1);
    private final Map<Observer<? super T>, VersionObserver> wrappers = new HashMap<>();

    @Override
    public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer) {
        super.observe(owner, wrap(observer));
    }

    @Override
    public void observeForever(@NonNull Observer<? super T> observer) {
        super.observeForever(wrap(observer));
    }

    @Override
    public void removeObserver(@NonNull Observer<? super T> observer) {
        VersionObserver wrapper = wrappers.remove(observer);
        if (wrapper != null) {
            super.removeObserver(wrapper);
        } else if (observer instanceof UnPeekLiveData.VersionObserver) {
            // LiveData removes the wrapper itself when the owner is destroyed.
            wrappers.values().remove(observer);
            super.removeObserver(observer);
        } else {
            super.removeObserver(observer);
        }
    }

    @MainThread
    @Override
    public void setValue(@Nullable T value) {
        currentVersion.getAndIncrement();
        super.setValue(value);
    }

    private VersionObserver wrap(Observer<? super T> observer) {
        VersionObserver wrapper = wrappers.get(observer);
        if (wrapper == null) {
            wrapper = new VersionObserver(currentVersion.get(), observer);
            wrappers.put(observer, wrapper);
        }
        return wrapper;
    }

    private class VersionObserver implements Observer<T> {
        private final int startVersion;
        private final Observer<? super T> observer;

        VersionObserver(int startVersion, Observer<? super T> observer) {
            this.startVersion = startVersion;
            this.observer = observer;
        }

        @Override
        public void onChanged(T t) {
            if (currentVersion.get() > startVersion) {
                observer.onChanged(t);
            }
        }
    }
}
