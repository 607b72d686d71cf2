/*
 * Emits each set value to observers at most once, using a flag that setValue raises and the
 * wrapping DispatchingObserver clears.
 */
package com.jalrovik.account.callback;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

public final class SingleLiveEvent<T> extends MutableLiveData<T> {
    public final AtomicBoolean delivered = new AtomicBoolean(false);

    @Override
    public final void observe(LifecycleOwner chainCallback, Observer<? super T> resultCallback) {
        // the wrapping observer forwards a value only once per setValue
        super.observe(chainCallback, new DispatchingObserver(0, this, resultCallback));
    }

    @Override
    public final void setValue(T t) {
        // Raised before super.setValue so the flag is already true when observers are dispatched.
        this.delivered.set(true);
        super.setValue(t);
    }
}
