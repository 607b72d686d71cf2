/*
 * Builds a localized agreement URL by filling a format template with a country path segment and
 * the activity's language tag. The segment comes from a JSON table in account config, keyed by
 * country code with an "OTHER" fallback, or from a built-in table when that config cannot be
 * parsed. The second method asks the account module for a URL by key and hands the observed result
 * to a ResultDispatcher bound to the given lifecycle owner.
 */
package com.jalrovik.familyshare;

import androidx.fragment.app.FragmentActivity;

import com.jalrovik.account.FindPhoneCallbacks;
import com.jalrovik.module.AccountModule;
import com.jalrovik.as.ResultDispatcher;
import androidx.lifecycle.LifecycleOwner;
import com.jalrovik.log.Logger2;
import com.jalrovik.account.id.AgeUtils;
import com.platform.account.base.data.AcSourceInfo;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public final class AcFamilyAgreementHelper {

    public static String buildAgreementUrl(FragmentActivity activity, String urlTemplate) {
        // Locale.US keeps the formatted output the same whatever the device locale is.
        Locale locale = Locale.US;
        String urlCountryPath = (String) AccountModule.Holder.INSTANCE.getConfig(String.class, null, "urlCountryPath");
        JSONObject pathJo = null;
        // A null or malformed config value throws here; the exception is only logged, and the
        // built-in table below takes over.
        try {
            pathJo = new JSONObject(urlCountryPath);
        } catch (Exception e) {
            Logger2.logDebug(e.getMessage());
        }

        String countryPath = "oversea/";
        if (pathJo == null) {
            try {
                pathJo = new JSONObject();
                pathJo.put("CN", "mainland/");
                pathJo.put("OTHER", "oversea/");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        String country = AgeUtils.getCountryCode();
        if (pathJo == null) {
            if (!AgeUtils.isOversea()) {
                countryPath = "";
            }
        } else {
            // optString with a null fallback gives null only for a missing key, so a present empty
            // value still wins. With the built-in table, "CN" gives "mainland/", and any other
            // country falls through to "OTHER", which gives "oversea/".
            String cp = pathJo.optString(country, null);
            if (cp != null) {
                countryPath = cp;
            } else {
                String other = pathJo.optString("OTHER", null);
                if (other != null) {
                    countryPath = other;
                } else if (!AgeUtils.isOversea()) {
                    countryPath = "";
                }
            }
        }
        // The template's two %s slots are filled in order: first the country segment, then the
        // language tag.
        return String.format(locale, urlTemplate, countryPath, AgeUtils.getLanguageTag(activity));
    }

    public static void openMoreAboutFamilyShare(FragmentActivity activity, final LifecycleOwner callback) {

        // Any failure while resolving the source info or starting the fetch is logged and
        // swallowed, so the caller never sees an exception and no result is dispatched.
        try {
            AcSourceInfo sourceInfo = AcSourceInfo.getByActivity(activity);
            AccountModule.Holder.INSTANCE.fetchUrl(sourceInfo, "moreAboutFamilyShareUrl").observe(callback, new ResultDispatcher(1, activity));
        } catch (Exception e) {
            FindPhoneCallbacks.logErrorWithPrefix(e, "openMoreAboutFamilyShare Exception:", "AcFamilyAgreementHelper");
        }
    }

}
