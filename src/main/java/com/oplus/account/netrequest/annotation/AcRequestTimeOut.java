package com.oplus.account.netrequest.annotation;

import androidx.annotation.Keep;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 网络连接设置注解
 */
@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
@Keep
public @interface AcRequestTimeOut {

    /**
     * 网络连接超时
     *
     * @return 超时时间
     */
    int connectTimeOut() default 10 * 1000;

    /**
     * 网络读取超时
     *
     * @return 超时时间
     */
    int readTimeOut() default 10 * 1000;

    /**
     * 网络写入超时
     *
     * @return 超时时间
     */
    int writeTimeOut() default 10 * 1000;

}
