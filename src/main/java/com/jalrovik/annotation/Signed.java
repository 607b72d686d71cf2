package com.jalrovik.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks the field that receives the request signature. The signature is computed from the other
 * fields, so the field carrying this mark is skipped when the sign parameters are collected
 * (see {@code SignParamsExtractor#collectFields}). Kept at runtime for that reflection.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Signed {
}
