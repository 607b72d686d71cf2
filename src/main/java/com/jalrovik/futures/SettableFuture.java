/*
 * A future that is completed from outside with a value. `setValue` atomically moves the stored
 * value from null to the given one, then runs completion, so only the first call on a future that
 * holds no result yet succeeds and later calls return false.
 */
package com.jalrovik.futures;

import androidx.concurrent.futures.AbstractResolvableFuture;

public final class SettableFuture<V> extends AbstractResolvableFuture<V> {
    public SettableFuture() {
    }

    public final boolean setValue(V value) {
        Object obj = value;
        // a null value is stored as the NULL sentinel
        if (obj == null) {
            obj = AbstractResolvableFuture.NULL;
        }
        if (!AbstractResolvableFuture.ATOMIC_HELPER.casValue(this, null, obj)) {
            return false;
        }
        AbstractResolvableFuture.complete(this);
        return true;
    }

    @Override
    public final boolean setException(Throwable throwable) {
        throw null;
    }
}
