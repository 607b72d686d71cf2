/*
 * Lets an interceptor read a runtime annotation on the Retrofit service method behind a request.
 * It uses the Invocation tag that Retrofit attaches to the requests it builds. Every missing piece
 * gives null instead of throwing.
 */
package com.platform.account.net.utils;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

import okhttp3.Request;
import retrofit2.Invocation;

/**
 * 【描述】 拦截器工具：读取发起请求的 Retrofit 接口方法上的注解
 **/
public final class CloudInterceptorUtils {

    private CloudInterceptorUtils() {
    }

    /**
     * 取请求对应接口方法上的指定注解；请求不是由 Retrofit 发起（无 Invocation 标签）或方法上没有该注解时返回 null
     */
    public static <T extends Annotation> T getAnnotation(Request request, Class<T> annotationClass) {
        if (request == null || annotationClass == null) {
            return null;
        }
        // Requests built directly with OkHttp, rather than through a Retrofit service, carry no
        // such tag.
        Invocation invocation = request.tag(Invocation.class);
        if (invocation == null) {
            return null;
        }
        Method method = invocation.method();
        if (method == null) {
            return null;
        }
        return method.getAnnotation(annotationClass);
    }
}
