package com.platform.account.country.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.platform.account.base.utils.os.DeviceUtil;
import com.platform.account.country.bean.Country;
import com.platform.account.support.ui.AcBaseBizActivity;

/**
 * Country / region picker. It hosts SelectCountryPanelFragment in a bottom panel; the chosen
 * country is returned with RESULT_OK and the extras COUNTRY_NAME, COUNTRY_CODE (the calling
 * code, e.g. "+86") and COUNTRY_LANGUAGE. Dismissing the panel closes the activity without a
 * result.
 */
public class CountryActivity extends AcBaseBizActivity {
    public static final String COUNTRY_NAME = "countryName";
    public static final String COUNTRY_CODE = "countryCode";
    public static final String COUNTRY_LANGUAGE = "countryLanguage";

    @Override
    public boolean isSupportToolbar() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            SelectCountryPanelFragment panel = new SelectCountryPanelFragment(DeviceUtil.isExp(), false,
                    country -> finishWithCountry(this, country));
            SelectCountryPanelFragment.showPanelFragment(this, panel, getSupportFragmentManager(), false);
        }
    }

    /** Returns country to the caller and closes the picker. */
    public static void finishWithCountry(CountryActivity activity, Country country) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (country != null) {
            Intent data = new Intent();
            data.putExtra(COUNTRY_NAME, country.name);
            data.putExtra(COUNTRY_CODE, country.mobilePrefix);
            data.putExtra(COUNTRY_LANGUAGE, country.language);
            data.putExtra("COUNTRY_CALLBACK_KEY", country); // read by SelectCountryFragment's launcher
            activity.setResult(Activity.RESULT_OK, data);
        }
        activity.finish();
    }
}
