package com.jalrovik.listener;

import com.platform.usercenter.ui.login.primary.AccountLoginPasswordFragment;
import com.platform.usercenter.widget.AccountUserNameEditText;

/**
 * User-name field callback of the password login page: a tap on the region opens the country
 * selector.
 */
public final class OperatorCallback implements AccountUserNameEditText.OnOperatorCallback {

    private final AccountLoginPasswordFragment fragment;

    public OperatorCallback(AccountLoginPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRegionClicked() {
        AccountLoginPasswordFragment.invokeShowCountrySelector(fragment);
    }
}
