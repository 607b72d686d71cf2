/*
 * Rewrites a request's scheme and host from the loaded host configuration. The request's base URL
 * is the key for AppContext.getHostConfig. The app region selects a host URL, or the default host
 * when no region is set. That URL's scheme and host replace the request's own. If any step yields
 * nothing, the original request is sent unchanged.
 */
package com.platform.account.net.netrequest.interceptor;

import android.text.TextUtils;

import com.platform.account.net.AppContext;
import com.platform.account.net.log.CloudNetRequestLog;
import com.platform.account.net.netrequest.annotation.NoDynamicHost;
import com.platform.account.net.utils.CloudInterceptorUtils;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 换掉host，通过config配置文件，获取对应区域下的配置
 */
public class CloudReplaceHostInterceptor extends BaseInterceptor {

    private static final String TAG = "CloudReplaceHostInterceptor";

    private static final String SCHEMA_HTTP = "http";

    /**
     * Returns null when no config exists for this base URL.
     */
    private String getDefaultUrl(String baseUrl) {
        if (AppContext.getHostConfig(baseUrl) == null) {
            return null;
        }
        return AppContext.getHostConfig(baseUrl).getDefaultHost();
    }

    /**
     * The default host is used only when app config or its region is missing or empty. A non-empty
     * region, for example "EU", goes to getHostByRegion("EU").
     */
    private String getUrlByRegion(String baseUrl, Request request) {
        if (request == null) {
            return null;
        }

        if (AppContext.getHostConfig(baseUrl) == null) {
            return null;
        }

        if (AppContext.getAppConfig() == null || TextUtils.isEmpty(AppContext.getAppConfig().getRegion())) {
            return getDefaultUrl(baseUrl);
        }
        String region = AppContext.getAppConfig().getRegion();
        return AppContext.getHostConfig(baseUrl).getHostByRegion(region);
    }

    /**
     * 是否需要换掉host
     */
    private boolean isNeedReplaceHost(Request request) {
        NoDynamicHost noDynamicHost = CloudInterceptorUtils.getAnnotation(request, NoDynamicHost.class);
        return noDynamicHost == null;
    }

    /**
     * When app config exists and isHttps() is false, "http" is forced whatever the configured URL
     * says. Otherwise the configured URL's own scheme is used. A URL that cannot be parsed, such
     * as one without a scheme, yields null.
     */
    private String parseSchemaByUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            if (AppContext.getAppConfig() != null && !AppContext.getAppConfig().isHttps()) {
                return SCHEMA_HTTP;
            }
            try {
                HttpUrl httpUrl = HttpUrl.parse(url);
                if (httpUrl != null) {
                    return httpUrl.scheme();
                }
            } catch (Exception e) {
                CloudNetRequestLog.w(TAG, "exception = " + e.getMessage());
            }
        }
        return null;
    }

    /**
     * Returns null for an empty or unparseable URL, which makes intercept leave the request
     * unchanged.
     */
    private String parseHostByUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            try {
                HttpUrl httpUrl = HttpUrl.parse(url);
                if (httpUrl != null) {
                    return httpUrl.host();
                }
            } catch (Exception e) {
                CloudNetRequestLog.w(TAG, "exception = " + e.getMessage());
            }
        }
        return null;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (!isNeedIntercept(request)) {
            CloudNetRequestLog.w(TAG, "no need intercept");
            return chain.proceed(request);
        }
        if (!isNeedReplaceHost(request)) {
            CloudNetRequestLog.i(TAG, "not intercept, no need change host");
            return chain.proceed(request);
        }

        // The base URL, without port or path, is the lookup key for the host config.
        String baseUrl = getBaseUrl(request);
        String url = getUrlByRegion(baseUrl, request);
        CloudNetRequestLog.w(TAG, "url = " + url);
        // No configured host for this base URL or region means the request goes out as it is.
        if (TextUtils.isEmpty(url)) {
            return chain.proceed(request);
        }

        String schemaProtocol = parseSchemaByUrl(url);
        String realHost = parseHostByUrl(url);

        // Both parts are needed; replacing only one could pair a scheme with the wrong host.
        if (TextUtils.isEmpty(schemaProtocol) || TextUtils.isEmpty(realHost)) {
            return chain.proceed(request);
        }
        HttpUrl newUrl = request.url().newBuilder()
                .scheme(schemaProtocol)
                .host(realHost).build();
        CloudNetRequestLog.w(TAG, "final url = " + newUrl.toString());
        Request newRequest = request.newBuilder().url(newUrl).build();
        return chain.proceed(newRequest);
    }
}
