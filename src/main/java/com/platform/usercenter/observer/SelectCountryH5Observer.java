/*
 * Gets a country choice and passes it to a VerifyCallback as a Country. selectCountry opens
 * CountryActivity through a launcher that onCreate registers on the fragment when one was given,
 * and on the activity otherwise. The name, language and code extras it returns become the Country.
 * requestCountry instead looks the country up by area and falls back to the default country on
 * null. The active flag drops lookups that finish while paused, but not activity results.
 */
package com.platform.usercenter.observer;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.jalrovik.callback.VerifyCallback;
import com.platform.account.country.AcGetCountryCallingCodeDelegate;
import com.jalrovik.log.Logger2;
import com.platform.account.country.ui.CountryActivity;
import com.platform.usercenter.data.Country;

public class SelectCountryH5Observer implements DefaultLifecycleObserver {

	/**
	 * Needed in onCreate only when no fragment was given.
	 */
	private FragmentActivity activity = null;
	private final VerifyCallback<Country> callback;
	private Fragment fragment = null;
	/**
	 * Cleared in onPause and set in onResume; it is checked only in onCountrySelected.
	 */
	private boolean active = true;

	private ActivityResultLauncher<Intent> countryLauncher;

	public SelectCountryH5Observer(FragmentActivity activity, @NonNull VerifyCallback<Country> callback) {
		this.activity = activity;
		this.callback = callback;
	}

	public SelectCountryH5Observer(FragmentActivity activity, Fragment fragment, @NonNull VerifyCallback<Country> callback) {
		this.activity = activity;
		this.fragment = fragment;
		this.callback = callback;
	}

	/**
	 * Returns without a callback when there is no intent or no country name extra; language and
	 * code may still be null in the Country built here.
	 */
	private void handleFragmentResult(ActivityResult result) {
		Intent data = result.getData();
		if (result.getData() == null || result.getData().getStringExtra(CountryActivity.COUNTRY_NAME) == null) {
			return;
		}
		Country country = new Country(data.getStringExtra(CountryActivity.COUNTRY_NAME),
				data.getStringExtra(CountryActivity.COUNTRY_LANGUAGE),
				data.getStringExtra(CountryActivity.COUNTRY_CODE));

		Logger2.warn("SelectCountryObserver", "country = " + country.toString());
		callback.onResult(country);
	}

	/**
	 * Same checks and mapping as handleFragmentResult, used when the launcher was registered on
	 * the activity.
	 */
	private void handleActivityResult(ActivityResult result) {
		Intent data = result.getData();
		if (result.getData() == null || result.getData().getStringExtra(CountryActivity.COUNTRY_NAME) == null) {
			return;
		}
		Country country = new Country(data.getStringExtra(CountryActivity.COUNTRY_NAME),
				data.getStringExtra(CountryActivity.COUNTRY_LANGUAGE),
				data.getStringExtra(CountryActivity.COUNTRY_CODE));

		Logger2.warn("SelectCountryObserver", "country = " + country.toString());
		callback.onResult(country);
	}

	/**
	 * The bean's mobilePrefix fills the same Country slot that COUNTRY_CODE fills in activity
	 * results.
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

	/**
	 * The context only builds the intent; countryLauncher exists only after onCreate, so this must
	 * be called after it.
	 */
	public void selectCountry(Context context) {
		Intent intent = new Intent(context, CountryActivity.class);
		countryLauncher.launch(intent);
	}

	public void requestCountry(boolean patchConfig, String language) {
		String language1 = !patchConfig ? "" : language;
		// With patchConfig false, the lookup gets an empty language.
		AcGetCountryCallingCodeDelegate.getCountryByArea(language1, this::onCountrySelected, null);
	}

	@Override
	public void onCreate(@NonNull LifecycleOwner owner) {
		if (fragment != null) {
			countryLauncher = fragment.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::handleFragmentResult);
		} else {
			countryLauncher = activity.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::handleActivityResult);
		}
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
