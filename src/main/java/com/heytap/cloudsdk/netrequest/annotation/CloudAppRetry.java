package com.heytap.cloudsdk.netrequest.annotation;

import androidx.annotation.Keep;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Read at runtime on a method or a whole service type; each retry type should be a
 * CloudAppRetryType value.
 */
@Keep
@Target({ElementType.METHOD, ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface CloudAppRetry {
    /**
     * retry pattern type
     * {@link CloudAppRetryType}
     */
    String[] retryTypes();

    /**
     * interval between two retries
     */
    long retryInterval() default 3000L;

    /**
     * max retry counts
     */
    int maxRetryCount() default 1;
}
