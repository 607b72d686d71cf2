/*
 * Declares a runtime-retained method marker whose flag defaults to true, unlike the flags of the
 * sibling annotations, so a bare @CloudNotInit reads as true.
 */
package com.heytap.cloudkit.libcommon.netrequest.annotation;

import androidx.annotation.Keep;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 接口云未初始化白名单
 */

@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.METHOD})
@Keep
public @interface CloudNotInit {
    boolean value() default true;
}
