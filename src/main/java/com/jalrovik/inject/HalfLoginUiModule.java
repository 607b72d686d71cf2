package com.jalrovik.inject;

import com.platform.usercenter.ui.onkey.UserCenterMulChooseLoginActivity;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

/**
 * The half-screen login page that {@link UiInjector} injects.
 */
@Module
public abstract class HalfLoginUiModule {

    @ContributesAndroidInjector
    abstract UserCenterMulChooseLoginActivity userCenterMulChooseLoginActivity();
}
