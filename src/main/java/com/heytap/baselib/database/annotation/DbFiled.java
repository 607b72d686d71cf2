package com.heytap.baselib.database.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field of a {@link DbEntity} class as a table column. The column takes the field's name
 * unless {@link #dbColumnName()} is given.
 */
@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface DbFiled {
    /** The column name; empty means the field name. */
    String dbColumnName() default "";

    /** A unique column is also created NOT NULL; one added by an upgrade is kept unique by an index. */
    boolean isUnique() default false;

    /** The column's SQL default value; empty means none. */
    String defaultValue() default "";

    /** Schema version in which this column first appears. */
    int addedVersion() default 1;
}
