/*
 * Holds the country list response: the server's default country as three strings, plus an untyped
 * countryList that the delegate reads as a map of arrays.
 */
package com.platform.account.country.bean;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.jalrovik.log.Logger2;
import com.jalrovik.util.JsonUtils;
import com.google.gson.JsonSyntaxException;

@Keep
public class CountriesInfoResponse {

    private static final String TAG = "Select Country:CountriesInfoResult";
    public String defaultCountryCallingCode;
    public String defaultCountryCode;
    public String defaultCountryName;
    public Object countryList;

    /**
     * This instance method ignores its own fields and returns a freshly parsed object. It returns
     * null for empty content or a JSON syntax error.
     */
    public CountriesInfoResponse fromGson(String content) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }

        try {
            return JsonUtils.parseObject(CountriesInfoResponse.class, content);
        } catch (JsonSyntaxException e) {
            Logger2.error(TAG, e.getMessage());
            return null;
        }
    }

}
