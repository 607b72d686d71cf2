package com.platform.account.base.utils.data;

import android.content.Context;
import android.text.TextUtils;

import com.platform.account.base.utils.preference.SPreferenceCommonHelper;

/**
 * Keeps small JSON snapshots of server data in the shared preferences, so that a screen can show
 * the last known data before a fresh request returns.
 */
public final class CacheUtil {

    private CacheUtil() {
    }

    /**
     * The cached value for the key, or null when nothing has been stored under it.
     */
    public static String getLocalData(Context context, String key) {
        return SPreferenceCommonHelper.getSharedPreference(context).getString(key, null);
    }

    /**
     * Stores the value under the key, replacing what was cached before.
     */
    public static void saveNewDate(Context context, String key, String value) {
        SPreferenceCommonHelper.put(context, key, value);
    }

    /**
     * True when the new value differs from the cached one (or nothing is cached yet).
     */
    public static boolean isNeedUpdate(Context context, String key, String newValue) {
        return !TextUtils.equals(getLocalData(context, key), newValue);
    }
}
