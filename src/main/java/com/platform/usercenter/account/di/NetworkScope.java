/*
 * Documented marker annotation kept at runtime, placed on the network component and providers.
 */
package com.platform.usercenter.account.di;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface NetworkScope {

}
