/*
 * Sets up routing state: the constructor creates an on-demand thread pool held in an
 * ExecutorHolder and keeps a new ActivityTracker as dispatcher. The static instance, LOCK and
 * initialized fields are shared class-wide, and initialized starts false.
 */
package com.jalrovik.epona2;

import android.app.Application;

import com.jalrovik.activity.ActivityTracker;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public final class RouteManager {

    public Application application;
    public static RouteManager instance;
    public static final Object LOCK = new Object();
    public static final AtomicBoolean initialized = new AtomicBoolean(false);

    public final ActivityTracker dispatcher;

    public RouteManager() {
        new ArrayList();
        new ConcurrentHashMap();
        new ConcurrentHashMap();
        ExecutorHolder executorHolder = new ExecutorHolder();
        ExecutorService executorService;
        // Lazily creates the route executor under the holder's lock.
        synchronized (executorHolder) {
            if (executorHolder.executor == null) {
                // Zero core threads, no upper bound and a SynchronousQueue mean each task goes
                // straight to an idle thread or a new one; idle threads end after 60 seconds.
                executorHolder.executor = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS, new SynchronousQueue(), new RouteThreadFactory());
            }
            executorService = executorHolder.executor;
        }
        executorHolder.executor = executorService;
        new ArrayDeque();
        new ArrayDeque();
        dispatcher = new ActivityTracker();
    }
}
