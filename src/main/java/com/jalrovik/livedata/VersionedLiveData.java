/*
 * Delivers to each observer only the values set after that observer registered. Every setValue
 * raises a shared version counter. observe and observeForever wrap the caller's observer in a
 * VersionedObserver that records the version current at registration, and the wrapper forwards a
 * change only once the counter has moved past that mark. removeObserver maps a caller's observer
 * back to its wrapper, which works because wrappers compare equal by the observer they wrap.
 */
package com.jalrovik.livedata;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

public final class VersionedLiveData<T> extends LiveData<T> {

    /**
     * 标识是否允许发送空数据
     */
    public final boolean allowNullValues = true;
    public final AtomicInteger version = new AtomicInteger(-1);

    @Override
    public final void observe(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer) {
        // The counter starts at -1, so an observer added before any setValue captures -1 and gets
        // the first value. After one setValue the counter is 0, a new wrapper stores 0, and the
        // value LiveData replays on activation is dropped because 0 > 0 fails; the next setValue
        // makes it 1 and passes.
        int i = version.get();
        super.observe(owner, new VersionedObserver(observer, i));
    }

    @Override
    public final void observeForever(@NonNull Observer<? super T> observer) {
        int i = version.get();
        VersionedObserver versionedObserver = new VersionedObserver(observer, i);
        versionedObserver.forever = true;
        super.observeForever(versionedObserver);
    }

    @Override
    public final void removeObserver(@NonNull Observer<? super T> observer) {
        // An empty description marks an observer that is already a wrapper
        String str = observer.toString();
        if (TextUtils.isEmpty(str)) {
            super.removeObserver(observer);
        } else {
            // The -1 start version is irrelevant here, because equals and hashCode look only at
            // the wrapped observer.
            super.removeObserver(new VersionedObserver(observer, -1));
        }
    }

    @Override
    public final void setValue(T value) {
        // The counter must rise before super.setValue, because LiveData dispatches to active
        // observers inside that call and the wrappers compare against the new version.
        version.getAndIncrement();
        super.setValue(value);
    }

    public final class VersionedObserver implements Observer<T> {
        public boolean forever;
        public final int startVersion;
        public final Observer<? super T> observer;

        public VersionedObserver(@NonNull Observer<? super T> observer, int startVersion) {
            this.observer = observer;
            this.startVersion = startVersion;
        }

        @Override
        public final void onChanged(T t) {
            VersionedLiveData<T> that = VersionedLiveData.this;
            if (that.version.get() > startVersion) {
                // 如果允许空值传递，或者当前t不是为空的
                if (t != null || that.allowNullValues) {
                    observer.onChanged(t);
                }
            }
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) return true;
            if (obj == null || VersionedObserver.class != obj.getClass()) return false;
            else {
                VersionedObserver observer = (VersionedObserver) obj;
                return Objects.equals(this.observer, observer.observer);
            }
        }

        @Override
        public final int hashCode() {
            return Objects.hash(observer);
        }

        @NonNull
        @Override
        public final String toString() {
            return forever ? "IS_FOREVER" : "";
        }
    }
}
