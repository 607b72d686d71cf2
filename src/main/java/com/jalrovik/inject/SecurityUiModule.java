package com.jalrovik.inject;

import com.dormefen.usercenter.account.userinfo.login.security.ui.LoginRecodeListFragment;
import com.dormefen.usercenter.account.userinfo.login.security.ui.LoggedDeviceFetchCodeFragment;
import com.dormefen.usercenter.account.userinfo.login.security.ui.LoginInfoDetailFragment;
import com.dormefen.usercenter.account.userinfo.login.security.ui.LoginSecurityActivity;
import com.dormefen.usercenter.account.userinfo.login.security.ui.ManageLoginInfoActivity;
import com.dormefen.usercenter.account.userinfo.login.security.ui.UserOnlineDeviceListFragment;
import com.dormefen.usercenter.account.userinfo.login.security.ui.biometric.UserBiometricFragment;
import com.dormefen.usercenter.account.userinfo.login.security.ui.biometric.UserLockScreenFragment;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

/**
 * The login-security screens that inject themselves through {@link AccountInjector}.
 */
@Module
public abstract class SecurityUiModule {

    @ContributesAndroidInjector
    abstract LoggedDeviceFetchCodeFragment loggedDeviceFetchCodeFragment();

    @ContributesAndroidInjector
    abstract UserBiometricFragment userBiometricFragment();

    @ContributesAndroidInjector
    abstract UserLockScreenFragment userLockScreenFragment();

    @ContributesAndroidInjector
    abstract ManageLoginInfoActivity manageLoginInfoActivity();

    @ContributesAndroidInjector
    abstract LoginSecurityActivity loginSecurityActivity();

    @ContributesAndroidInjector
    abstract UserOnlineDeviceListFragment userOnlineDeviceListFragment();

    @ContributesAndroidInjector
    abstract LoginRecodeListFragment loginRecodeListFragment();

    @ContributesAndroidInjector
    abstract LoginInfoDetailFragment loginInfoDetailFragment();

    @ContributesAndroidInjector
    abstract LoginInfoDetailFragment.LoginInfoDetailMessageFragment loginInfoDetailMessageFragment();
}
