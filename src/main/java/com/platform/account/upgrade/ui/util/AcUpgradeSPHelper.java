package com.platform.account.upgrade.ui.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * 本地数据存储工具类
 */

public class AcUpgradeSPHelper {

    private static final String SP_NAME = "account_upgrade";

    /**
     * 获取string
     *
     * @param context      环境上下文
     * @param key          键
     * @param defaultValue 默认值
     * @return value
     */
    public static String getString(Context context, String key, String defaultValue) {
        SharedPreferences sp = getSharedPreference(context);
        return sp.getString(key, defaultValue);
    }

    /**
     * 获取int
     *
     * @param context      环境上下文
     * @param key          键
     * @param defaultValue 默认值
     * @return value
     */
    public static int getInt(Context context, String key, int defaultValue) {
        SharedPreferences sp = getSharedPreference(context);
        return sp.getInt(key, defaultValue);
    }

    public static SharedPreferences getSharedPreference(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * 存入String类型数据
     *
     * @param context
     * @param key
     * @param value
     */
    public static void setString(Context context, String key, String value) {
        getSharedPreference(context).edit().putString(key, value).apply();
    }

    /**
     * 存入int类型数据
     *
     * @param context
     * @param key
     * @param value
     */
    public static void setInt(Context context, String key, int value) {
        getSharedPreference(context).edit().putInt(key, value).apply();
    }

    public static void remove(Context context, String key) {
        SharedPreferences sp = getSharedPreference(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        editor.apply();
    }
}
