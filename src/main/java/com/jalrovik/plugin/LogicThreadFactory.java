/*
 * ThreadFactory that passes each runnable to LogicDispatcher.Companion.a and returns the Thread it
 * gives back.
 */
package com.jalrovik.plugin;

import com.heytap.nearx.tangramconfig.datasource.task.LogicDispatcher;

import java.util.concurrent.ThreadFactory;

public final class LogicThreadFactory implements ThreadFactory {
    @Override // java.util.concurrent.ThreadFactory
    public final Thread newThread(Runnable logicWorkerRunnable) {
        return LogicDispatcher.Companion.a(logicWorkerRunnable);
    }
}
