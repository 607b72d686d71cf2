package com.jalrovik.diff;

import com.platform.usercenter.ui.disable.AccountDisableContainerActivity;
import com.platform.usercenter.ui.disable.AccountDisableFragment;
import com.platform.usercenter.ui.disable.AccountDisablePanelFragment;
import com.platform.usercenter.ui.logout.LogoutTipsFragment;
import com.platform.usercenter.ui.logout.LogoutDialogActivity;
import com.platform.usercenter.ui.logout.LogoutFragment;
import com.platform.usercenter.ui.logout.LogoutRemindFragment;
import com.platform.usercenter.ui.logout.VerifyLogoutFragment;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

/**
 * The screens that inject themselves through {@link ApkInjectManager}.
 */
@Module
public abstract class ApkUiModule {

    @ContributesAndroidInjector
    abstract AccountDisableContainerActivity accountDisableContainerActivity();

    @ContributesAndroidInjector
    abstract AccountDisableFragment accountDisableFragment();

    @ContributesAndroidInjector
    abstract AccountDisablePanelFragment accountDisablePanelFragment();

    @ContributesAndroidInjector
    abstract LogoutTipsFragment logoutTipsFragment();

    @ContributesAndroidInjector
    abstract LogoutDialogActivity logoutDialogActivity();

    @ContributesAndroidInjector
    abstract LogoutRemindFragment logoutRemindFragment();

    @ContributesAndroidInjector
    abstract LogoutFragment logoutFragment();

    @ContributesAndroidInjector
    abstract VerifyLogoutFragment verifyLogoutFragment();
}
