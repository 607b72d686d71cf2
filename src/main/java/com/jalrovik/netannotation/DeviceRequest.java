package com.jalrovik.netannotation;

import androidx.annotation.Keep;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a request method of the trusted-device pages (the online device code and the online
 * device list), so that the request can be told apart from the other account security calls.
 * Read at run time from the Retrofit method.
 */
@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
@Keep
public @interface DeviceRequest {
}
