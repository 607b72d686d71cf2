package com.jalrovik.account.callback;

import com.jalrovik.lifecycle.ChainCallback;
import com.jalrovik.lifecycle.LiveDataHolder;
import com.jalrovik.lifecycle.ResultCallback;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Live data that hands each set value to at most one observer, one time.
 */
public final class SingleLiveEvent<T> extends LiveDataHolder<T> {
    public final AtomicBoolean delivered = new AtomicBoolean(false);

    @Override
    public final void observe(ChainCallback chainCallback, ResultCallback<? super T> resultCallback) {
        // the wrapping observer forwards a value only once per setValue
        super.observe(chainCallback, new DispatchingObserver(0, this, resultCallback));
    }

    @Override
    public final void setValue(T t) {
        // Must be set before super.setValue dispatches, or the wrapping observer would see false
        // and drop the value.
        this.delivered.set(true);
        super.setValue(t);
    }
}
