package com.heytap.nearx.tangramconfig.anotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Binds a cloud-config service interface to its config entry: configCode names the entry
 * (e.g. "C1002"), type is the entry kind (1 = key/value data rows, 2 = file, 3 = plugin).
 * Kept at runtime, since the service proxy reads it by reflection.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Config {
    String configCode();

    int type() default 1;
}
