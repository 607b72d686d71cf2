package com.oplus.account.netrequest.annotation;

import androidx.annotation.Keep;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import okhttp3.Interceptor;

/**
 * 忽略拦截器
 */
@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
@Keep
public @interface AcIgnoreIntercept {

    /**
     * 获取忽略的拦截器
     *
     * @return 需要忽略的拦截器
     */
    Class<? extends Interceptor>[] value() default {};

}
