package com.jalrovik.webext;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 注解用于将某个类与特定的Activity进行绑定。
 * 
 * 该注解可以标注在类、接口或枚举类型上，并且是可以被继承的。
 * 
 * @see java.lang.annotation.Documented
 * @see java.lang.annotation.Inherited
 * @see java.lang.annotation.Retention
 * @see java.lang.annotation.Target
 */
@Documented
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface BindActivity {
    /**
     * 绑定到哪个Activity类。
     * 
     * @return 绑定的具体 Activity class；默认为 Void.class
     */
    Class activity() default Void.class;
}
