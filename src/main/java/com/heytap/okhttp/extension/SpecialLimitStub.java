/*
 * Interceptor that keeps a required OkHttpClient reference.
 */
package com.heytap.okhttp.extension;


import java.io.IOException;


import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import kotlin.jvm.internal.Intrinsics;

public final class SpecialLimitStub implements Interceptor {
    private final OkHttpClient client;

    public SpecialLimitStub(OkHttpClient okHttpClient) {
        // A null client fails here with an exception naming "client".
        Intrinsics.checkNotNullParameter(okHttpClient, "client");
        this.client = okHttpClient;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        throw new UnsupportedOperationException("library-internal kind");
    }
}
