package com.heytap.webpro.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a JS API executor class (or an executor method) with the method name the page calls and
 * the product namespace it belongs to; the full name the page uses is "product.method".
 * {@link #uiThread()} tells whether the executor must run on the main thread.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.METHOD})
public @interface JsApi {

    String method();

    String product() default "";

    boolean uiThread() default true;
}
