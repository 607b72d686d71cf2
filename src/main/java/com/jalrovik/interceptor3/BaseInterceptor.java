package com.jalrovik.interceptor3;

import com.platform.account.net.netrequest.annotation.NoIntercept;

import java.util.Arrays;

import okhttp3.Interceptor;
import okhttp3.Request;

/**
 * Abstract base class for interceptors used in network communication.
 * This class provides a common interface for interceptors by implementing the {@link Interceptor} interface.
 * It also provides a helper method to determine whether an interceptor should intercept a request.
 */
public abstract class BaseInterceptor implements Interceptor {

    /**
     * Returns false only when the request method carries NoIntercept and the annotation lists this
     * exact interceptor class. A NoIntercept with an empty list blocks no interceptor.
     */
    public final boolean shouldIntercept(Request request) {
        NoIntercept noIntercept = (NoIntercept) com.platform.account.net.utils.CloudInterceptorUtils.getAnnotation(request, NoIntercept.class);
        if (noIntercept == null) {
            return true;
        }
        Class[] excluded = noIntercept.value();
        if (excluded != null && excluded.length != 0) {
            return !Arrays.asList(excluded).contains(getClass());
        }
        return true;
    }
}
