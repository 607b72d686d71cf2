package com.jalrovik.connection;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.lang.ref.WeakReference;

/**
 * A service connection for one owner (the proxy, held weakly): it records whether the service is
 * connected and keeps the task that waits for the connection; subclasses get the binder, the task
 * and the owner when the service connects or disconnects.
 */
public abstract class ServiceConnectionHelper<T> implements ServiceConnection {

    private static final Runnable NO_TASK = () -> {
    };

    private final WeakReference<T> mProxy;
    private volatile Runnable mPendingTask;

    public volatile boolean connected;

    public ServiceConnectionHelper(T proxy) {
        this.mProxy = new WeakReference<>(proxy);
    }

    /**
     * The task to run once the service is connected; a later call replaces an earlier task.
     */
    public void setPendingTask(Runnable task) {
        this.mPendingTask = task;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        connected = true;
        Runnable task = takeTask();
        T proxy = mProxy.get();
        if (proxy != null) {
            onConnected(name, service, task, proxy);
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        connected = false;
        T proxy = mProxy.get();
        if (proxy != null) {
            onDisconnected(name, takeTask(), proxy);
        }
    }

    private Runnable takeTask() {
        Runnable task = mPendingTask;
        mPendingTask = null;
        return task == null ? NO_TASK : task;
    }

    protected abstract void onConnected(ComponentName name, IBinder service, Runnable task, T proxy);

    protected abstract void onDisconnected(ComponentName name, Runnable task, T proxy);
}
