package com.jalrovik.listener;

import com.jalrovik.callback.VerifyCallback;
import com.platform.usercenter.data.H5SmsUpLoginResult;
import com.platform.usercenter.ui.login.AccountVerifyCodeLoginFragment;

/**
 * Hands the answer of the H5 SMS-up login to the code login page.
 */
public final class H5SmsLoginCallback implements VerifyCallback<H5SmsUpLoginResult> {

    private final AccountVerifyCodeLoginFragment fragment;

    public H5SmsLoginCallback(AccountVerifyCodeLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(H5SmsUpLoginResult result) {
        AccountVerifyCodeLoginFragment.forwardH5SmsResult(fragment, result);
    }
}
