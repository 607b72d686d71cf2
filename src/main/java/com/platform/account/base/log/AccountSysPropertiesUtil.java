/*
 * Reads a system property through the hidden SystemProperties.get found by reflection, looking the
 * Method up once and caching it; any failure is logged and gives the caller's default.
 */
package com.platform.account.base.log;

import android.util.Log;

import java.lang.reflect.Method;

/**
 * 读取系统属性（android.os.SystemProperties，隐藏接口，通过反射调用）。
 * 只用 android.util.Log 记录失败，因为 AccountLogUtil 的静态初始化会调用这里。
 */
public final class AccountSysPropertiesUtil {
    private static final String TAG = "AccountSysPropertiesUtil";

    /**
     * Volatile so that the double-checked lookup below hands a fully set Method to other threads.
     */
    private static volatile Method sGetMethod;

    private AccountSysPropertiesUtil() {
    }

    /**
     * 属性值；读取失败时返回 defaultValue
     */
    public static String get(String key, String defaultValue) {
        try {
            Method get = sGetMethod;
            if (get == null) {
                synchronized (AccountSysPropertiesUtil.class) {
                    // Read again under the lock, because another thread may have set it in the
                    // meantime.
                    get = sGetMethod;
                    if (get == null) {
                        Class<?> clazz = Class.forName("android.os.SystemProperties");
                        get = clazz.getDeclaredMethod("get", String.class, String.class);
                        sGetMethod = get;
                    }
                }
            }
            return (String) get.invoke(null, key, defaultValue);
        } catch (Throwable e) {
            // Catching Throwable also covers a missing class or method and a failed invoke, so
            // every failure falls through to defaultValue.
            Log.e(TAG, "get system properties failed! exception:" + e.getMessage());
        }
        return defaultValue;
    }
}
