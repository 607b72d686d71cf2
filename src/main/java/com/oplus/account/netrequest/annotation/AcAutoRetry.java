/*
 * A method annotation kept at runtime for reflection, giving up to 3 attempts by default with an
 * interval of 5 * 1000 = 5000 between them.
 */
package com.oplus.account.netrequest.annotation;

import androidx.annotation.Keep;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
@Keep
public @interface AcAutoRetry {

    /**
     * 获取最大尝试次数
     *
     * @return 最大尝试次数
     */
    int maxRetryCount() default 3;

    /**
     * 获取间隔时间
     *
     * @return 间隔时间
     */
    long retryInterval() default 5 * 1000;

}
