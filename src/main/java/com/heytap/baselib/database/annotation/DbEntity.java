/*
 * Runtime-retained class annotation giving an entity's table name (empty by default), the schema
 * version that added it (default 1) and its indices.
 */
package com.heytap.baselib.database.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface DbEntity {
    int addedVersion() default 1;

    Index[] indices() default {};

    String tableName() default "";
}
