/*
 * Walks the bean's class chain from its own class up to, but not including, Object, reading each
 * instance field by reflection and turning it into a "name=value&" pair; the pairs are then sorted
 * and joined. A failure while reading fields is logged and stops the walk, so the result keeps
 * only the pairs gathered before it.
 */
package com.jalrovik.sign;

import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Builds the sign string of a request bean: "name=value&" for each non-static field of the bean
 * and its superclasses whose value is not empty, except the excluded names, sorted by name.
 */
public final class SignParamsBuilder {

    private static final String TAG = "SignParamsBuilder";

    private SignParamsBuilder() {
    }

    /**
     * A null excludeFields excludes nothing; the names are matched against fields of every class
     * in the chain.
     */
    public static String buildSignString(Object bean, Collection<String> excludeFields) {
        if (bean == null) {
            return "";
        }
        List<String> pairs = new ArrayList<>();
        try {
            Class<?> cls = bean.getClass();
            while (cls != null && cls != Object.class) {
                for (Field field : cls.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    if (Modifier.isStatic(modifiers) || field.isSynthetic()
                            || (excludeFields != null && excludeFields.contains(field.getName()))) {
                        continue;
                    }
                    field.setAccessible(true);
                    Object value = field.get(bean);
                    if (value == null) {
                        continue;
                    }
                    // An object array is written element by element, so {"a","b"} gives "[a, b]";
                    // primitive arrays are not Object[] and keep their default text.
                    if (value instanceof Object[]) {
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
            Log.e(TAG, "buildSignString failed: " + e.getMessage());
        }
        // Natural String order is case-sensitive, so "B=1&" sorts before "a=1&".
        Collections.sort(pairs);
        StringBuilder builder = new StringBuilder();
        for (String pair : pairs) {
            builder.append(pair);
        }
        return builder.toString();
    }
}
