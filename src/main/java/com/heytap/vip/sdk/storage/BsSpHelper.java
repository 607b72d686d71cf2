/*
 * Static helpers that read and write key-value data through a store proxy backed by shared
 * preferences. Each call looks up the proxy again: overloads without a file name use the default
 * store, and the others use the named file.
 */
package com.heytap.vip.sdk.storage;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.platform.store.core.IStore;
import com.platform.store.core.StoreFactory;
import com.platform.store.core.StoreType;

import java.util.Map;

public class BsSpHelper {

    private static IStore getCacheProxy(Context context, String fileName) {
        // An empty or null name selects the default store; any other name selects that file.
        if (TextUtils.isEmpty(fileName)) {
            return StoreFactory.INSTANCE.getDefaultCacheProxy(context, StoreType.sharedPreferences);
        } else {
            return StoreFactory.INSTANCE.getCacheProxy(context, fileName, StoreType.sharedPreferences);
        }
    }

    /**
     * Passes a null file name, so it always uses the default store.
     */
    public static <T> T getSpValue(Context context, String key, Object defValue, Class clazz) {
        // The cast is unchecked: T is whatever the caller assigns to, so a type mismatch throws
        // ClassCastException at the caller's assignment, not here.
        return (T) getCacheProxy(context, null).getValue(key, defValue, clazz);
    }

    public static void setSpValue(Context context, String key, Object value) {
        getCacheProxy(context, null).putValue(key, value);
    }

    public static void remove(Context context, String key) {
        getCacheProxy(context, null).remove(key);
    }

    public static boolean contains(Context context, String key) {
        return getCacheProxy(context, null).contains(key);
    }

    public static void clear(Context context) {
        getCacheProxy(context, null).clear();
    }

    public static Map<String, Object> getAll(Context context) {
        return (Map<String, Object>) getCacheProxy(context, null).getAll();
    }

    public static <T> T getSpValue(Context context, @NonNull String fileName, String key, Object defValue, Class clazz) {
        return (T) getCacheProxy(context, fileName).getValue(key, defValue, clazz);
    }

    public static void setSpValue(Context context, @NonNull String fileName, String key, Object value) {
        getCacheProxy(context, fileName).putValue(key, value);
    }

    public static void remove(Context context, @NonNull String fileName, String key) {
        getCacheProxy(context, fileName).remove(key);
    }

    public static boolean contains(Context context, @NonNull String fileName, String key) {
        return getCacheProxy(context, fileName).contains(key);
    }

    public void clear(Context context, @NonNull String fileName) {
        getCacheProxy(context, fileName).clear();
    }

    public static Map<String, Object> getAll(Context context, @NonNull String fileName) {
        return (Map<String, Object>) getCacheProxy(context, fileName).getAll();
    }

}
