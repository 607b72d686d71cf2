/*
 * Base for the OkHttp interceptors: subclasses call getBaseUrl to reduce a request URL to scheme
 * plus host, and isNeedIntercept to skip their work when the request carries a NoIntercept
 * annotation that lists their own class.
 */
package com.platform.account.net.netrequest.interceptor;

import com.platform.account.net.netrequest.annotation.NoIntercept;
import com.platform.account.net.utils.CloudInterceptorUtils;

import java.io.IOException;
import java.util.Arrays;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 【描述】 所有拦截器集合的基础
 **/
public abstract class BaseInterceptor implements Interceptor {

    /**
     * 得到请求的基础地址（scheme + host）
     */
    protected String getBaseUrl(Request request) {
        HttpUrl url = request.url();
        return new HttpUrl.Builder().host(url.host()).scheme(url.scheme()).build().toString();
    }

    /**
     * noIntercept方式连接的类是否需要拦截
     */
    protected boolean isNeedIntercept(Request request) {
        // 1.判断是否存在过滤器
        NoIntercept noIntercept = CloudInterceptorUtils.getAnnotation(request, NoIntercept.class);
        // No annotation means the request is handled normally.
        if (noIntercept == null) {
            return true;
        }
        // 2.不配置过滤器（空数组），默认所有过滤器类都需要过滤，需要拦截
        Class<?>[] classes = noIntercept.value();
        // An empty list has no effect. Otherwise matching uses getClass(), so only the exact
        // subclass named is skipped, not its subclasses.
        if (classes == null || classes.length == 0) {
            return true;
        }
        // 3.配置了过滤器类，当前类在过滤器范围内，就不拦截
        return !Arrays.asList(classes).contains(getClass());
    }

    @Override
    public abstract Response intercept(Chain chain) throws IOException;

}
