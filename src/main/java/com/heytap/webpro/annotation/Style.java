package com.heytap.webpro.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Declares the style name of a web fragment and the activity that hosts it. An activity of
 * {@code Void.class} means none was set and the default host activity is used.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Style {

    String name() default "";

    Class<?> activity() default Void.class;
}
