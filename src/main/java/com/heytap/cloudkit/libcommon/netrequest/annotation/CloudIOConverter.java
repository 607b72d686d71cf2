package com.heytap.cloudkit.libcommon.netrequest.annotation;

import androidx.annotation.Keep;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标记响应体需要 IO 转换的接口
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.METHOD })
@Keep
public @interface CloudIOConverter {
}
