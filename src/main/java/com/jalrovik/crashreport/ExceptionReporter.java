/*
 * Sends cached exception entities to the statistics service. report turns an entity's
 * TrackField-annotated fields into a string map by reflection and submits it as a custom event,
 * with the app context from CloudRestoreHelper and the module id cast to int. CacheDrainTask
 * reaches it through the Holder singleton.
 */
package com.jalrovik.crashreport;

import android.text.TextUtils;

import com.jalrovik.account.CloudRestoreHelper;
import com.heytap.nearx.visulization_assist.TrackField;
import com.heytap.nearx.visulization_assist.TrackSerializable;
import com.jalrovik.base.BaseComponent;
import com.heytap.nearx.track.internal.db.ExceptionEntity;
import com.heytap.statistics.NearMeStatistics;
import com.heytap.statistics.event.CustomEvent;

import java.lang.reflect.Field;
import java.util.HashMap;

public final class ExceptionReporter extends BaseComponent {

    /**
     * INSTANCE is built on first access to Holder; class initialisation makes that happen once
     * even across threads.
     */
    public static final class Holder {
        public static final ExceptionReporter INSTANCE = new ExceptionReporter();
    }

    public ExceptionReporter() {
        super(0);
    }

    /**
     * Same walk as ExceptionProcess.toJson, up the superclasses to Object, but into a HashMap of
     * strings; null marker gives null.
     */
    public static HashMap toStringMap(TrackSerializable marker) throws IllegalAccessException {
        if (marker == null) {
            return null;
        }
        Class<?> cls = marker.getClass();
        HashMap hashMap = new HashMap();
        do {
            for (Field field : cls.getDeclaredFields()) {
                TrackField annotation = field.getAnnotation(TrackField.class);
                if (annotation != null) {
                    String key = annotation.value();
                    if (TextUtils.isEmpty(key)) {
                        key = field.getName();
                    }
                    field.setAccessible(true);
                    hashMap.put(key, String.valueOf(field.get(marker)));
                }
            }
            cls = cls.getSuperclass();
        } while (cls != null && cls != Object.class);
        return hashMap;
    }

    public final boolean report(ExceptionEntity exceptionEntity) {
        try {
            CustomEvent event =
                    new CustomEvent("", "", toStringMap(exceptionEntity));
            // The int cast keeps only the low 32 bits: module id 4294967297 becomes 1.
            NearMeStatistics.onBaseEvent(CloudRestoreHelper.getAppContext(), (int) exceptionEntity.moduleId, event);
            return true;
        } catch (Throwable th) {
            return false;
        }
    }
}
