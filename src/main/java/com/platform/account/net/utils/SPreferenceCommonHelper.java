/*
 * Static wrappers that forward each call to the base module's helper of the same name, so network
 * code reaches the common preference file through one type.
 */
package com.platform.account.net.utils;

import android.content.Context;

import java.util.Map;

/**
 * 网络库的偏好存储：读写账号公共偏好文件（见 base 的 SPreferenceCommonHelper）
 */
public final class SPreferenceCommonHelper {

    private SPreferenceCommonHelper() {
    }

    /**
     * Returns the base helper's map as is; this wrapper makes no copy.
     */
    public static Map<String, Object> getAll(Context context) {
        return com.platform.account.base.utils.preference.SPreferenceCommonHelper.getAll(context);
    }

    public static String getString(Context context, String key, String defValue) {
        return com.platform.account.base.utils.preference.SPreferenceCommonHelper.get(context, key, defValue);
    }

    public static long getLong(Context context, String key, long defValue) {
        // The base get is generic, so the long default is boxed and the result comes back as a
        // Long; a null result is replaced by defValue rather than unboxed.
        Long value = com.platform.account.base.utils.preference.SPreferenceCommonHelper.get(context, key, defValue);
        return value == null ? defValue : value;
    }

    public static void setString(Context context, String key, String value) {
        com.platform.account.base.utils.preference.SPreferenceCommonHelper.put(context, key, value);
    }

    public static void setLong(Context context, String key, long value) {
        // The long is boxed to match getLong, which reads the value back as a Long.
        com.platform.account.base.utils.preference.SPreferenceCommonHelper.put(context, key, value);
    }
}
