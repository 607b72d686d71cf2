/*
 * Marker annotation retained at runtime; it declares no elements.
 */
package com.platform.usercenter.account.di;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Local {}
