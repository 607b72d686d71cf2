package com.jalrovik.sign;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a request field that is sent but left out of the request's sign source (the sign field
 * itself, device context objects, constants). Read by reflection when the sign source is built,
 * so it is kept at runtime.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface SignExclude {
}
