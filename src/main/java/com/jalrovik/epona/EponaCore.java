/*
 * Lazily created process-wide singleton that holds the routing state: a route map, an interceptor
 * list, route and request registries, an interceptor chain and a task dispatcher. The constructor
 * gives the dispatcher a cached thread pool and empty waiting and running queues. createTask wraps
 * a request in a RouteCall bound to that dispatcher, so every call shares one pool and one running
 * limit. The static thread-pool and event helpers are shared by all instances.
 */
package com.jalrovik.epona;

import android.app.Application;
import android.content.Context;

import com.jalrovik.call.InterceptorChain;
import com.jalrovik.call.RequestRegistry;
import com.jalrovik.call.RouteCall;
import com.jalrovik.camera.AcLoginRepository;
import com.jalrovik.cloud.CommonHelper;
import com.jalrovik.routing.RouteRegistry;
import com.oplus.epona.Request;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public final class EponaCore {
    /**
     * Shared by every instance and copied into threadPoolHolder by the constructor.
     */
    public static final AcLoginRepository threadPoolConfig = new AcLoginRepository(9);
    public static final CommonHelper sharedEventBus = new CommonHelper();

    public Context context;
    public Application application;

    public static EponaCore instance;
    public static final Object lock = new Object();

    public final ConcurrentHashMap routes = new ConcurrentHashMap();
    public final TaskDispatcher dispatcher;
    public final ArrayList interceptors;
    public final AcLoginRepository threadPoolHolder;
    public final CommonHelper eventBusRef;
    public final RouteRegistry routeRegistry;
    public final RequestRegistry requestRegistry;
    public final InterceptorChain interceptorChain;

    public static final AtomicBoolean initialized = new AtomicBoolean(false);

    public EponaCore() {
        interceptors = new ArrayList();
        threadPoolHolder = threadPoolConfig;
        eventBusRef = sharedEventBus;
        routeRegistry = new RouteRegistry();
        requestRegistry = new RequestRegistry();
        TaskDispatcher taskDispatcher = new TaskDispatcher();
        ExecutorService executorService;
        // The executor is created only if the dispatcher has none, and a new dispatcher has none,
        // so a pool is always built here. It keeps no idle core threads, hands each task straight
        // to a thread through a SynchronousQueue and retires threads that are idle for 60 seconds.
        synchronized (taskDispatcher) {
            if (taskDispatcher.executor == null) {
                taskDispatcher.executor = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS,
                        new SynchronousQueue(), new RouteThreadFactory());
            }
            executorService = taskDispatcher.executor;
        }
        taskDispatcher.executor = executorService;
        taskDispatcher.waitingQueue = new ArrayDeque<>();
        taskDispatcher.runningQueue = new ArrayDeque<>();
        dispatcher = taskDispatcher;
        interceptorChain = new InterceptorChain();
    }
    /**
     * The first call creates the instance while holding lock; every later call returns the same
     * object.
     */
    public static EponaCore getInstance() {
        synchronized (lock) {
            if (instance == null) {
                instance = new EponaCore();
            }
        }
        return instance;
    }

    /**
     * Returns the singleton's context field, which the constructor leaves null.
     */
    public static Context getContext() {
        return getInstance().context;
    }

    /**
     * Also creates the singleton if it does not exist yet.
     */
    public static RouteCall createTask(Request request) {
        TaskDispatcher taskDispatcher = EponaCore.getInstance().dispatcher;
        return new RouteCall(taskDispatcher, request);
    }
}
