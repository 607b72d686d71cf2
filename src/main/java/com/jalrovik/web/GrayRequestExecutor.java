package com.jalrovik.web;

import android.text.TextUtils;

import com.platform.account.base.utils.app.EnvInfoHelper;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Loads web resources of gray-release domains natively, so every request carries the gray
 * environment header (X-Env) when a gray environment is configured.
 */
public final class GrayRequestExecutor {

    private static final long TIMEOUT_SECONDS = 30L;

    public final OkHttpClient client;

    public GrayRequestExecutor() {
        client = new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .addInterceptor(chain -> {
                    Request request = chain.request();
                    String env = EnvInfoHelper.GRAY_CONFIG_VALUE;
                    if (!TextUtils.isEmpty(env)) {
                        request = request.newBuilder().header(EnvInfoHelper.KEY_GARY_ENV_HEADER, env).build();
                    }
                    return chain.proceed(request);
                })
                .build();
    }

    /** Copies the web view's request headers onto the native request; null names or values are skipped. */
    public static void addHeaders(Request.Builder builder, Map<String, String> headers) {
        if (builder == null || headers == null) {
            return;
        }
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            if (entry.getKey() != null && entry.getValue() != null) {
                builder.addHeader(entry.getKey(), entry.getValue());
            }
        }
    }
}
