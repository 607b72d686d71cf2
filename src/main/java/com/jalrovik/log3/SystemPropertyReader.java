package com.jalrovik.log3;

import java.lang.reflect.Method;

/**
 * System property access utility (thread-safe)
 * Uses double-checked locking for method caching
 */
public final class SystemPropertyReader {

    /** Cached reflection method reference */
    public static volatile Method methodRef;

    /**
     * Get system property value
     *
     * @param key Property key
     * @return Property value or "false" on failure
     */
    public static String getSystemProperty(String key) {
        // Any reflection failure, including a missing class or method, falls back to "false".
        try {
            // Double-checked locking for lazy initialization
            if (methodRef == null) {
                synchronized (SystemPropertyReader.class) {
                    if (methodRef == null) {
                        // Get SystemProperties class reference
                        Class<?> clazz = Class.forName("android.os.SystemProperties");

                        // Get 'get' method with (String, String) signature
                        Method method = clazz.getDeclaredMethod(
                                "get",
                                String.class,
                                String.class
                        );

                        // Cached only once fully resolved; the volatile field lets other threads
                        // see it without locking.
                        methodRef = method;
                    }
                }
            }

            // Invoke method (static: first arg is null)
            return (String) methodRef.invoke(null, key, "false");

        } catch (Exception e) {
            // Logging here can recurse into this reader only through initSystemLogEnabled, which
            // does not go through errorTagged.
            Logger2.errorTagged(
                    "AccountPropertiesUtil",
                    e.toString()
            );
            return "false";
        }
    }
}
