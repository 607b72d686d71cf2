package com.heytap.cloudkit.libcommon.netrequest.annotation;

import androidx.annotation.Keep;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 接入方要求要进行域名随机化指定
 */

@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.METHOD})
@Keep
public @interface CloudRandomHost {
}
