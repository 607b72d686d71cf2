package com.jalrovik.listener;

import com.jalrovik.callback.VerifyCallback;
import com.platform.usercenter.ui.login.AccountVerifyCodeLoginFragment;

/**
 * Hands the channel picked in the "code not received" panel (SMS, VOICE, WHATSAPP, INBOUND_SMS) to the code login page.
 */
public final class NotReceiveCallback implements VerifyCallback<String> {

    private final AccountVerifyCodeLoginFragment fragment;

    public NotReceiveCallback(AccountVerifyCodeLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(String result) {
        AccountVerifyCodeLoginFragment.forwardLoginPanelType(fragment, result);
    }
}
