/*
 * Contract through which inner queued subscribers report each value, error and completion, passing
 * themselves as sender, plus a drain hook.
 */
package com.jalrovik.rxqueue;

import io.reactivex.rxjava3.internal.subscribers.InnerQueuedSubscriber;

public interface InnerQueuedDrainer<T> {

    void innerNext(InnerQueuedSubscriber<T> sender, T value);

    void innerError(InnerQueuedSubscriber<T> sender, Throwable e);

    void innerComplete(InnerQueuedSubscriber<T> sender);

    void drain();
}
