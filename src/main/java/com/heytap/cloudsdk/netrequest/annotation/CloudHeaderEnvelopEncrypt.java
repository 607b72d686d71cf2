/*
 * Declares a method-only annotation, readable by reflection at runtime, that carries an
 * envelope-encryption version string for a request method.
 */
package com.heytap.cloudsdk.netrequest.annotation;

import androidx.annotation.Keep;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Keep
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface CloudHeaderEnvelopEncrypt {
    /**
     * encrypt version, default V4
     */
    String version() default "V4";
}
