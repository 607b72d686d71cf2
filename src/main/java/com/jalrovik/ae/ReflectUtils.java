package com.jalrovik.ae;

import android.util.Log;

import java.lang.reflect.Field;

/**
 * Reflection helpers for the entity mapping code: finds a declared field on a class or one of its
 * superclasses, made accessible, and writes a field value.
 */
public final class ReflectUtils {

    private static final String TAG = "ReflectUtils";

    private ReflectUtils() {
    }

    /**
     * Returns the field named {@code fieldName} declared on the named class or a superclass, made
     * accessible; null when the class cannot be loaded or has no such field.
     */
    public static Field getField(String className, String fieldName) {
        if (className == null || fieldName == null) {
            return null;
        }
        try {
            return findField(Class.forName(className), fieldName);
        } catch (ClassNotFoundException e) {
            Log.w(TAG, "getField: no class " + className);
            return null;
        }
    }

    /**
     * Sets {@code fieldName} on {@code target}, looking the field up from {@code clazz} upwards.
     * A missing field or a value of the wrong type is logged and leaves the target unchanged.
     */
    public static void setFieldValue(Class<?> clazz, Object target, String fieldName, Object value) {
        Field field = findField(clazz, fieldName);
        if (field == null) {
            Log.w(TAG, "setFieldValue: no field " + fieldName + " in " + clazz);
            return;
        }
        try {
            field.set(target, value);
        } catch (IllegalAccessException | IllegalArgumentException e) {
            Log.w(TAG, "setFieldValue " + fieldName + " failed: " + e);
        }
    }

    private static Field findField(Class<?> clazz, String fieldName) {
        Class<?> type = clazz;
        while (type != null) {
            try {
                Field field = type.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
                type = type.getSuperclass();
            }
        }
        return null;
    }
}
