/*
 * Shared base for code interceptors. Unless the request is excluded, it reads the fourth URL path
 * segment, logs whether the request counts as private, and forwards it. Every branch passes the
 * request on unchanged. Because intercept is final, subclasses can only supply the constructor
 * arguments.
 */
package com.jalrovik.interceptor;

import java.io.IOException;
import java.util.List;

import com.jalrovik.cloud.InterceptorUtil;
import com.jalrovik.cloudlog.CloudKitLogUtil;

import okhttp3.Request;
import okhttp3.Response;

public abstract class BaseCodeInterceptor extends BaseInterceptor {

    public static final Object NULL_VALUE = null;

    public final String logTag;
    

    public BaseCodeInterceptor(int expCode, String logTag) {
        this.logTag = logTag;
    }

    @Override
    public final Response intercept(okhttp3.Interceptor.Chain interceptorChain) throws IOException {
        if (InterceptorUtil.isExcludedInterceptor(this, interceptorChain)) {
            return interceptorChain.proceed(interceptorChain.request());
        }
        Request originalRequest = interceptorChain.request();

        boolean isPrivate = false;
        List<String> pathSegments = originalRequest.url().pathSegments();
        // Paths with fewer than four segments are compared against an empty string, so they are
        // never private. The compare ignores case, so segments [a, b, c, Private] also match.
        isPrivate = "private".equalsIgnoreCase(pathSegments.size() < 4 ? "" : pathSegments.get(3));
        if (!isPrivate) {
            CloudKitLogUtil.info(logTag, "not intercept  isPrivate:" + isPrivate);
            return interceptorChain.proceed(originalRequest);
        }

        originalRequest.header("CLOUD-KIT-TOKEN");
        CloudKitLogUtil.info(logTag, "not intercept config active:false, maxCount:0");
        return interceptorChain.proceed(originalRequest);
    }
}
