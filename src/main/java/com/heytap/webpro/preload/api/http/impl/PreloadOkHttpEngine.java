/*
 * Runs preload HTTP requests synchronously through OkHttp. It first parses the URL, then copies
 * the headers, attaches a body only for POST requests that carry content, and executes the request
 * on the calling thread. The OkHttp response is wrapped in PreloadOkHttpHttpResponse. The
 * no-argument constructor builds a client with a 5-second connect timeout and 30-second read and
 * write timeouts, while the other constructor accepts a caller's client.
 */
package com.heytap.webpro.preload.api.http.impl;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import okhttp3.MediaType;
import com.heytap.webpro.preload.api.http.IHttpEngine;
import com.heytap.webpro.preload.api.http.IHttpRequest;
import com.heytap.webpro.preload.api.http.IHttpResponse;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * <p>预加载时使用的 OkHttpEngine
 */
public class PreloadOkHttpEngine implements IHttpEngine {

    @NonNull private final OkHttpClient mOkHttpClient;

    private static final int CONNECT_TIME = 5;
    private static final int READ_TIME = 30;
    private static final int WRITE_TIME = 30;

    public PreloadOkHttpEngine() {
        this(new OkHttpClient.Builder().connectTimeout(CONNECT_TIME, TimeUnit.SECONDS)
                .readTimeout(READ_TIME, TimeUnit.SECONDS)
                .writeTimeout(WRITE_TIME, TimeUnit.SECONDS).build());
    }

    public PreloadOkHttpEngine(@NonNull OkHttpClient okHttpClient) {
        this.mOkHttpClient = okHttpClient;
    }

    @WorkerThread
    @NonNull
    @Override
    public IHttpResponse execute(IHttpRequest request) throws IOException {
        HttpUrl url;
        try {
            // HttpUrl.get throws IllegalArgumentException for a malformed or non-HTTP URL; it is
            // rethrown as IOException so callers handle one exception type.
            url = HttpUrl.get(request.getUrl());
        } catch (IllegalArgumentException e) {
            throw new IOException("url is illegal!", e);
        }

        Request.Builder builder = new Request.Builder().url(url).headers(Headers.of(request.getHeaders()));
        // Any other method, or a POST without content, leaves the builder at its default GET.
        if ("POST".equalsIgnoreCase(request.getMethod()) && request.getContent() != null) {
            builder.post(RequestBody.create(MediaType.parse(request.getContentType()),
                    request.getContent()));
        }
        okhttp3.Request req = builder.build();
        // execute() blocks until the response headers arrive, which is why this must run off the
        // main thread; the returned wrapper must be closed to release the connection.
        okhttp3.Response rsp = mOkHttpClient.newCall(req).execute();
        return new PreloadOkHttpHttpResponse(rsp);
    }
}
