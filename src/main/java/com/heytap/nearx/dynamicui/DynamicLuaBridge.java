package com.heytap.nearx.dynamicui;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a Java class whose {@link DynamicLuaMethod} methods Lua code may call; the class is
 * visible to Lua as a global under {@link #className()}.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface DynamicLuaBridge {

    /** The global name of the class in Lua. */
    String className();
}
