package com.platform.account.sign.login;

import androidx.fragment.app.FragmentActivity;

import com.platform.account.api.IUserCenterProvider;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * State of one login flow started from a host activity: the provider that created it and whether
 * the flow is still at its first login.
 */
public class LoginFlowCallback {
    public final IUserCenterProvider provider;
    public final AtomicBoolean isFirstLogin;
    public final FragmentActivity host;

    public LoginFlowCallback(IUserCenterProvider provider, AtomicBoolean isFirstLogin, FragmentActivity host) {
        this.provider = provider;
        this.isFirstLogin = isFirstLogin;
        this.host = host;
    }
}
