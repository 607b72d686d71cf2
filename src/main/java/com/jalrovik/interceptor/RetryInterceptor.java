/*
 * Retries a request that carries a CloudRetry annotation found by InterceptorUtil, but only after
 * the call throws; a response of any status, successful or not, is returned as it is. A failure
 * qualifies for retry when the annotation's retry types include "1" and CloudNetworkException
 * classifies it as a network exception; otherwise it is rethrown. A qualifying failure leads to up
 * to maxRetryCount further attempts, each preceded by a sleep of retryInterval milliseconds,
 * stopping early once NetworkStateMonitor reports state 0.
 */
package com.jalrovik.interceptor;

import com.jalrovik.cloud.InterceptorUtil;
import com.jalrovik.cloudlog.CloudKitLogUtil;
import com.jalrovik.cloud.NetworkStateMonitor;
import okhttp3.Interceptor;
import com.heytap.cloudkit.libcommon.netrequest.CloudNetworkException;
import com.heytap.cloudkit.libcommon.netrequest.annotation.CloudRetry;

import java.io.IOException;
import java.io.InterruptedIOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class RetryInterceptor implements Interceptor {

    private static final String TAG = "Interceptor.HttpRetry";

    private static final String NETWORK_EXCEPTION = "1";

    @Override
    @SuppressWarnings("PMD")
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        CloudRetry cloudRetry = InterceptorUtil.findAnnotation(request, CloudRetry.class);
        if (cloudRetry == null) {
            return chain.proceed(request);
        }

        Response response = null;
        boolean needRetry = false;
        try {
            // first try
            response = chain.proceed(request);
            if (response.isSuccessful()) {
                return response;
            }
        } catch (Exception e) {
            // first try failed
            for (String retryType : cloudRetry.retryTypes()) {
                // Only the first "1" entry matters, since the loop breaks there; with no such
                // entry needRetry stays false and the exception is rethrown.
                if (retryType.equals(NETWORK_EXCEPTION)) {
                    needRetry = CloudNetworkException.isNetworkException(e);
                    break;
                }
            }
            if (!needRetry) {
                throw e;
            }
        }

        // Reached without an exception only when the first response was unsuccessful.
        if (!needRetry) {
            return response;
        }

        if (null != response) {
            response.close();
        }

        boolean doCycle = true;
        Response retryResponse = null;
        Exception selfException = null;
        // With maxRetryCount 3 and retryInterval 1000, a request that keeps failing with network
        // exceptions is sent at most four times, with a one-second wait before each of the three
        // retries.
        for (int retryNum = 1; doCycle && retryNum <= cloudRetry.maxRetryCount(); retryNum++) {
            try {
                // 在第一次重试失败以后，判断下当前的网络状态，如果这个时候是断网的，就不再触发后续的重试了
                if (retryNum > 1 && NetworkStateMonitor.getInstance().networkState == 0) {
                    doCycle = false;
                    CloudKitLogUtil.error(TAG, "NetWork is DisConnected no need to retry");
                    break;
                }

                String retryFlag = "mRetryInterval:" + cloudRetry.retryInterval()
                        + " retryNum:" + retryNum;
                CloudKitLogUtil.info(TAG, "intercept wait for try " + retryFlag);
                Thread.sleep(cloudRetry.retryInterval());
                CloudKitLogUtil.info(TAG, "intercept try " + retryFlag);
                if (null != retryResponse) {
                    retryResponse.close();
                }
                // Any response, whatever its status, ends the loop and clears the exception left
                // by earlier attempts.
                retryResponse = chain.proceed(request);
                selfException = null;
                doCycle = false;
            } catch (InterruptedException e) {
                // retry is interrupted
                CloudKitLogUtil.error(TAG, "intercept retry interruptedException retryNum:"
                        + retryNum + " " + e.getMessage());
                // The interrupt flag is restored, and the interruption is rethrown as an
                // IOException subtype, which the signature of intercept allows.
                Thread.currentThread().interrupt();
                throw new InterruptedIOException(e.getMessage());
            } catch (Exception e) {
                selfException = e;
                CloudKitLogUtil.error(TAG, "intercept retry exception retryNum:"
                        + retryNum + " " + selfException.getMessage());
                for (String retryType : cloudRetry.retryTypes()) {
                    if (retryType.equals(NETWORK_EXCEPTION)) {
                        needRetry = CloudNetworkException.isNetworkException(selfException);
                        break;
                    }
                }
                if (!needRetry) {
                    throw e;
                }
            }
        }

        // When the retries end on an exception, that exception is thrown if it is an IOException;
        // otherwise retryResponse is returned, which is null if no retry produced a response.
        if (selfException instanceof IOException) {
            throw (IOException) selfException;
        }
        return retryResponse;
    }
}
