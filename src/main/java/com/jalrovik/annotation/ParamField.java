package com.jalrovik.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field of a signed request that is left out of the sign source: the sign field itself,
 * flags that only steer the client, and constants. Read by reflection when the parameter string
 * is built, so it is kept at runtime.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ParamField {
}
