/*
 * Gives each thread it creates the name AccountNearLog, so the dispatcher's worker is easy to spot
 * in thread dumps.
 */
package com.jalrovik.log3;

import java.util.concurrent.ThreadFactory;

public final class LogThreadFactory implements ThreadFactory {
    @Override // java.util.concurrent.ThreadFactory
    public final Thread newThread(Runnable r) {
        return new Thread(r, "AccountNearLog");
    }
}
