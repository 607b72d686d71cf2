/*
 * OkHttp interceptor that adds an X-Env header carrying the env value to each request, rebuilding
 * the request only when env is non-empty and otherwise passing it through unchanged.
 * UCNetworkManager sets env before adding the interceptor to its chain.
 */
package com.jalrovik.net;

import okhttp3.Interceptor;
import com.jalrovik.log.Logger2;
import com.jalrovik.util.StringUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class GrayEnvInterceptor implements Interceptor {

    public String env;

    @Override // okhttp3.Interceptor
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        Logger2.logDebug("GrayEnvInterceptImpl", "" + this.env);
        boolean isEmpty = StringUtil.isEmptyString(this.env);
        Request request = chain.request();
        if (!isEmpty) {
            Request.Builder builder = request.newBuilder();
            builder.addHeader("X-Env", this.env);
            request = builder.build();
        }
        return chain.proceed(request);
    }
}
