package com.jalrovik.inject;

import com.platform.usercenter.ui.AccountLoginActivity;
import com.platform.usercenter.ui.onkey.UserCenterMulChooseLoginActivity;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

/**
 * The half-screen login page and the full-screen one that {@link UiInjector} injects.
 */
@Module
public abstract class HalfLoginUiModule {

    @ContributesAndroidInjector
    abstract UserCenterMulChooseLoginActivity userCenterMulChooseLoginActivity();

    @ContributesAndroidInjector
    abstract AccountLoginActivity accountLoginActivity();
}
