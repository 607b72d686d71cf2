/*
 * Turns a cached crash entry into a flat string map by reflection and hands it to the statistics
 * SDK as one event, with a single shared instance reached through Holder. Sending needs the
 * enabled flag, a non-null entry and an application Context.
 */
package com.jalrovik.crash3;

import android.content.Context;
import android.text.TextUtils;

import com.heytap.statistics.NearMeStatistics;
import com.jalrovik.app.AppContext;
import com.jalrovik.crashdb.ExceptionEntry;
import com.jalrovik.reflect.JsonField;
import com.jalrovik.upload.ExceptionUploader;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * Reports a cached crash as a statistics event: every {@link JsonField} field of the entry
 * becomes a key of the event map, sent as the exception event ("01_0000" / "01_0000_01", the ids
 * the track SDK commits exceptions under).
 */
public final class DefaultExceptionUploader extends ExceptionUploader {
    public static final String LOG_TAG = "01_0000";
    public static final String EVENT_ID = "01_0000_01";

    public static final class Holder {
        public static final DefaultExceptionUploader INSTANCE = new DefaultExceptionUploader();

        private Holder() {
        }
    }

    private DefaultExceptionUploader() {
        super(true);
    }

    static Map<String, String> toMap(ExceptionEntry entry) throws IllegalAccessException {
        Map<String, String> map = new HashMap<>();
        Class<?> clz = entry.getClass();
        // Walks from the entry's own class up through its superclasses, so inherited annotated
        // fields are sent too; on a key clash the superclass value, put later, wins.
        while (clz != null && clz != Object.class) {
            for (Field field : clz.getDeclaredFields()) {
                JsonField annotation = field.getAnnotation(JsonField.class);
                if (annotation != null) {
                    // An empty annotation value falls back to the field name, so a field md5 with
                    // an empty value becomes key "md5".
                    String key = TextUtils.isEmpty(annotation.value()) ? field.getName() : annotation.value();
                    field.setAccessible(true);
                    // A null field value becomes the text "null", not a missing key.
                    map.put(key, String.valueOf(field.get(entry)));
                }
            }
            clz = clz.getSuperclass();
        }
        return map;
    }

    @Override
    public boolean upload(ExceptionEntry entry) {
        Context context = AppContext.context;
        if (!enabled || entry == null || context == null) {
            return false;
        }
        try {
            NearMeStatistics.onCommon(context, LOG_TAG, EVENT_ID, toMap(entry));
            return true;
        } catch (Throwable t) {
            return false;
        }
    }
}
