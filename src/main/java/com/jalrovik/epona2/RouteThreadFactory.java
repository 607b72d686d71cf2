/*
 * Creates non-daemon threads that all share one fixed name, so pool threads can keep the JVM
 * running while they work.
 */
package com.jalrovik.epona2;

import java.util.concurrent.ThreadFactory;

public final class RouteThreadFactory implements ThreadFactory {

    public final String threadName = "Epona Route";
    public final Boolean daemon = Boolean.FALSE;

    @Override
    public final Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, this.threadName);
        thread.setDaemon(this.daemon.booleanValue());
        return thread;
    }
}
