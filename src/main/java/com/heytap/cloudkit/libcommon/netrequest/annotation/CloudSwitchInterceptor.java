package com.heytap.cloudkit.libcommon.netrequest.annotation;

import androidx.annotation.Keep;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 请求重试和io切换拦截器
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.METHOD })
@Keep
public @interface CloudSwitchInterceptor {
}
