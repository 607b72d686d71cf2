package com.jalrovik.country;

import com.jalrovik.callback.VerifyCallback;
import com.platform.usercenter.data.Country;
import com.platform.usercenter.ui.register.AccountSetBirthdayAreaPassFragment;

/**
 * Hands the country chosen (or looked up) for the register page back to that page.
 */
public final class CountryCallback implements VerifyCallback<Country> {

    private final AccountSetBirthdayAreaPassFragment fragment;

    public CountryCallback(AccountSetBirthdayAreaPassFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Country result) {
        AccountSetBirthdayAreaPassFragment.onCountrySelected(fragment, result);
    }
}
