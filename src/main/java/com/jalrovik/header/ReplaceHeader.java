package com.jalrovik.header;

import androidx.annotation.Keep;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 替换请求头：把 formHeaderKey 中的值作为 toReplacedHeaderKey 发送（按下标一一对应）
 */
@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
@Keep
public @interface ReplaceHeader {

    /**
     * 来源请求头
     *
     * @return 携带新值的请求头名
     */
    String[] formHeaderKey() default {};

    /**
     * 被替换的请求头
     *
     * @return 需要被替换的请求头名，与 formHeaderKey 下标对应
     */
    String[] toReplacedHeaderKey() default {};
}
