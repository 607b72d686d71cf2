/*
 * An activity-result contract whose behaviour is fixed by the mode given to the constructor. Mode
 * 0 opens the country picker and turns its reply into a Country. Any other mode wraps an
 * IntentSenderRequest in the standard intent-sender action and returns the raw ActivityResult.
 * createIntent and parseResult switch on the same field, so the input and output types a caller
 * must use follow from the mode.
 */
package com.jalrovik.country;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.IntentSenderRequest;

import com.jalrovik.log.Logger;
import androidx.activity.result.contract.ActivityResultContract;
import com.platform.account.base.data.Country;
import com.platform.account.country.ui.CountryActivity;

public final class CountryCodeContract extends ActivityResultContract<Object, Object> {
    public final int mode;

    public CountryCodeContract(int i) {
        super();
        this.mode = i;
    }

    @Override
    public final Intent createIntent(Context context, Object obj) {
        switch (this.mode) {
            case 0:
                // In mode 0 the input must be a String, which only tags the log line; any other
                // non-null type fails the cast.
                Logger.info("AcGetCountryCallingCodeActivityResultContract", ((String) obj) + ": createIntent CountryActivity");
                return new Intent(context, CountryActivity.class);
            default:
                // Every mode other than 0 expects an IntentSenderRequest as input and sends it
                // under the well-known intent-sender extra.
                IntentSenderRequest intentSenderRequest = (IntentSenderRequest) obj;
                return new Intent("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST").putExtra("androidx.activity.result.contract.extra.INTENT_SENDER_REQUEST", intentSenderRequest);
        }
    }

    @Override
    public final Object parseResult(int i, Intent intent) {
        switch (this.mode) {
            case 0:
                Country country = null;
                // -1 is RESULT_OK, so a cancelled picker or a missing intent leaves country null,
                // and the caller receives null.
                if (i == -1 && intent != null) {
                    country = new Country(intent.getStringExtra(CountryActivity.COUNTRY_NAME), intent.getStringExtra(CountryActivity.COUNTRY_LANGUAGE), intent.getStringExtra(CountryActivity.COUNTRY_CODE));
                    Logger.info("AcGetCountryCallingCodeActivityResultContract", "parseResult country  " + country);
                }
                return country;
            default:
                return new ActivityResult(i, intent);
        }
    }
}
