/*
 * Fills an input view's language and calling code from a picked country, but only for values the
 * view does not already hold, so a value set earlier is never overwritten.
 */
package com.platform.account.base.widget;

import android.text.TextUtils;

import com.platform.account.base.data.Country;

public final class CountrySelectionHandler implements AccountCardSingleInputView.CountryPickListener {
	public final AccountCardSingleInputView inputView;
	
	public CountrySelectionHandler(AccountCardSingleInputView v) {
		this.inputView = v;
	}

	@Override
	public final void onCountrySelected(Country country) {
		if (TextUtils.isEmpty(inputView.language)) {
			inputView.language = country.language;
		}
		if (TextUtils.isEmpty(inputView.countryCallingCode)) {
			inputView.setCountryCallingCode(country.mobilePrefix);
		}
	}
}
