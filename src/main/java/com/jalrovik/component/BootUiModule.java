package com.jalrovik.component;

import com.platform.usercenter.boot.ui.BootAccountLoginActivity;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

/**
 * The boot login screen that injects itself through {@link com.jalrovik.inject.BootInjector}.
 */
@Module
public abstract class BootUiModule {

    @ContributesAndroidInjector
    abstract BootAccountLoginActivity bootAccountLoginActivity();
}
