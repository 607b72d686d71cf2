package com.jalrovik.netflag;

import androidx.annotation.Keep;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a Retrofit method as a request of the sign-in / registration flow (config, check,
 * validate, send code and the like), so that request handling can tell these requests apart.
 * Kept at run time on the service method.
 */
@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
@Keep
public @interface LoginFlowRequest {
}
