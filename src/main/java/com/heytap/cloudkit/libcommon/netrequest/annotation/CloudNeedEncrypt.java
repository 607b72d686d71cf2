/*
 * Declares a runtime-retained method annotation that marks a request for encryption and carries a
 * version string, which is "v1" unless the use names another.
 */
package com.heytap.cloudkit.libcommon.netrequest.annotation;

import androidx.annotation.Keep;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 需要encryptInterceptor 对请求加密
 */

@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.METHOD})
@Keep
public @interface CloudNeedEncrypt {
    String version() default "v1";
}
