package com.jalrovik.listener;

import com.platform.usercenter.account.support.eventbus.UserLoginVerityEvent;
import com.jalrovik.callback.VerifyCallback;
import com.platform.usercenter.ui.login.primary.AccountLoginPasswordFragment;

/**
 * Hands the web verification answer of a password login to the page, which retries the login with its ticket.
 */
public final class LoginPassVerifyListener implements VerifyCallback<UserLoginVerityEvent> {

    private final AccountLoginPasswordFragment fragment;

    public LoginPassVerifyListener(AccountLoginPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(UserLoginVerityEvent result) {
        AccountLoginPasswordFragment.invokeLoginPassVerify(fragment, result);
    }
}
