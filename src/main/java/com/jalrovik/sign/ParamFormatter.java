package com.jalrovik.sign;

import android.text.TextUtils;
import android.util.Log;

import com.jalrovik.annotation.ParamField;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Builds the sign source of a legacy request parameter object: its instance fields (inherited
 * ones included) as "name=value&" pairs, sorted case-insensitively. Fields marked
 * {@link ParamField} or {@link SignExclude}, and null or empty values, are left out.
 */
public final class ParamFormatter {

    private static final String TAG = "ParamFormatter";

    private ParamFormatter() {
    }

    /** The sorted pairs, each ending in "&"; "" when the object is null or no field qualifies. */
    public static String format(Object obj) {
        if (obj == null) {
            return "";
        }
        List<String> pairs = new ArrayList<>();
        try {
            Class<?> cls = obj.getClass();
            while (cls != null && cls != Object.class) {
                for (Field field : cls.getDeclaredFields()) {
                    if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()
                            || "$jacocoData".equals(field.getName())
                            || field.getAnnotation(ParamField.class) != null
                            || field.getAnnotation(SignExclude.class) != null) {
                        continue;
                    }
                    field.setAccessible(true);
                    Object value = field.get(obj);
                    if (value == null) {
                        continue;
                    }
                    if (value instanceof Object[]) {
                        value = Arrays.toString((Object[]) value);
                    }
                    String text = value.toString();
                    if (!TextUtils.isEmpty(text)) {
                        pairs.add(field.getName() + "=" + text + "&");
                    }
                }
                cls = cls.getSuperclass();
            }
        } catch (IllegalAccessException | RuntimeException e) {
            Log.e(TAG, "format failed: " + e.getMessage());
        }
        Collections.sort(pairs, String.CASE_INSENSITIVE_ORDER);
        StringBuilder builder = new StringBuilder();
        for (String pair : pairs) {
            builder.append(pair);
        }
        return builder.toString();
    }
}
