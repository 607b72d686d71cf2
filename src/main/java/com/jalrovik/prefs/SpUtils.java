package com.jalrovik.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Account values kept in the account preferences ("account_sp") by earlier versions: the primary
 * token of the logged-in account and its companions. A null value removes the key.
 */
public final class SpUtils {
    private static final String KEY_PRIMARY_TOKEN = "ACCOUNT_KEY_PRIMARY_TOKEN";
    private static final String KEY_USER_NAME = "ACCOUNT_KEY_USER_NAME";
    private static final String KEY_SSOID = "ACCOUNT_KEY_SSOID";
    private static final String KEY_DEVICE_ID = "ACCOUNT_KEY_DEVICE_ID";

    private SpUtils() {
    }

    public static void put(Context context, String key, String value) {
        SharedPreferences.Editor editor = PreferenceUtils.getPrefs(context).edit();
        if (value == null) {
            editor.remove(key);
        } else {
            editor.putString(key, value);
        }
        editor.apply();
    }

    /**
     * The stored primary token, null when there is none.
     */
    public static String get(Context context) {
        return PreferenceUtils.getPrefs(context).getString(KEY_PRIMARY_TOKEN, null);
    }

    /**
     * Stores the primary token with its user name, ssoid and device id; nulls clear them.
     */
    public static void clear(Context context, String primaryToken, String userName, String ssoid,
                             String deviceId) {
        put(context, KEY_PRIMARY_TOKEN, primaryToken);
        put(context, KEY_USER_NAME, userName);
        put(context, KEY_SSOID, ssoid);
        put(context, KEY_DEVICE_ID, deviceId);
    }
}
