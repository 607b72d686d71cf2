/*
 * Declares a runtime-retained method annotation with one boolean flag that is false by default, so
 * reflection can read it on request methods.
 */
package com.heytap.cloudkit.libcommon.netrequest.annotation;

import androidx.annotation.Keep;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * token校验(适用于个人数据)
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.METHOD })
@Keep
public @interface CloudCheckToken {
    boolean value() default false;
}
