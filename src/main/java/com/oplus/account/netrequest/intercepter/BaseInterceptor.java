/*
 * Base for OkHttp interceptors that lets a request opt out of named interceptors through the
 * AcIgnoreIntercept annotation on its method, looked up by CloudInterceptorUtils.
 */
package com.oplus.account.netrequest.intercepter;

import com.oplus.account.netrequest.annotation.AcIgnoreIntercept;
import com.platform.account.net.utils.CloudInterceptorUtils;

import java.util.Arrays;

import okhttp3.Interceptor;
import okhttp3.Request;

/**
 * 账号网络库拦截器基类：请求方法上的 {@link AcIgnoreIntercept} 列出本拦截器时，本拦截器不处理该请求
 */
public abstract class BaseInterceptor implements Interceptor {

    /**
     * 是否忽略当前拦截器：仅当方法带有 AcIgnoreIntercept 且其列表包含本拦截器的类（精确匹配）时为 true
     */
    protected boolean isIgnoreIntercept(Request request) {
        AcIgnoreIntercept annotation = CloudInterceptorUtils.getAnnotation(request, AcIgnoreIntercept.class);
        if (annotation == null) {
            return false;
        }
        Class<? extends Interceptor>[] ignored = annotation.value();
        // Compares exact runtime classes, so listing a parent interceptor class does not skip its
        // subclasses.
        return ignored != null && ignored.length != 0 && Arrays.asList(ignored).contains(getClass());
    }
}
