package com.heytap.cloudsdk.netrequest.annotation;

import androidx.annotation.Keep;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Read at runtime on a method or service type; leaving moduleName unset gives an empty string.
 */
@Keep
@Target({ElementType.METHOD, ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface CloudHeaderDynamicHost {
    /**
     * tag the annotation with label for module name will be related
     */
    String moduleName() default "";
}
