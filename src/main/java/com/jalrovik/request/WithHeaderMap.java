package com.jalrovik.request;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a service method whose call is built by the caller: the request takes its headers from the method's @HeaderMap parameter.
 * It carries no values, so only its presence counts.
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface WithHeaderMap {
}
