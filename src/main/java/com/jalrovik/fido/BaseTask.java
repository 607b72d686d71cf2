/*
 * Base for a FIDO2 operation that runs as a Runnable on a shared thread pool and reports back
 * through a ResultCallback. A Builder carries a weak Context, the parsed request, a list of API
 * clients, a mode and a sync flag. checkParameter validates these inputs, and getApiClient picks
 * the first client that says it is available for the context. start creates the ThreadPoolManager
 * singleton on first use and submits this task to its executor. notifySuccess and notifyError call
 * the callback directly when sync is set, and otherwise deliver on the main thread.
 */
package com.jalrovik.fido;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.jalrovik.auth.AuthRequestParser;
import com.jalrovik.auth.ResultCallback;
import com.jalrovik.fido2.Fido2Operations;
import com.jalrovik.notifier.ErrorNotifier;
import com.jalrovik.operatedialog.OperateTask;
import com.normelia.fido2sdk.Fido2Exception;
import com.normelia.fido2sdk.Fido2Sdk;
import com.normelia.fido2sdk.Fido2SdkStatus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.ThreadPoolExecutor;

public abstract class BaseTask<T> implements Runnable {

    private static final String TAG = "BaseExecutor";

    public final ResultCallback<T> callback;

    public final Builder<?, ?> builder;

    public final Handler mainHandler;

    public BaseTask(final Builder<?, ?> builder, ResultCallback<T> callback) {
        this.builder = builder;
        this.callback = callback;
        // Bound to the main looper so that results can be posted there when the callback is not
        // synchronous.
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    public void checkParameter() throws Fido2Exception {
        Logger2.logInfo(TAG, "checkParameter");
        final Fido2SdkStatus status = Fido2SdkStatus.SDK_ERROR;
        // The checks run in this order and stop at the first failure, each as SDK_ERROR with its
        // own message; builder is checked before any of its fields are read.
        if (builder == null || callback == null) {
            throw new Fido2Exception(status.getCode(), status.getMessage("Detect request parameters, mBuild or mCallback is Error"));
        }
        if (builder.apiClients == null || builder.apiClients.isEmpty()) {
            throw new Fido2Exception(status.getCode(), status.getMessage("Detect request parameters, ApiClients is Error"));
        }
        final AuthRequestParser requestParser = builder.request;
        if (requestParser == null) {
            throw new Fido2Exception(status.getCode(), status.getMessage("Detect request parameters, request is Error"));
        }
        if (requestParser.options == null) {
            throw new Fido2Exception(status.getCode(), status.getMessage("Detect request parameters, options is Error"));
        }
        ContextChecks.checkContext(builder.context);
    }

    /**
     * Does nothing without a callback. With sync set, the callback runs on the current thread;
     * otherwise an ErrorNotifier runs on the main thread, posted there when called from another
     * thread.
     */
    public final void notifyError(final int e, final String message) {
        if (callback == null) {
            return;
        }
        final boolean sync = builder.sync;
        if (sync) {
            callback.onError(e, message);
        } else {
            final Runnable task = new ErrorNotifier(this, e, message);
            if (Looper.myLooper() != Looper.getMainLooper()) {
                mainHandler.post(task);
            } else {
                task.run();
            }
        }

    }

    /**
     * Same delivery rules as notifyError, with an OperateTask carrying the result on the
     * asynchronous path.
     */
    public final void notifySuccess(final T result) {
        if (callback == null) {
            return;
        }
        final boolean sync = builder.sync;
        if (sync) {
            callback.onResult(result);
        } else {
            final OperateTask task = new OperateTask(1, this, result);
            if (Looper.myLooper() != Looper.getMainLooper()) {
                mainHandler.post(task);
            } else {
                task.run();
            }
        }
    }

    /**
     * Query the client for the authenticator to use for this operation.
     *
     * @return Client instance.
     * @throws Fido2Exception Exception error.
     */
    public final Fido2Operations getApiClient() throws Fido2Exception {
        final Builder<?, ?> build = builder;

        Logger2.logInfo(TAG, "getApiClient size=" + build.apiClients.size());
        Fido2Operations apiClient = null;
        // List order is priority, and the first available client wins; for example, with [A, B]
        // and A unavailable, B is returned. An empty list, or one with no available client, ends
        // in NO_SUPPORT.
        for (int index = 0; index < build.apiClients.size(); ++index) {
            apiClient = (Fido2Operations) build.apiClients.get(index);
            if (apiClient.isAvailable(build.context)) {
                return apiClient;
            }
        }
        final Fido2SdkStatus status = Fido2SdkStatus.NO_SUPPORT;
        throw new Fido2Exception(status.getCode(), status.getMessage("ApiClient"));
    }

    public final void start() {
        Logger2.logInfo(TAG, "start()");
        // Double-checked lazy creation, locked on Fido2Sdk.class, so only one ThreadPoolManager is
        // created.
        if (ThreadPoolManager.instance == null) {
            synchronized (Fido2Sdk.class) {
                if (ThreadPoolManager.instance == null) {
                    ThreadPoolManager.instance = new ThreadPoolManager();
                }
            }
        }
        // Reads the singleton once; its executor then runs this task's run() on a pool thread.
        final ThreadPoolManager manager = ThreadPoolManager.instance;
        Logger2.logInfo("ThreadPoolManager", "execute");
        ((ThreadPoolExecutor) manager.executor).execute(this);
    }

    /**
     * Holds the inputs that BaseTask reads; only context is set at construction, and it is held
     * weakly so a queued task does not keep an Activity alive.
     */
    public static abstract class Builder<T, C> {
        public final WeakReference<Context> context;
        public AuthRequestParser request;
        public boolean sync;
        public ArrayList apiClients;
        public Fido2Sdk.Mode mode;

        public Builder(Context ctx) {
            this.context = new WeakReference<>(ctx);
        }
    }
}
