package com.jalrovik.core;

import com.platform.usercenter.third.ui.ThirdActivity;
import com.platform.usercenter.third.ui.ThirdInputCodeFragment;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

/**
 * The third-party login screens that inject themselves through {@link com.jalrovik.inject.ThirdInjector}.
 */
@Module
public abstract class ThirdUiModule {

    @ContributesAndroidInjector
    abstract ThirdActivity thirdActivity();

    @ContributesAndroidInjector
    abstract ThirdInputCodeFragment thirdInputCodeFragment();
}
