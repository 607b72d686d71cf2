package com.jalrovik.netflag;

import androidx.annotation.Keep;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a Retrofit method that is one step of the sign-in chain itself (the account check and
 * the validation), as opposed to the other requests of the flow marked {@link LoginFlowRequest}.
 * Kept at run time on the service method.
 */
@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
@Keep
public @interface ChainStepRequest {
}
