package com.heytap.cloudkit.libcommon.netrequest.annotation;

import androidx.annotation.Keep;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 重试拦截器
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.TYPE, ElementType.METHOD })
@Keep
public @interface CloudRetry {
    /**
     * 重试次数
     */
    int maxRetryCount() default 1;

    /**
     * @see com.heytap.cloudkit.libcommon.netrequest.annotation.CloudRetryType
     */
    String[] retryTypes();

    /**
     * 重试间隔时间: ms
     */
    long retryInterval() default 3 * 1000L;
}
