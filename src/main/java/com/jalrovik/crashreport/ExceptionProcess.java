/*
 * Holds one tracker's crash state: the event id used as the entity's module id, the
 * IExceptionProcess that filters and supplies properties, and the last stack trace CrashHandler
 * wrote in. toJson turns TrackField-annotated fields into JSON.
 */
package com.jalrovik.crashreport;

import android.text.TextUtils;

import com.heytap.nearx.visulization_assist.TrackField;
import com.heytap.nearx.visulization_assist.TrackSerializable;
import com.heytap.nearx.track.IExceptionProcess;

import java.lang.reflect.Field;

import org.json.JSONException;
import org.json.JSONObject;

public final class ExceptionProcess {

    /**
     * 事件 ID
     */
    public long eventId;

    /**
     * 异常处理接口
     */
    public IExceptionProcess process;
    /**
     * 堆栈信息
     */
    public String stackTrace;

    public static JSONObject toJson(TrackSerializable marker) throws JSONException, IllegalAccessException {
        // With a null marker CrashHandler's toString call throws and is swallowed there.
        if (marker == null) {
            return null;
        }
        Class<?> cls = marker.getClass();
        JSONObject jSONObject = new JSONObject();
        do {
            // Visits the class, then each superclass up to Object; a superclass field with the
            // same key overwrites the subclass value because it is put later.
            for (Field field : cls.getDeclaredFields()) {
                TrackField annotation = field.getAnnotation(TrackField.class);
                if (annotation != null) {
                    String key = annotation.value();
                    if (TextUtils.isEmpty(key)) {
                        key = field.getName();
                    }
                    field.setAccessible(true);
                    // Every value is stored as a string, so a null field becomes "null".
                    jSONObject.put(key, String.valueOf(field.get(marker)));
                }
            }
            cls = cls.getSuperclass();
        } while (cls != null && cls != Object.class);
        return jSONObject;
    }
}
