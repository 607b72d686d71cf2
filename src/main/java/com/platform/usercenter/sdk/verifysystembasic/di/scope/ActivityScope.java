package com.platform.usercenter.sdk.verifysystembasic.di.scope;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;


/**
 * @Description: Activity 域
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface ActivityScope {
}
