/*
 * Reads typed settings from two JSON arrays kept in preferences, one general and one per country.
 * Each array element is an object with "key" and "value". Both methods search the same way: the
 * first element whose key matches decides the result. They return the default when nothing
 * matches, when the stored string is empty, or when parsing fails; a failure is logged.
 */
package com.platform.usercenter.utils;

import com.jalrovik.text.StringUtils2;
import com.jalrovik.log.Logger2;
import com.jalrovik.prefs.PrefsHelper;
import com.platform.usercenter.components.HtClient;

import org.json.JSONArray;
import org.json.JSONObject;

public class AccountConfigManagerUtil {

    /**
     * With the stored array [{"key":"a","value":5}], getValue("a", 1) returns 5, while
     * getValue("a", "x") returns "x" because 5 is not a String. With a null default any stored
     * type is returned through an unchecked cast. An element without "key" throws, which yields
     * the default even if a later element would match.
     */
    public static <T> T getValue(String key, T defaultValue) {
        try {
            T value = defaultValue;
            String config = PrefsHelper.getString(HtClient.get().getContext(), "key_account_config");
            if (!StringUtils2.isEmpty(config)) {
                JSONArray array = new JSONArray(config);
                for (int i = 0, size = array.length(); i < size; i++) {
                    JSONObject jsonObject = array.getJSONObject(i);
                    if (jsonObject != null && key.equals(jsonObject.getString("key"))) {
                        // The stored value is used only if it has the type of the non-null
                        // default value.
                        Object raw = jsonObject.get("value");
                        if (defaultValue == null || defaultValue.getClass().isInstance(raw)) {
                            value = (T) raw;
                        }
                        // The loop stops at the first matching key even when its type is refused,
                        // so a later duplicate of the right type is never read.
                        break;
                    }
                }
            }
            return value;
        } catch (Exception e) {
            Logger2.error(e);
        }
        return defaultValue;
    }

    /**
     * Works exactly like getValue, but reads the country-specific array.
     */
    public static <T> T getCountryValue(String key, T defaultValue) {
        try {
            T value = defaultValue;
            String config = PrefsHelper.getString(HtClient.get().getContext(), "key_account_country_config");
            if (!StringUtils2.isEmpty(config)) {
                JSONArray array = new JSONArray(config);
                for (int i = 0, size = array.length(); i < size; i++) {
                    JSONObject jsonObject = array.getJSONObject(i);
                    if (jsonObject != null && key.equals(jsonObject.getString("key"))) {
                        Object raw = jsonObject.get("value");
                        if (defaultValue == null || defaultValue.getClass().isInstance(raw)) {
                            value = (T) raw;
                        }
                        break;
                    }
                }
            }
            return value;
        } catch (Exception e) {
            Logger2.error(e);
        }
        return defaultValue;
    }
}
