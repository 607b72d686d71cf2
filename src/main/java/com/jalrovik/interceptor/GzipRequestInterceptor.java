/*
 * Compresses request bodies with gzip when the server config turns it on and the body is larger
 * than the configured size threshold. Requests with no body, with a Content-Encoding header
 * already set, or with no gzip config are passed on unchanged.
 */
package com.jalrovik.interceptor;

import com.jalrovik.account.CommonHelper;
import com.jalrovik.cloudlog.CloudKitLogUtil;
import com.heytap.cloudkit.libcommon.netrequest.bean.CloudServerConfig;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Interceptor;
import okhttp3.Response;

public final class GzipRequestInterceptor implements Interceptor {

    @Override
    public Response intercept(okhttp3.Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        // An existing Content-Encoding header means the body is already encoded, so it is not
        // wrapped a second time.
        if (request.body() == null
                || request.header("Content-Encoding") != null) {
            CloudKitLogUtil.info("Interceptor.GzipRequest",
                    "not interceptor!");
            return chain.proceed(request);
        }
        CloudServerConfig.Gzip gzip = null;
        if (CommonHelper.serverConfig != null) {
            gzip = CommonHelper.serverConfig.gzip;
        }
        if (gzip == null) {
            CloudKitLogUtil.info("Interceptor.GzipRequest",
                    "not interceptor!  gzip config null");
            return chain.proceed(request);
        }
        long originalLen = request.body().contentLength();
        // Compression needs a body strictly larger than the threshold: with size 1024, a 1024-byte
        // body is sent as is and a 1025-byte one is gzipped. A body of unknown length reports -1
        // and so is not compressed unless the threshold is negative.
        if (!gzip.enable || originalLen <= gzip.size) {
            CloudKitLogUtil.info("Interceptor.GzipRequest",
                    new StringBuilder("not interceptor!  ")
                            .append(gzip.enable)
                            .append(" ,bodylength: ")
                            .append(originalLen)
                            .append(" ,serverSize:")
                            .append(gzip.size)
                            .toString());
            return chain.proceed(request);
        }
        Request.Builder newRequestBuilder = request.newBuilder();
        newRequestBuilder.header("Content-Encoding", "gzip");
        String method = request.method();
        okhttp3.RequestBody requestBody = request.body();

        // The same HTTP method is kept; only the body is swapped for the gzip wrapper and the
        // encoding header is set to match.
        newRequestBuilder.method(method, new GzipRequestBody(requestBody));
        Request newRequest = newRequestBuilder.build();
        long compressedLen = newRequest.body().contentLength();
        CloudKitLogUtil.info("Interceptor.GzipRequest",
                new StringBuilder("compressed, body size from ")
                        .append(originalLen)
                        .append(" to ").append(compressedLen).toString());
        return chain.proceed(newRequest);
    }
}
