/*
 * Makes sure host configuration is loaded for a request's origin before the request goes on.
 * Requests excluded through NoIntercept, or marked NoDynamicHost, pass through unchanged. For
 * every other request it reduces the URL to scheme plus host and asks HostConfigManager to load
 * the config under that key. The result of the load is only logged, so a failed load never stops
 * the request.
 */
package com.jalrovik.interceptor3;

import androidx.annotation.NonNull;

import okhttp3.Interceptor;
import com.jalrovik.host.HostConfigManager;
import com.jalrovik.netlog.CloudNetLogger;
import com.platform.account.net.netrequest.annotation.NoDynamicHost;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Loads the host configuration for the request's scheme and host before the request proceeds.
 */
public final class CloudHostConfigInterceptor extends BaseInterceptor {
    @NonNull
    @Override
    public final Response intercept(@NonNull Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        if(!shouldIntercept(request)) {
            CloudNetLogger.logWarning("CloudHostConfigInterceptor","no need intercept");
            return chain.proceed(request);
        }
        if (com.platform.account.net.utils.CloudInterceptorUtils.getAnnotation(request, NoDynamicHost.class) == null) {
            // The class-wide lock serialises loads across all threads and all instances, so
            // concurrent requests wait here instead of loading at the same time.
            synchronized (CloudHostConfigInterceptor.class) {
                HttpUrl url = request.url();
                // Port, path and query are dropped, so an https URL with port 8443, path /a and
                // query b=1 reduces to https, the host and a single slash. This matches the key
                // CloudReplaceHostInterceptor looks up.
                final HttpUrl.Builder _url = new HttpUrl.Builder();
                _url.host(url.host());
                _url.scheme(url.scheme());
                HttpUrl build = _url.build();
                final String fullUrl = build.toString();
                boolean isSuccess = HostConfigManager.loadHostConfig(fullUrl);
                CloudNetLogger.logInfo("CloudHostConfigInterceptor",Thread.currentThread() + ", isSuccess:" + isSuccess);
            }
        } else {
            CloudNetLogger.logInfo("CloudHostConfigInterceptor",Thread.currentThread() + "not intercept, no need dynamic host");
        }
        return chain.proceed(request);
    }
}
