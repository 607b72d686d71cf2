/*
 * Gzip-compresses outgoing request bodies by wrapping them in GzipRequestBody and marking the
 * request with Content-Encoding: gzip. Requests excluded by AcIgnoreIntercept, requests without a
 * body, and requests that already carry a Content-Encoding header pass through unchanged, so a
 * body is never compressed twice.
 */
package com.jalrovik.network2;

import com.jalrovik.log.LogUtil;
import okhttp3.RequestBody;
import okhttp3.Interceptor;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;

public final class GzipInterceptor extends AcInterceptor {
    private static final String TAG = "AcIntercept.Gzip";

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request originalRequest = chain.request();
        if (shouldIgnore(originalRequest)) {
            LogUtil.logDebug(TAG, "ignore intercept!");
            return chain.proceed(originalRequest);
        }
        if (originalRequest.body() == null
            || originalRequest.header("Content-Encoding") != null) {
            LogUtil.logDebug(TAG, "not interceptor!");
            return chain.proceed(originalRequest);
        }
        RequestBody body = originalRequest.body();
        long contentLength = body.contentLength();
        Request.Builder builder = originalRequest.newBuilder();
        // header() replaces any existing value, unlike addHeader.
        builder.header("Content-Encoding", "gzip");
        builder.method(
            originalRequest.method(),
            new GzipRequestBody(body)
        );
        Request compressedRequest = builder.build();

        // The compressed size always logs as -1 because GzipRequestBody reports an unknown length.
        LogUtil.logDebug(TAG, "compressed, body size from " + contentLength + " to " + compressedRequest.body().contentLength());
        return chain.proceed(compressedRequest);
    }
}
