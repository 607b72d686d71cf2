/*
 * Reads an Android system property through the hidden SystemProperties.get(String, String) method,
 * which is found by reflection and cached in a static field.
 */
package com.platform.account.webview.util;

import com.platform.account.base.log.AccountLogUtil;
import java.lang.reflect.Method;

public class SystemPropertyUtils {

    private static volatile Method get;

    public static String get(String key, String defaultValue) {
        try {
            // Double-checked locking on the volatile field lets concurrent first callers share a
            // single successful lookup.
            if (get == null) {
                synchronized (SystemPropertyUtils.class) {
                    if (get == null) {
                        Class<?> clazz = Class.forName("android.os.SystemProperties");
                        get = clazz.getDeclaredMethod("get", new Class<?>[]{String.class, String.class});
                    }
                }
            }
            return (String) get.invoke(null, key, defaultValue);
        } catch (Throwable e) {
            AccountLogUtil.e(SystemPropertyUtils.class.getSimpleName(), "get system properties failed! exception:" + e.getMessage());
        }
        // Any failure, such as a missing class or method, falls back to the caller's default.
        return defaultValue;
    }

}
