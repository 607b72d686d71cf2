package com.jalrovik.ap;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the envelope class that the server wraps the results of a Retrofit API in (for example
 * CoreResponse or CoreResponseAndError). Put on an API interface it holds for all its methods; put
 * on a method it holds for that method. Kept at runtime so that the annotations Retrofit hands to
 * its call adapter and converter factories include it.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.METHOD})
public @interface ResponseType {

    /**
     * The envelope class of the response body.
     */
    Class<?> response();
}
