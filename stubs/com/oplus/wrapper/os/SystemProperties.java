// Stand-in for the phone maker's OS wrapper of the platform's hidden android.os.SystemProperties (not served by any
// registry). It reads the property through the platform class by reflection; where that class cannot be reached
// (a host that is not a device) the caller's default is answered.
package com.oplus.wrapper.os;

import android.util.Log;

import java.lang.reflect.Method;

public final class SystemProperties {

    private static final String TAG = "SystemProperties";

    private SystemProperties() {
    }

    public static String get(String key, String def) {
        try {
            Class<?> cls = Class.forName("android.os.SystemProperties");
            Method get = cls.getMethod("get", String.class, String.class);
            return (String) get.invoke(null, key, def);
        } catch (Throwable e) {
            Log.w(TAG, "get " + key + " failed: " + e);
            return def;
        }
    }

    public static boolean getBoolean(String key, boolean def) {
        try {
            Class<?> cls = Class.forName("android.os.SystemProperties");
            Method getBoolean = cls.getMethod("getBoolean", String.class, boolean.class);
            return (Boolean) getBoolean.invoke(null, key, def);
        } catch (Throwable e) {
            Log.w(TAG, "getBoolean " + key + " failed: " + e);
            return def;
        }
    }
}
