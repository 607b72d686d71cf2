/*
 * Base class for the network interceptors; GzipInterceptor and RsaKeyInterceptor call shouldIgnore
 * first and pass the request straight on when it returns true.
 */
package com.jalrovik.network2;

import com.google.gson.Gson;
import com.oplus.account.netrequest.annotation.AcIgnoreIntercept;
import com.jalrovik.reflect.AnnotationUtils;

import java.util.Arrays;

import okhttp3.Request;

/**
 * 自定义拦截器抽象类
 * 实现OkHttp的拦截器接口，用于统一处理网络请求的拦截逻辑
 */
public abstract class AcInterceptor implements okhttp3.Interceptor {

    public AcInterceptor() {
        // 创建 Gson 实例，但不保留引用
        new Gson();
    }

    /**
     * 判断是否应该忽略当前拦截器
     *
     * @param request HTTP请求对象
     * @return 如果应该忽略返回true，否则返回false
     */
    public final boolean shouldIgnore(Request request) {
        AcIgnoreIntercept annotation = AnnotationUtils.findMethodAnnotation(request, AcIgnoreIntercept.class);
        if (annotation != null) {
            Class[] ignoredClazzes = annotation.value();
            // Class equality is exact, so only the interceptor's own runtime class matches, not a
            // superclass; a null or empty list ignores nothing.
            return ignoredClazzes != null && ignoredClazzes.length != 0 && Arrays.asList(ignoredClazzes).contains(this.getClass());
        }
        return false;
    }


}
