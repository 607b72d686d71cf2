/*
 * Holds the calling-code and country data parsed with Gson from a JSON response.
 */
package com.platform.usercenter.sdk.verifysystembasic.data;

import android.text.TextUtils;

import com.jalrovik.log.Logger2;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.platform.usercenter.basic.annotation.Keep;

@Keep
public class CountriesInfoResult {

    /**
     * Declared as Object, so Gson fills it with its generic lists and maps, not typed country
     * objects.
     */
    public Object countryList;
    public String defaultCountryCallingCode;
    public String defaultCountryCode;
    public String defaultCountryName;

    /**
     * Returns null for empty input or malformed JSON; the syntax error is logged.
     */
    public static CountriesInfoResult fromGson(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new Gson().fromJson(json, CountriesInfoResult.class);
        } catch (JsonSyntaxException e) {
            Logger2.logMessage("fromJson catch exception = " + e.getMessage());
            return null;
        }
    }

}
