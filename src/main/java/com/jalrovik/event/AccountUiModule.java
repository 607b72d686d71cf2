package com.jalrovik.event;

import com.platform.usercenter.boot.ui.BootForgetPasswordFragment;
import com.platform.usercenter.boot.ui.BootLoginSuccessFragment;
import com.platform.usercenter.boot.ui.BootMainFragment;
import com.platform.usercenter.ui.RefreshLoginStatusFragment;
import com.platform.usercenter.ui.freeze.FrozenFragment;
import com.platform.usercenter.ui.onkey.SelectDateFragment;
import com.platform.usercenter.ui.onkey.login.ShowGotoLoginFragment;
import com.platform.usercenter.ui.onkey.register.OnekeyRegisterTipFragment;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

/**
 * The account screens that hand themselves to {@link EventRegistry} (the BaseInject* bases).
 */
@Module
public abstract class AccountUiModule {

    @ContributesAndroidInjector
    abstract BootMainFragment bootMainFragment();

    @ContributesAndroidInjector
    abstract BootLoginSuccessFragment bootLoginSuccessFragment();

    @ContributesAndroidInjector
    abstract BootForgetPasswordFragment bootForgetPasswordFragment();

    @ContributesAndroidInjector
    abstract RefreshLoginStatusFragment refreshLoginStatusFragment();

    @ContributesAndroidInjector
    abstract SelectDateFragment selectDateFragment();

    @ContributesAndroidInjector
    abstract OnekeyRegisterTipFragment onekeyRegisterTipFragment();

    @ContributesAndroidInjector
    abstract ShowGotoLoginFragment showGotoLoginFragment();

    @ContributesAndroidInjector
    abstract FrozenFragment frozenFragment();
}
