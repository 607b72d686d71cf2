/*
 * Turns a request bean into its sign string by reflection: signWithAnnotation walks the bean's
 * class and each superclass, reads the instance fields not marked SignExclude, and joins the
 * non-empty values as sorted "name=value&" pairs.
 */
package com.jalrovik.signutil;

import android.text.TextUtils;
import android.util.Log;

import com.jalrovik.sign.SignExclude;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Builds the sign string of a request bean from its fields.
 */
public final class SignatureHelper {

    private static final String TAG = "SignatureHelper";

    private SignatureHelper() {
    }

    /**
     * "name=value&" for each non-static field of the bean and its superclasses that is not marked
     * {@link SignExclude} and whose value is not empty, sorted by name.
     */
    public static String signWithAnnotation(Object bean) {
        if (bean == null) {
            return "";
        }
        List<String> pairs = new ArrayList<>();
        try {
            Class<?> cls = bean.getClass();
            // The walk stops before Object, so its members are never looked at; a field hidden by
            // a subclass field of the same name gives two pairs.
            while (cls != null && cls != Object.class) {
                for (Field field : cls.getDeclaredFields()) {
                    // Static and compiler-generated fields (such as an inner class's reference to
                    // its outer instance) are not part of the bean's data.
                    if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()
                            || field.isAnnotationPresent(SignExclude.class)) {
                        continue;
                    }
                    // Needed to read private fields of the bean and its superclasses.
                    field.setAccessible(true);
                    Object value = field.get(bean);
                    if (value == null) {
                        continue;
                    }
                    // An Object[] such as {"a", "b"} becomes "[a, b]".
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
            // An exception ends the walk; the pairs gathered before it are still sorted and
            // returned.
            Log.e(TAG, "signWithAnnotation failed: " + e.getMessage());
        }
        // Natural order compares the whole pair, case-sensitively: "Zeta=1&" sorts before
        // "alpha=2&", and "a=1&" before "ab=2&" because '=' is below every letter.
        Collections.sort(pairs);
        StringBuilder builder = new StringBuilder();
        for (String pair : pairs) {
            builder.append(pair);
        }
        return builder.toString();
    }
}
