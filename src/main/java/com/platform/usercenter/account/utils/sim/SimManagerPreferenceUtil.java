/*
 * Wraps one private SharedPreferences file with typed getters and setters. The file name is the
 * package name plus a suffix from SimConstants. It stores the detected chipset platform code and a
 * dual-SIM flag. Getters fall back to false, 0, 0L or null when a key is unset. Every setter
 * writes with commit(), so the call blocks until the value is on disk and its boolean result is
 * discarded.
 */
package com.platform.usercenter.account.utils.sim;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalrovik.constants.SimConstants;

class SimManagerPreferenceUtil {
    /**
     * mobile flatform
     */
    public static  int STATISTICS_PLATFORM_MTK = 1;
    /**
     * These codes are 1 for MTK and 2 for Qualcomm. Neither equals the 0 that getMobileFlatForm
     * returns for an unset key, which is how SysInfoHelper.getPlatForm recognises that detection
     * has not been stored yet.
     */
    public static  int STATISTICS_PLATFORM_QUALCOMM = 2;

    public static final String SP_NAME_MOBILE_PLATFORM = "sp_name_mobile_platform";
    public static final String SP_NAME_MOBILE_IS_DOUBLE_SIM = "sp_name_is_double_sim";

    /**
     * Looks the preferences object up again on every call. The name is built the same way each
     * time, so every accessor reaches the same file.
     */
    public static SharedPreferences getSharedPreferences(Context context) {
        String SP_NAME = context.getPackageName() + SimConstants.getPreferenceSuffix();
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);

    }

    public static boolean getBoolean(Context context, String key) {
        return getBoolean(context, key, false);
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return getSharedPreferences(context).getBoolean(key, defaultValue);
    }

    public static int getInt(Context context, String key) {
        return getInt(context, key, 0);

    }

    public static int getInt(Context context, String key, int defaultValue) {
        return getSharedPreferences(context).getInt(key, defaultValue);
    }

    /**
     * Returns 0 until setMobileFlatForm has stored a code.
     */
    public static int getMobileFlatForm(Context context) {
        return SimManagerPreferenceUtil.getInt(context, SP_NAME_MOBILE_PLATFORM);
    }

    public static long getLong(Context context, String key) {
        return getLong(context, key, 0L);
    }

    public static long getLong(Context context, String key, long defaultValue) {
        return getSharedPreferences(context).getLong(key, defaultValue);
    }

    public static String getString(Context context, String key) {
        return getString(context, key, null);
    }

    public static String getString(Context context, String key, String defaultValue) {
        return getSharedPreferences(context).getString(key, defaultValue);
    }

    /**
     * Returns false until setIsDoubleSim has stored a value.
     */
    public static boolean isDoubleSim(Context context) {
        return getBoolean(context, SP_NAME_MOBILE_IS_DOUBLE_SIM, false);
    }

    /**
     * commit() writes synchronously, unlike apply(), so calling this on the main thread blocks it
     * for the write.
     */
    public static void setBoolean(Context context, String key, boolean value) {
        getSharedPreferences(context).edit().putBoolean(key, value).commit();
    }

    public static void setInt(Context context, String key, int value) {
        getSharedPreferences(context).edit().putInt(key, value).commit();
    }

    public static void setIsDoubleSim(Context context, boolean value) {
        setBoolean(context, SP_NAME_MOBILE_IS_DOUBLE_SIM, value);
    }

    public static void setLong(Context context, String key, long value) {
        getSharedPreferences(context).edit().putLong(key, value).commit();
    }

    public static void setMobileFlatForm(Context context, int value) {
        SimManagerPreferenceUtil.setInt(context, SP_NAME_MOBILE_PLATFORM, value);
    }

    public static void setString(Context context, String key, String value) {
        getSharedPreferences(context).edit().putString(key, value).commit();
    }
}
