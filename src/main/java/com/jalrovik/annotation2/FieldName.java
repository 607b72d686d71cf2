/*
 * Declares a field annotation kept at runtime so reflection can read it, with one optional string
 * value.
 */
package com.jalrovik.annotation2;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface FieldName {
    String value() default "";
}
