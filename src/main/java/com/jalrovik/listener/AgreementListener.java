package com.jalrovik.listener;

import com.platform.usercenter.data.AgreementResult;
import com.jalrovik.callback.VerifyCallback;
import com.platform.usercenter.ui.login.primary.AccountLoginPasswordFragment;

/**
 * Hands the user agreement answer to the password login page, which logs in once it is checked.
 */
public final class AgreementListener implements VerifyCallback<AgreementResult> {

    private final AccountLoginPasswordFragment fragment;

    public AgreementListener(AccountLoginPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(AgreementResult result) {
        AccountLoginPasswordFragment.invokeAgreementResult(fragment, result);
    }
}
