package com.jalrovik.diff;

import com.platform.usercenter.ui.clearnp.ClearNPAccountFragment;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

/**
 * The screens that inject themselves through {@link DiffInjectManager}.
 */
@Module
public abstract class DiffUiModule {

    @ContributesAndroidInjector
    abstract ClearNPAccountFragment clearNPAccountFragment();
}
