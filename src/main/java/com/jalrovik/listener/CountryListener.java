package com.jalrovik.listener;

import com.platform.usercenter.data.Country;
import com.jalrovik.callback.VerifyCallback;
import com.platform.usercenter.ui.login.primary.AccountLoginPasswordFragment;

/**
 * Hands the country picked in the selector to the password login page.
 */
public final class CountryListener implements VerifyCallback<Country> {

    private final AccountLoginPasswordFragment fragment;

    public CountryListener(AccountLoginPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Country result) {
        AccountLoginPasswordFragment.invokeCountrySelected(fragment, result);
    }
}
