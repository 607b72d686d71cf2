package com.platform.usercenter.statistic.monitor.chain;

import com.jalrovik.log.Logger2;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/**
 * Turns a statistic record into the field-name-to-value map that is reported as its log context.
 */
public final class ReportBeanUtils {

    private static final String TAG = "ReportBeanUtils";

    private ReportBeanUtils() {
    }

    /**
     * @return every non-static field of the record (superclasses included) whose value is not
     * null, by field name; null for a null record
     */
    public static Map<String, Object> toMap(Object bean) {
        if (bean == null) {
            return null;
        }
        Map<String, Object> map = new HashMap<>();
        Class<?> cls = bean.getClass();
        while (cls != null && cls != Object.class) {
            for (Field field : cls.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()
                        || map.containsKey(field.getName())) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    Object value = field.get(bean);
                    if (value != null) {
                        map.put(field.getName(), value);
                    }
                } catch (IllegalAccessException | RuntimeException e) {
                    Logger2.e(TAG, "toMap " + field.getName() + " " + e.getMessage());
                }
            }
            cls = cls.getSuperclass();
        }
        return map;
    }
}
