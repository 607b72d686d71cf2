package com.jalrovik.netbase;

import android.os.Handler;

import com.platform.usercenter.old.net.toolbox.NetRequest;
import com.platform.usercenter.old.net.toolbox.PerformError;

import java.util.concurrent.Executor;

/**
 * Delivers request results and errors on the thread of the given handler (the main thread for
 * the shared client), so listeners never run on the network thread.
 */
public final class CallbackDispatcher {
    /** Runs delivery tasks on the handler's thread. */
    public final Executor executor;

    public CallbackDispatcher(final Handler handler) {
        this.executor = handler::post;
    }

    /** Delivers the error to the request's error path on the handler's thread. */
    public void postError(NetRequest<?> request, PerformError error) {
        executor.execute(new ErrorRunnable(request, error));
    }

    /**
     * Hands a parsed result to the request's listener, then runs the optional follow-up.
     */
    public static final class ResultRunnable<T> implements Runnable {
        private final NetRequest<T> request;
        private final T result;
        private final Runnable followUp;

        public ResultRunnable(NetRequest<T> request, T result, Runnable followUp) {
            this.request = request;
            this.result = result;
            this.followUp = followUp;
        }

        @Override
        public void run() {
            request.deliverResponse(result);
            if (followUp != null) {
                followUp.run();
            }
        }
    }

    private static final class ErrorRunnable implements Runnable {
        private final NetRequest<?> request;
        private final PerformError error;

        ErrorRunnable(NetRequest<?> request, PerformError error) {
            this.request = request;
            this.error = error;
        }

        @Override
        public void run() {
            request.deliverError(error);
        }
    }
}
