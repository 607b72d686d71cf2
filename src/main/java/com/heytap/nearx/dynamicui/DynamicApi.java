package com.heytap.nearx.dynamicui;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks an API executor that Lua code calls by name; {@link #uiThread()} tells whether it runs on
 * the main thread or on the engine's worker pool.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface DynamicApi {

    /** Whether the executor must run on the main thread. */
    boolean uiThread() default true;
}
