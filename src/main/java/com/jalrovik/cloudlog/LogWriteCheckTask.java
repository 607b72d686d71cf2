/*
 * Runnable that dispatches on type. Type 0 rechecks whether file logging may continue, reading
 * value as the NearLogManager and time as the current timestamp. Any other type treats value as an
 * AsyncLogTask and time as a sequence number, and hands a LogWriteRunnable to that task's
 * executor.
 */
package com.jalrovik.cloudlog;

import android.util.Log;

import com.jalrovik.logtask.AsyncLogTask;
import com.jalrovik.logtask.LogWriteRunnable;

public final class LogWriteCheckTask implements Runnable {
    public final int type;
    public final Object value;
    public final long time;

    public LogWriteCheckTask(int type, long time, Object value) {
        this.type = type;
        this.value = value;
        this.time = time;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                checkEnableWriteLog();
                return;
            default:
                executeAsyncLog();
                return;
        }
    }

    private void checkEnableWriteLog() {
        NearLogManager nearLogManager = (NearLogManager) this.value;
        long currentTs = this.time;
        // canWriteLog may queue several checks before lastCheckTs moves, so the interval is tested
        // again here. Example: tasks at 200000 and 200050 with lastCheckTs 0 both get queued; the
        // first checks and stores 200000, and the second sees 50 ms, skips the check and stores
        // 200050.
        if (currentTs - nearLogManager.lastCheckTs > 180000L) {
            nearLogManager.enableWriteLog = !(nearLogManager.isLocalStorageNotEnough()) && !(nearLogManager.isXLogTooLargeSafely());
            if (!nearLogManager.enableWriteLog) {
                Log.w("CloudNearLog", "checkEnableWriteLog LocalStorageNotEnough enableWriteLog=false, currentTs:" + currentTs);
            }
        }
        nearLogManager.lastCheckTs = currentTs;

    }

    private void executeAsyncLog() {
        AsyncLogTask asyncLoggerTask = (AsyncLogTask) this.value;
        long sequence = this.time;
        final LogWriteRunnable logWriteRunnable = new LogWriteRunnable(asyncLoggerTask, sequence);
        asyncLoggerTask.executor.execute(logWriteRunnable);
    }
}
