package com.platform.usercenter.account.support.dbwrapper.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Table-level UNIQUE constraint of an entity table: the listed columns (comma separated) are unique
 * together, and a conflicting write is resolved by {@link #clause()}.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface uniqueConstraints {

    ConflictClause clause();

    String columnNames();
}
