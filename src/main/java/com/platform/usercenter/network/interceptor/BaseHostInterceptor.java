package com.platform.usercenter.network.interceptor;

import android.text.TextUtils;

import java.io.IOException;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends each request to the host that the subclass picks for it ({@link #getNewHost(Request)}),
 * on the scheme its {@link #createHttpUrlBuilder(HttpUrl)} sets. A new host may also carry a port
 * and leading path segments ("host:port/base"); these are put in front of the request's own path.
 */
public abstract class BaseHostInterceptor implements Interceptor {

    /**
     * @return a builder for the request's url, with the scheme (and host) the request goes out on
     */
    protected abstract HttpUrl.Builder createHttpUrlBuilder(HttpUrl httpUrl);

    /**
     * @return the host for this request: a bare host, host with path, or a full url; empty keeps
     * the request's host
     */
    protected abstract String getNewHost(Request request);

    /** Whether the host configuration is due to be refreshed. */
    protected abstract boolean shouldUpdateDomainConfig();

    /** A white-listed url goes out unchanged, without any host or scheme rewrite. */
    protected abstract boolean isWhiteDomain(HttpUrl url);

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl oldUrl = request.url();
        if (isWhiteDomain(oldUrl)) {
            return chain.proceed(request);
        }
        String newHost = getNewHost(request);
        HttpUrl.Builder builder = createHttpUrlBuilder(oldUrl);
        if (!TextUtils.isEmpty(newHost)) {
            HttpUrl target = HttpUrl.parse(newHost.contains("://") ? newHost : "https://" + newHost);
            if (target != null) {
                builder.host(target.host());
                if (newHost.contains("://") || hasExplicitPort(newHost)) {
                    builder.port(target.port());
                }
                List<String> baseSegments = target.pathSegments();
                if (!(baseSegments.size() == 1 && baseSegments.get(0).isEmpty())) {
                    // The base path goes before the request's own segments.
                    builder.encodedPath("/");
                    for (String segment : baseSegments) {
                        if (!segment.isEmpty()) {
                            builder.addPathSegment(segment);
                        }
                    }
                    for (String segment : oldUrl.pathSegments()) {
                        builder.addPathSegment(segment);
                    }
                }
            }
        }
        HttpUrl newUrl = builder.build();
        if (newUrl.equals(oldUrl)) {
            return chain.proceed(request);
        }
        return chain.proceed(request.newBuilder().url(newUrl).build());
    }

    private static boolean hasExplicitPort(String host) {
        int slash = host.indexOf('/');
        String authority = slash >= 0 ? host.substring(0, slash) : host;
        return authority.contains(":");
    }
}
