package com.jalrovik.sign;

import android.text.TextUtils;
import android.util.Log;

import com.jalrovik.annotation.SignIgnore;
import com.jalrovik.annotation.Signed;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Builds the sign source of a request object: its fields (inherited ones included) as
 * "name=value&" pairs, sorted case-insensitively. Static and synthetic fields, null or empty
 * values, and fields marked {@link Signed}, {@link SignIgnore} or {@link SignExclude} are left out.
 */
public final class SignParamsExtractor {

    private static final String TAG = "SignParamsExtractor";

    private SignParamsExtractor() {
    }

    /**
     * @return the sorted pairs, each ending in "&"; "" when the object is null or no field
     * qualifies
     */
    public static String collectFields(Object obj) {
        if (obj == null) {
            return "";
        }
        List<String> pairs = new ArrayList<>();
        try {
            Class<?> cls = obj.getClass();
            while (cls != null && cls != Object.class) {
                for (Field field : cls.getDeclaredFields()) {
                    if (!isSigned(field)) {
                        continue;
                    }
                    field.setAccessible(true);
                    Object value = field.get(obj);
                    if (value == null) {
                        continue;
                    }
                    if (value instanceof Object[]) {
                        // Arrays would otherwise print their type and identity hash.
                        value = Arrays.toString((Object[]) value);
                    }
                    String text = value.toString();
                    if (TextUtils.isEmpty(text)) {
                        continue;
                    }
                    pairs.add(field.getName() + "=" + text + "&");
                }
                cls = cls.getSuperclass();
            }
        } catch (IllegalAccessException | RuntimeException e) {
            Log.e(TAG, "collectFields failed: " + e.getMessage());
        }
        Collections.sort(pairs, String.CASE_INSENSITIVE_ORDER);
        StringBuilder builder = new StringBuilder();
        for (String pair : pairs) {
            builder.append(pair);
        }
        return builder.toString();
    }

    private static boolean isSigned(Field field) {
        if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
            return false;
        }
        // Coverage instrumentation adds this field; leaving it out keeps the signature stable.
        if ("$jacocoData".equals(field.getName())) {
            return false;
        }
        return field.getAnnotation(Signed.class) == null
                && field.getAnnotation(SignIgnore.class) == null
                && field.getAnnotation(SignExclude.class) == null;
    }
}
