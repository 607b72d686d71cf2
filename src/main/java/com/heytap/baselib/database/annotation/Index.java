/*
 * Index specification with an optional name and its column list; the empty target allows it only
 * as an annotation member value.
 */
package com.heytap.baselib.database.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({})
public @interface Index {
    String name() default "";

    String[] value();
}
