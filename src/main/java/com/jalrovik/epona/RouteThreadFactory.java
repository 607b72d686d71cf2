/*
 * Creates non-daemon threads that all share one fixed name. It is used as the route pool's factory
 * in EponaCore.
 */
package com.jalrovik.epona;

import java.util.concurrent.ThreadFactory;

public final class RouteThreadFactory implements ThreadFactory {
    public final String threadName = "Epona Route";
    public final Boolean daemon = false;

    @Override
    public final Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, threadName);
        thread.setDaemon(daemon);
        return thread;
    }
}
