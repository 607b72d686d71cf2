/*
 * Holds one module's crash data (its id, the filter that decides whether a crash is stored, and
 * the stack trace filled in at crash time), plus a helper that serializes an ExceptionEntry to
 * JSON through its annotated fields.
 */
package com.jalrovik.crash3;

import android.text.TextUtils;

import com.jalrovik.crash2.CrashFilter;
import com.jalrovik.crashdb.ExceptionEntry;
import com.jalrovik.reflect.JsonField;

import java.lang.reflect.Field;

import org.json.JSONException;
import org.json.JSONObject;

public final class ExceptionRecord {
  public long moduleId;
  public CrashFilter filter;
  public String stackTrace;

  public static JSONObject toJsonObject(ExceptionEntry entry)
      throws JSONException, IllegalAccessException {
    if (entry == null) {
      return null;
    }
    JSONObject jsonObject = new JSONObject();
    Class<?> clz = ExceptionEntry.class;
    do {
      for (Field field : clz.getDeclaredFields()) {
        JsonField annotation = field.getAnnotation(JsonField.class);
        if (annotation != null) {
          String annotationValue = annotation.value();
          if (TextUtils.isEmpty(annotationValue)) {
            annotationValue = field.getName();
          }
          field.setAccessible(true);
          jsonObject.put(annotationValue, String.valueOf(field.get(entry)));
        }
      }
      clz = clz.getSuperclass();
    } while (clz != null && clz != Object.class);
    return jsonObject;
  }
}
