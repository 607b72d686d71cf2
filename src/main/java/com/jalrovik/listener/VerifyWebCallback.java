package com.jalrovik.listener;

import com.jalrovik.callback.VerifyCallback;
import com.platform.usercenter.account.support.eventbus.UserLoginVerityEvent;
import com.platform.usercenter.ui.login.AccountVerifyCodeLoginFragment;

/**
 * Hands the answer of a web verification page to the code login page.
 */
public final class VerifyWebCallback implements VerifyCallback<UserLoginVerityEvent> {

    private final AccountVerifyCodeLoginFragment fragment;

    public VerifyWebCallback(AccountVerifyCodeLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(UserLoginVerityEvent result) {
        AccountVerifyCodeLoginFragment.forwardWebViewEvent(fragment, result);
    }
}
