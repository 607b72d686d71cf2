/*
 * Redirects a request to the scheme and host configured for its origin. Requests excluded through
 * NoIntercept, or marked NoDynamicHost, pass through unchanged. Otherwise the URL is reduced to a
 * scheme-plus-host key and the LookupTable for that key is fetched from AppContextHolder. From the
 * table one configured URL is chosen, and its host, plus either its scheme or a forced http,
 * replace those of the request. Whenever no URL, scheme or host can be obtained, the original
 * request proceeds as is.
 */
package com.jalrovik.interceptor3;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.jalrovik.cache.LookupTable;
import okhttp3.Interceptor;
import com.jalrovik.host.AppContextHolder;
import com.jalrovik.netlog.CloudNetLogger;
import com.platform.account.net.app.AppConfig;
import com.platform.account.net.netrequest.annotation.NoDynamicHost;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Replaces the scheme and host of a request with the ones configured for the current region.
 */
public final class CloudReplaceHostInterceptor extends BaseInterceptor  {
    @NonNull
    @Override
    public final Response intercept(@NonNull Interceptor.Chain chain) throws IOException {
        Request oldRequest = chain.request();
        if(!shouldIntercept(oldRequest)) {
            CloudNetLogger.logWarning("CloudReplaceHostInterceptor","no need intercept");
            return chain.proceed(oldRequest);
        }
        Response response;
        if (com.platform.account.net.utils.CloudInterceptorUtils.getAnnotation(oldRequest, NoDynamicHost.class) == null) {
            HttpUrl url = oldRequest.url();
            final HttpUrl.Builder _url = new HttpUrl.Builder();
            _url.host(url.host());
            _url.scheme(url.scheme());
            HttpUrl build = _url.build();
            // Built the same way as in CloudHostConfigInterceptor, so it finds the table that
            // interceptor loaded for this origin.
            final String fullUrl = build.toString();
            LookupTable table = AppContextHolder.getHostConfig(fullUrl);
            String host = null;
            String realUrl;
            if (table != null) {
                AppConfig appConfig = AppContextHolder.appConfig;
                // With a non-empty region the table is asked through findValue with the region and
                // "default". Without a region the "default" entry is read straight from entries.
                if (appConfig != null && !TextUtils.isEmpty(appConfig.getRegion())) {
                    String region = AppContextHolder.appConfig.getRegion();
                    realUrl = AppContextHolder.getHostConfig(fullUrl).findValue(region, "default");
                } else if (AppContextHolder.getHostConfig(fullUrl) != null) {
                    realUrl = (String) AppContextHolder.getHostConfig(fullUrl).entries.get("default");
                } else {
                    realUrl = null;
                }
            } else {
                realUrl = null;
            }
            CloudNetLogger.logWarning("CloudReplaceHostInterceptor","url = " + realUrl);
            // An empty or null configured URL means no rewrite.
            if (TextUtils.isEmpty(realUrl)) {
                response = chain.proceed(oldRequest);
            } else {
                String protocol;
                if (!TextUtils.isEmpty(realUrl)) {
                    AppConfig appConfig = AppContextHolder.appConfig;
                    // When the app config says https is off, http is forced, whatever scheme the
                    // configured URL has. If there is no app config, or https is on, the
                    // configured URL's own scheme is used.
                    if (appConfig != null && !appConfig.isHttps()) {
                        protocol = "http";
                    } else {
                        try {
                            // HttpUrl.parse returns null for a string it cannot read as an http or
                            // https URL, which leaves the protocol null and skips the rewrite.
                            HttpUrl u = HttpUrl.parse(realUrl);
                            if (u != null) {
                                protocol = u.scheme();
                            } else {
                                protocol = null;
                            }
                        } catch (Exception e) {
                            CloudNetLogger.logWarning("CloudReplaceHostInterceptor","exception = " + e.getMessage());
                            protocol = null;
                        }
                    }
                } else {
                    protocol = null;
                }
                if (!TextUtils.isEmpty(realUrl)) {
                    try {
                        HttpUrl u = HttpUrl.parse(realUrl);
                        if (u != null) {
                            host = u.host();
                        }
                    } catch (Exception e) {
                        CloudNetLogger.logWarning("CloudReplaceHostInterceptor","exception = " + e.getMessage());
                    }
                }
                // A rewrite needs both parts. For example, an https request with path /p and query
                // q=1, an app config with https off, and a configured URL on host h2 go out as
                // http on host h2 with path /p and query q=1.
                boolean needReplace = !TextUtils.isEmpty(protocol) && !TextUtils.isEmpty(host);
                if (needReplace) {
                    // Starting from the old URL keeps its path, query and fragment; only the
                    // scheme and host change.
                    HttpUrl.Builder _url0 = oldRequest.url().newBuilder();
                    _url0.scheme(protocol);
                    _url0.host(host);
                    HttpUrl url0 = _url0.build();
                    CloudNetLogger.logWarning("CloudReplaceHostInterceptor","final url = " + url0);
                    Request.Builder builder = oldRequest.newBuilder();
                    builder.url(url0);
                    response = chain.proceed(builder.build());
                } else {
                    response = chain.proceed(oldRequest);
                }
            }
        } else {
            CloudNetLogger.logInfo("CloudReplaceHostInterceptor","not intercept, no need change host");
            response = chain.proceed(oldRequest);
        }
        return response;
    }
}
