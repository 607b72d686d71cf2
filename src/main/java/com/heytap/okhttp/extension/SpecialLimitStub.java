/*
 * Interceptor that, when the client's o() is true, sends request and response body transfers
 * through speed-limited wrappers built from the client's SpeedDetector and SpeedManager. Otherwise
 * it passes the request down the chain unchanged. The request body is wrapped before proceeding
 * and the response body after, each only when present, so a request or response without a body
 * passes through as it is.
 */
package com.heytap.okhttp.extension;

import com.heytap.okhttp.extension.speed.SpeedDetector;
import com.heytap.okhttp.extension.speed.SpeedLimitRequestBody;
import com.heytap.okhttp.extension.speed.SpeedLimitResponseBody;
import com.heytap.okhttp.extension.speed.SpeedManager;

import java.io.IOException;


import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import kotlin.jvm.internal.Intrinsics;

public final class SpecialLimitStub implements Interceptor {
    private final OkHttpClient client;

    public SpecialLimitStub(OkHttpClient okHttpClient) {
        Intrinsics.checkNotNullParameter(okHttpClient, "client");
        this.client = okHttpClient;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Intrinsics.checkNotNullParameter(chain, "chain");
        if (!this.client.o()) {
            Response response = chain.proceed(chain.request());
            Intrinsics.checkNotNullExpressionValue(response, "chain.proceed(chain.request())");
            return response;
        }
        // Wrap request and response bodies so their transfer goes through the speed limiter
        Request request = chain.request();
        RequestBody body = request.body();
        if (body != null) {
            SpeedDetector speedDetector = this.client.r().getSpeedDetector();
            SpeedManager speedManager = this.client.r().getSpeedManager$okhttp3_extension_release();
            // Rebuilding with the request's own method keeps the verb and replaces only the body
            // with the limited wrapper.
            request = request.newBuilder().method(request.method(), new SpeedLimitRequestBody(body, speedDetector, speedManager)).build();
        }
        // The rewritten request is the one sent down the chain, so later interceptors and the
        // network read the wrapped body.
        Response response = chain.proceed(request);
        ResponseBody responseBody = response.body();
        if (responseBody != null) {
            SpeedDetector speedDetector = this.client.r().getSpeedDetector();
            SpeedManager speedManager = this.client.r().getSpeedManager$okhttp3_extension_release();
            // Only the body is swapped on a copy of the response; the caller receives the wrapped
            // body in place of the original.
            response = response.newBuilder().body(new SpeedLimitResponseBody(responseBody, speedDetector, speedManager)).build();
        }
        Intrinsics.checkNotNullExpressionValue(response, "chain.proceed(request).l…  } ?: response\n        }");
        return response;
    }
}
