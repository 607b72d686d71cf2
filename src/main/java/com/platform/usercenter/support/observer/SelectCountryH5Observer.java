/*
 * Lets an activity or fragment open a country picker and get the chosen country through a
 * callback, without delivering it while the host is paused. When the observer is attached to a
 * lifecycle, onCreate registers a result launcher on the fragment if one was given, and on the
 * activity otherwise. The launcher's callback builds a Country from the returned extras and passes
 * it to deliver. deliver calls the callback at once when isResumed is set; otherwise it keeps the
 * country in pendingCountry, which onResume hands over and clears. The observer must be added
 * before the owner's onCreate runs, so that launcher exists before anyone uses it.
 */
package com.platform.usercenter.support.observer;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.jalrovik.callbacks.ResultCallback;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import com.platform.account.base.data.Country;
import com.platform.account.country.ui.CountryActivity;

public class SelectCountryH5Observer implements DefaultLifecycleObserver {

    /**
     * Null until onCreate registers it; callers launch the picker intent through it.
     */
    public androidx.activity.result.ActivityResultLauncher<Intent> launcher;
    /**
     * Starts true, so a result that arrives before the first pause is delivered at once.
     */
    public boolean isResumed;
    public final FragmentActivity activity;
    public final Fragment fragment;
    public final ResultCallback<Country> countryCallback;
    /**
     * Holds at most one country, so a second result while paused replaces the first. Only deliver
     * sets it, and deliver only runs with a non-null callback, so onResume can call the callback
     * without a null check.
     */
    private Country pendingCountry;

    public SelectCountryH5Observer(FragmentActivity activity, ResultCallback<Country> callback) {
        this.fragment = null;
        isResumed = true;
        this.activity = activity;
        countryCallback = callback;
    }

    public SelectCountryH5Observer(FragmentActivity activity, Fragment fragment, ResultCallback<Country> callback) {
        isResumed = true;
        this.activity = activity;
        this.fragment = fragment;
        countryCallback = callback;
    }

    @Override
    public final void onCreate(LifecycleOwner owner) {
        if (fragment != null) {
            // Registration is done in onCreate because the Activity Result API rejects
            // registration after the owner reaches STARTED.
            launcher = fragment.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
                // A result arriving while paused is held until resume; cancelled results, RESULT_OK
                // without data, and a null result are ignored.
                if (result != null && result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
                    // CountryActivity returns the country as name, calling code and language extras.
                    Intent data = result.getData();
                    if (countryCallback != null) {
                        // The arguments go in the order name, language, code.
                        deliver(new Country(data.getStringExtra(CountryActivity.COUNTRY_NAME),
                                data.getStringExtra(CountryActivity.COUNTRY_LANGUAGE), data.getStringExtra(CountryActivity.COUNTRY_CODE)));
                    }
                }
            });
        } else {
            launcher = activity.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
                if (result != null && result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
                    Intent data = result.getData();
                    if (countryCallback != null) {
                        deliver(new Country(data.getStringExtra(CountryActivity.COUNTRY_NAME),
                                data.getStringExtra(CountryActivity.COUNTRY_LANGUAGE), data.getStringExtra(CountryActivity.COUNTRY_CODE)));
                    }
                }
            });
        }
    }

    @Override
    public final void onPause(LifecycleOwner owner) {
        // Cleared on pause so results delivered before resume are held until resume.
        isResumed = false;
    }

    @Override
    public final void onResume(LifecycleOwner owner) {
        isResumed = true;
        // Cleared before the callback runs, so the same country is handed over only once, even if
        // the callback throws or triggers another resume.
        if (pendingCountry != null) {
            Country country = pendingCountry;
            pendingCountry = null;
            countryCallback.onSuccess(country);
        }
    }

    private void deliver(Country country) {
        if (isResumed) {
            countryCallback.onSuccess(country);
        } else {
            pendingCountry = country;
        }
    }
}
