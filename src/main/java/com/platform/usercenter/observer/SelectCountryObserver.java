/*
 * Lets a fragment pick a country, either through CountryActivity or by an area lookup, and passes
 * it to a VerifyCallback. onCreate registers the launcher that selectCountry uses, so selection
 * must come after it. Area lookups that finish while the owner is paused are dropped.
 */
package com.platform.usercenter.observer;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.jalrovik.callback.VerifyCallback;
import com.platform.account.country.AcGetCountryCallingCodeDelegate;
import com.jalrovik.log.Logger2;
import com.platform.account.country.ui.CountryActivity;
import com.platform.usercenter.data.Country;

public class SelectCountryObserver implements DefaultLifecycleObserver {

	private final VerifyCallback<Country> callback;
	private boolean active = true;
	/**
	 * Sent to CountryActivity by selectCountry; it is false unless the three-argument constructor
	 * sets it.
	 */
	private boolean onlyShowAreaName = false;

	private final Fragment fragment;
	private ActivityResultLauncher<Intent> countryLauncher;

	public SelectCountryObserver(@NonNull Fragment fragment, @NonNull VerifyCallback<Country> callback) {
		this.fragment = fragment;
		this.callback = callback;
	}

	public SelectCountryObserver(@NonNull Fragment fragment, boolean onlyShowAreaName, @NonNull VerifyCallback<Country> callback) {
		this.onlyShowAreaName = onlyShowAreaName;
		this.fragment = fragment;
		this.callback = callback;
	}

	/**
	 * Calls back whenever the result has an intent, even if all three extras are missing, so
	 * Country fields can be null. Any exception from mapping or from the callback is logged and
	 * swallowed.
	 */
	private void handleActivityResult(ActivityResult result) {
		Logger2.info("SelectCountryObserver", "onActivityResult");
		try {
			if (result != null && result.getData() != null) {
				Intent data = result.getData();
				Country country = new Country(data.getStringExtra(CountryActivity.COUNTRY_NAME),
						data.getStringExtra(CountryActivity.COUNTRY_LANGUAGE),
						data.getStringExtra(CountryActivity.COUNTRY_CODE));
				Logger2.warn("SelectCountryObserver", "country = " + result.toString());
				callback.onResult(country);
			}
		} catch (Exception e) {
			Logger2.error("SelectCountryObserver", e.getMessage());
		}
	}

	/**
	 * A null bean becomes the default country, whose mobilePrefix fills the code slot.
	 */
	private void onCountrySelected(com.platform.account.country.bean.Country beanCountry) {
		if (!active) {
			return;
		}
		if (beanCountry == null) {
			beanCountry = AcGetCountryCallingCodeDelegate.DEFAULT_COUNTRY;
		}
		Country country = new Country(beanCountry.name, beanCountry.language, beanCountry.mobilePrefix);
		callback.onResult(country);
	}

	public void selectCountry(Context context) {
		Logger2.info("SelectCountryObserver", "selectCountry");
		Intent intent = new Intent(context, CountryActivity.class);
		intent.putExtra("KEY_EXTRA_ONLY_SHOW_AREA_NAME", onlyShowAreaName);
		countryLauncher.launch(intent);
	}

	public void requestCountry(boolean patchConfig, String language) {
		// With patchConfig false, the lookup gets an empty language.
		String language1 = !patchConfig ? "" : language;
		AcGetCountryCallingCodeDelegate.getCountryByArea(language1, this::onCountrySelected, null);
	}

	@Override
	public void onCreate(@NonNull LifecycleOwner owner) {
		countryLauncher = fragment.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::handleActivityResult);
	}

	@Override
	public void onResume(@NonNull LifecycleOwner owner) {
		active = true;
	}

	@Override
	public void onPause(@NonNull LifecycleOwner owner) {
		active = false;
	}
}
