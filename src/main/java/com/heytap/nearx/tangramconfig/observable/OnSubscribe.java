package com.heytap.nearx.tangramconfig.observable;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Called when a subscriber subscribes to an {@link Observable}; it may deliver a first value to
 * that subscriber right away.
 */
public interface OnSubscribe<T> {
    void call(Function1<? super T, Unit> subscriber);
}
