/*
 * Releases one waiting request when an init attempt finishes, removing itself from
 * CloudInitInterceptor.refreshListeners so each listener fires once and finished waiters do not
 * pile up.
 */
package com.jalrovik.interceptor;

import com.jalrovik.cloudlog.CloudKitLogUtil;

import java.util.concurrent.CountDownLatch;

public final class RefreshLatchListener implements CloudInitInterceptor.RefreshListener {
    public final CountDownLatch latch;

    public RefreshLatchListener(CountDownLatch countDownLatch) {
        this.latch = countDownLatch;
    }

    @Override
    public final void onRefreshed(boolean success) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(Thread.currentThread());
        stringBuilder.append("other request, in callback to countdown: ");
        stringBuilder.append(success);
        CloudKitLogUtil.info("Interceptor.CheckSchrArgs", stringBuilder.toString());
        // Removing during notifyListeners' loop works because the copy-on-write list iterates over
        // a snapshot.
        CloudInitInterceptor.refreshListeners.remove(this);
        this.latch.countDown();
    }
}
