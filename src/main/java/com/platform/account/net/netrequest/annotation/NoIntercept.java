package com.platform.account.net.netrequest.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import okhttp3.Interceptor;

/**
 * 【描述】 标注在请求方法上：列出的拦截器不处理该请求（空数组表示不排除任何拦截器）
 **/
@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface NoIntercept {

    /**
     * 不需要拦截该请求的拦截器类
     */
    Class<? extends Interceptor>[] value() default {};
}
