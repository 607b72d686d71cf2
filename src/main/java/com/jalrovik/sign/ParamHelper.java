package com.jalrovik.sign;

import android.util.Log;

import com.jalrovik.annotation.SignField;
import com.jalrovik.annotation.SignIgnore;
import com.jalrovik.annotation.Signed;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/**
 * Collects the parameters of a request object for signing.
 */
public final class ParamHelper {

    private static final String TAG = "ParamHelper";

    private ParamHelper() {
    }

    /**
     * The request's fields (inherited ones included) by name, for {@link SignHelper#makeSign}.
     * Static and synthetic fields, null values, and fields marked {@link SignField},
     * {@link SignIgnore}, {@link SignExclude} or {@link Signed} are left out; a field of a subclass
     * hides one of the same name in a superclass.
     */
    public static Map<String, Object> toParamMap(Object obj) {
        Map<String, Object> params = new HashMap<>();
        if (obj == null) {
            return params;
        }
        try {
            for (Class<?> cls = obj.getClass(); cls != null && cls != Object.class; cls = cls.getSuperclass()) {
                for (Field field : cls.getDeclaredFields()) {
                    if (!isParam(field) || params.containsKey(field.getName())) {
                        continue;
                    }
                    field.setAccessible(true);
                    Object value = field.get(obj);
                    if (value != null) {
                        params.put(field.getName(), value);
                    }
                }
            }
        } catch (IllegalAccessException | RuntimeException e) {
            Log.e(TAG, "toParamMap failed: " + e.getMessage());
        }
        return params;
    }

    private static boolean isParam(Field field) {
        if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
            return false;
        }
        return field.getAnnotation(SignField.class) == null
                && field.getAnnotation(SignIgnore.class) == null
                && field.getAnnotation(SignExclude.class) == null
                && field.getAnnotation(Signed.class) == null;
    }
}
