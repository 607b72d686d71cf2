package com.jalrovik.diff;

import com.platform.usercenter.ui.clearnp.ClearNPAccountFragment;
import com.platform.usercenter.ui.freezetoken.FrozenTokenFragment;
import com.platform.usercenter.ui.refreshtoken.RefreshTokenPwdLoginFragment;
import com.platform.usercenter.ui.refreshtoken.RefreshTokenVerifyLoginFragment;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

/**
 * The screens that inject themselves through {@link DiffInjectManager}.
 */
@Module
public abstract class DiffUiModule {

    @ContributesAndroidInjector
    abstract ClearNPAccountFragment clearNPAccountFragment();

    @ContributesAndroidInjector
    abstract RefreshTokenPwdLoginFragment refreshTokenPwdLoginFragment();

    @ContributesAndroidInjector
    abstract RefreshTokenVerifyLoginFragment refreshTokenVerifyLoginFragment();

    @ContributesAndroidInjector
    abstract FrozenTokenFragment frozenTokenFragment();
}
