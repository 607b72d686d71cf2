/*
 * Hands request outcomes to their listeners by posting each one to a Handler, so callbacks run on
 * that Handler's thread. postError first passes errors that have needCheckNetStatus set to
 * NetWorkStatusError.customNetWorkError together with the request URL; other errors go out
 * unchanged. The posted runnable puts a mocked value ahead of both the real result and the error.
 */
package com.platform.usercenter.account.support.net.toolbox;

import android.os.Handler;

import java.util.concurrent.Executor;

/**
 * 结果分发器， 在主线程发结果
 *
 */
public class ResponseDelivery {

    private final Executor mResponsePoster;

    public ResponseDelivery(final Handler handler) {
        this.mResponsePoster = new Executor() {
            @Override
            public void execute(Runnable command) {
                // Each command is queued on the Handler rather than run inline.
                handler.post(command);
            }
        };
    }

    private <T> PerformError formatError(Request<T> request, PerformError performError) {
        // Check whether device NetWork disconnected
        if (performError.needCheckNetStatus) {
            return NetWorkStatusError.customNetWorkError(request.getUrl(), performError);
        }
        return performError;
    }

    public <T> void postError(Request<T> request, PerformError challenge) {
        // The error is formatted on the calling thread, before it is posted.
        mResponsePoster.execute(new ResponseDeliveryRunnable<T>(request, null, formatError(request, challenge)));
    }

    public <T> void postResponse(Request<T> request, T response) {
        mResponsePoster.execute(new ResponseDeliveryRunnable<>(request, response, null));
    }

    /**
     * A Runnable used for delivering network responses to a listener on the main thread.
     */
    @SuppressWarnings("rawtypes")
    private class ResponseDeliveryRunnable<T> implements Runnable {

        private final Request mRequest;

        private final T mResponse;

        private final PerformError mError;

        public ResponseDeliveryRunnable(Request request, T response, PerformError error) {
            this.mRequest = request;
            this.mResponse = response;
            this.mError = error;
        }

        @SuppressWarnings("unchecked")
        @Override
        public void run() {
            // A mock set on the request wins even when an error occurred, and the real outcome is
            // dropped.
            if (mRequest.mockable()) {
                mRequest.deliverResponse(mRequest.getMock());
                return;
            }
            // Deliver a result or error to the request
            if (mError != null) {
                mRequest.deliverError(mError);
            } else {
                // mResponse is null here only if postResponse was given null.
                mRequest.deliverResponse(mResponse);
            }
        }
    }
}
