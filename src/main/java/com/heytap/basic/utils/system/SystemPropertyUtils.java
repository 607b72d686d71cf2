/*
 * Reads Android system properties through reflection on android.os.SystemProperties, caching the
 * looked-up get method in a volatile field set once under double-checked locking; any failure is
 * logged and the caller's default comes back.
 */
package com.heytap.basic.utils.system;

import com.heytap.basic.utils.log.Logger;

import java.lang.reflect.Method;

/**
 * 获取系统属性。
 */
public class SystemPropertyUtils {

    private static volatile Method get;

    public static String get(String key, String defaultValue) {
        String value = defaultValue;
        try {
            if (get == null) {
                synchronized (SystemPropertyUtils.class) {
                    if (get == null) {
                        Class<?> systemPropertiesClass = Class.forName("android.os.SystemProperties");
                        get = systemPropertiesClass.getDeclaredMethod("get", new Class[]{String.class, String.class});
                    }
                }
            }
            // A null receiver works because the method is static, and the default is also passed
            // on to the platform lookup.
            Object invoke = get.invoke(null, key, defaultValue);
            value = (String) invoke;
        } catch (Throwable e) {
            Logger.e(SystemPropertyUtils.class.getSimpleName(), "get system properties failed!", e);
        }
        return value;
    }

}
