package com.platform.usercenter.sdk.verifysystembasic.di.module;

import androidx.lifecycle.ViewModel;

import dagger.MapKey;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;


/**
 * Viewmodel key
 */
@MapKey
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.METHOD})
public @interface ViewModelKey {
    /**
     * Viewmodel key
     */
    Class<? extends ViewModel> value();
}
