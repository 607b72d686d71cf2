/*
 * Declares a member-less marker annotation for request methods, kept at runtime so code can detect
 * it by reflection.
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
public @interface CloudHeaderNoPreParse {
}
