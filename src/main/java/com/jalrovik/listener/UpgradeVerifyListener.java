package com.jalrovik.listener;

import com.platform.usercenter.account.support.eventbus.UserLoginVerityEvent;
import com.jalrovik.callback.VerifyCallback;
import com.platform.usercenter.ui.login.primary.AccountLoginPasswordFragment;

/**
 * Hands the SDK verification answer (upgrade login or second-step check) to the password login page.
 */
public final class UpgradeVerifyListener implements VerifyCallback<UserLoginVerityEvent> {

    private final AccountLoginPasswordFragment fragment;

    public UpgradeVerifyListener(AccountLoginPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(UserLoginVerityEvent result) {
        AccountLoginPasswordFragment.invokeUpgradeVerify(fragment, result);
    }
}
