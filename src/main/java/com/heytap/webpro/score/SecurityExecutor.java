package com.heytap.webpro.score;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Security level of a JS API executor: the page's domain must reach at least {@link #score()}
 * before the executor may run; {@link #permissionType()} names the permission group the executor
 * belongs to (0 when it needs none).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.METHOD})
public @interface SecurityExecutor {

    int score();

    int permissionType() default 0;
}
