/*
 * Makes sure the host configuration for a request's scheme and host is loaded before the request
 * is sent. Requests excluded by NoIntercept, or marked with NoDynamicHost, pass straight through.
 * For all others, HostConfigManager.loadHostConfig runs under a class-wide lock. The request then
 * proceeds unchanged whatever the load returns, since the result is only logged.
 */
package com.platform.account.net.netrequest.interceptor;

import com.platform.account.net.HostConfigManager;
import com.platform.account.net.log.CloudNetRequestLog;
import com.platform.account.net.netrequest.annotation.NoDynamicHost;
import com.platform.account.net.utils.CloudInterceptorUtils;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 请求前加载host配置
 */
public class CloudHostConfigInterceptor extends BaseInterceptor {

    private static final String TAG = "CloudHostConfigInterceptor";

    /**
     * 是否需要请求配置列表
     */
    private boolean isNeedRequestHostConfig(Request request) {
        NoDynamicHost noDynamicHost = CloudInterceptorUtils.getAnnotation(request, NoDynamicHost.class);
        // Only the absence of NoDynamicHost triggers a config load.
        return noDynamicHost == null;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        /**
         * 拦截，判断当前url是否需要访问config  HEAD 访问是否需要拦截
         */
        if (!isNeedIntercept(request)) {
            CloudNetRequestLog.w(TAG, "no need intercept");
            return chain.proceed(request);
        }
        if (!isNeedRequestHostConfig(request)) {
            CloudNetRequestLog.i(TAG, Thread.currentThread() + "not intercept, no need dynamic host");
            return chain.proceed(request);
        }

        // The lock is on the class, so loads are serialized across every instance and thread;
        // concurrent requests wait here in turn.
        synchronized (CloudHostConfigInterceptor.class) {
            boolean isSuccess = HostConfigManager.loadHostConfig(getBaseUrl(request));
            CloudNetRequestLog.i(TAG, Thread.currentThread() + ", isSuccess:" + isSuccess);
        }

        return chain.proceed(request);
    }

}
