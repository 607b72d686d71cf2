package com.jalrovik.listener;

import com.jalrovik.callback.VerifyCallback;
import com.platform.usercenter.account.support.eventbus.UserLoginVerityEvent;
import com.platform.usercenter.ui.login.AccountVerifyCodeLoginFragment;

/**
 * Hands the answer of the verification SDK to the code login page.
 */
public final class VerifySdkCallback implements VerifyCallback<UserLoginVerityEvent> {

    private final AccountVerifyCodeLoginFragment fragment;

    public VerifySdkCallback(AccountVerifyCodeLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(UserLoginVerityEvent result) {
        AccountVerifyCodeLoginFragment.forwardFullScreenEvent(fragment, result);
    }
}
