package com.heytap.nearx.tangramconfig.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The argument of this parameter is the country code matched against the entity field
 * fieldName; an empty argument means the device's own country code.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface CountryCode {
    String fieldName();
}
