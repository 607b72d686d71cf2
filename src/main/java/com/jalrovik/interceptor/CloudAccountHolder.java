/*
 * Rewrites requests to a host that the server returns with an in-body 301 code. A request first
 * goes through unchanged. When the HTTP status is 200 and the parsed envelope carries code 301,
 * its data field is read as the new host, stored in a static field, and the request is replayed
 * once against that host. From then on, every request through this class skips the check and is
 * sent straight to the stored host.
 */
package com.jalrovik.interceptor;

import android.text.TextUtils;

import com.heytap.cloudkit.libcommon.netrequest.bean.CloudBaseResponse;
import com.jalrovik.cloudlog.CloudKitLogUtil;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

public final class CloudAccountHolder extends CloudPreParseInterceptor {
    /**
     * Shared across all instances and threads; empty or null means no host replacement is active.
     * This class only ever assigns it a non-empty host and never clears it.
     */
    public static volatile String sHost_301_ReTurned;

    @Override
    public final Response intercept(okhttp3.Interceptor.Chain interceptorChain) throws IOException {
        Request originalRequest = interceptorChain.request();
        if (!TextUtils.isEmpty(sHost_301_ReTurned)) {
            CloudKitLogUtil.info("Interceptor.Code301", "sHost_301_ReTurned not null, all request need to replace host:" + sHost_301_ReTurned);
            String newHost = sHost_301_ReTurned;
            HttpUrl.Builder httpUrlBuilder = originalRequest.url().newBuilder();
            httpUrlBuilder.host(newHost);
            HttpUrl newUrl = httpUrlBuilder.build();
            Request.Builder requestBuilder = originalRequest.newBuilder();
            requestBuilder.url(newUrl);
            return interceptorChain.proceed(requestBuilder.build());
        }

        Response preResponse = interceptorChain.proceed(originalRequest);
        if (200 != preResponse.code()) {
            return preResponse;
        }

        //301返回体解析
        CloudBaseResponse<String> response301 = preParseResponse(preResponse, new Code301ResponseType().getType());
        if (response301 == null) {
            return preResponse;
        }
        if (301 != response301.code) {
            return preResponse;
        }
        String newHost = "";
        // The response is parsed again with a string-typed envelope so that data can be read as
        // the host name. A failed parse leaves newHost empty, and the original response is
        // returned.
        response301 = preParseResponse(preResponse, new StringResponseToken().getType());
        if (response301 != null) {
            newHost = response301.data;
        }
        CloudKitLogUtil.info("Interceptor.Code301", "Server return 301 need to replace host and replay request, newhost is: " + newHost);
        if (TextUtils.isEmpty(newHost)) {
            return preResponse;
        }

        sHost_301_ReTurned = newHost;

        HttpUrl.Builder httpUrlBuilder = originalRequest.url().newBuilder();
        httpUrlBuilder.host(newHost);
        HttpUrl newUrl = httpUrlBuilder.build();
        Request.Builder requestBuilder = originalRequest.newBuilder();
        requestBuilder.url(newUrl);
        Request replayRequest = requestBuilder.build();
        Response response = interceptorChain.proceed(replayRequest);
        // The first response is closed only after the replay has been obtained. The replay is
        // returned as-is, with no further 301 check.
        preResponse.close();
        CloudKitLogUtil.info("Interceptor.Code301", "send new request after replace hosturl");
        return response;
    }
}
