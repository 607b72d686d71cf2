package com.heytap.cloud.sdk.cloudstorage.utils;

import android.content.Context;

import java.lang.reflect.Method;

/**
 * Reads Android system properties (android.os.SystemProperties is hidden, so it is called by
 * reflection). A property that cannot be read gives the default.
 */
public final class SystemPropertiesGet {

    private static final String TAG = "SystemPropertiesGet";

    private SystemPropertiesGet() {
    }

    public static String get(Context context, String key) {
        return get(context, key, "");
    }

    public static String get(Context context, String key, String defaultValue) {
        try {
            Class<?> systemProperties = (context != null ? context.getClassLoader() : SystemPropertiesGet.class.getClassLoader())
                    .loadClass("android.os.SystemProperties");
            Method get = systemProperties.getMethod("get", String.class, String.class);
            Object value = get.invoke(null, key, defaultValue);
            return value == null ? defaultValue : (String) value;
        } catch (Exception e) {
            CloudStorageLogUtil.e(TAG, "get " + key + " failed: " + e);
            return defaultValue;
        }
    }
}
