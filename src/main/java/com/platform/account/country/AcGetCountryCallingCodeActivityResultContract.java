/*
 * Lets a caller open CountryActivity through the Activity Result API and get back the chosen
 * country code string, or null. The launch input is only logged and is not passed to the screen.
 */
package com.platform.account.country;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.country.ui.CountryActivity;

public class AcGetCountryCallingCodeActivityResultContract extends ActivityResultContract<String, String> {

    private static final String TAG = "AcGetCountryCallingCodeActivityResultContract";

    @NonNull
    @Override
    public Intent createIntent(@NonNull Context context, String input) {
        AccountLogUtil.i(TAG, input + ": createIntent CountryActivity");
        return new Intent(context, CountryActivity.class);
    }

    @Override
    public String parseResult(int resultCode, @Nullable Intent intent) {
        // Null comes back when the result is anything but RESULT_OK or no Intent is returned;
        // otherwise it is the COUNTRY_CODE extra as CountryActivity set it.
        String countryCode = (resultCode == Activity.RESULT_OK && intent != null)
                ? intent.getStringExtra(CountryActivity.COUNTRY_CODE) : null;
        AccountLogUtil.i(TAG, "parseResult countryCode=" + countryCode);
        return countryCode;
    }
}
