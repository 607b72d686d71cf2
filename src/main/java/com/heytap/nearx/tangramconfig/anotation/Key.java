package com.heytap.nearx.tangramconfig.anotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Binds a config service method to its own config (instead of the interface's @Config).
 * nonull asks for a non-null result.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Key {
    String configId();

    boolean nonull() default false;
}
