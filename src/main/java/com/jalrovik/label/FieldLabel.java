package com.jalrovik.label;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 字段对应的字符串
 */
@Target(ElementType.FIELD)/*表明注解作用在字段上*/
@Retention(RetentionPolicy.RUNTIME)/*表明注解在运行时可通过反射读取*/
public @interface FieldLabel {
    /**
     * @return 标记字段对应的字符串
     */
    String value() default "";
}
