package com.jalrovik.netannotation;

import androidx.annotation.Keep;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a request method that needs the access token: CommonHeaderInterceptor sends it in the
 * X-Token header, and TokenConvertInterceptor2 handles the token of such requests. Read at run
 * time from the Retrofit method.
 */
@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
@Keep
public @interface RetryOnFailure {
}
