/*
 * Declares a runtime-retained method annotation that lists interceptor classes. The array has no
 * default, so every use must supply one, even if it is empty.
 */
package com.heytap.cloudkit.libcommon.netrequest.annotation;

import androidx.annotation.Keep;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 该请求忽略部分拦截器
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.METHOD })
@Keep
public @interface CloudExcludeInterceptors {
    Class<?>[] interceptors();
}
