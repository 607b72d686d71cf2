/*
 * Declares a runtime-retained method marker whose flag defaults to false, so a bare
 * @CloudForceAllow reads as false unless value = true is written.
 */
package com.heytap.cloudkit.libcommon.netrequest.annotation;

import androidx.annotation.Keep;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 强制允许
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.METHOD })
@Keep
public @interface CloudForceAllow {
    boolean value() default false;
}
