package com.jalrovik.ap;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a Retrofit API method whose error replies carry a typed error payload next to the code
 * and message (a CoreResponseAndError), so that the payload is kept for the caller. Kept at
 * runtime so that the annotations Retrofit hands to its call adapter factories include it.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ErrorResponse {
}
