/*
 * Static wrappers over a shared-preferences IStore that StoreFactory supplies on every call. Each
 * operation comes in two forms, one on the default store and one on a store named by spName, and
 * both go through getCacheProxy. The class keeps no state of its own, so each call reads and
 * writes whatever store StoreFactory returns at that moment.
 */
package com.platform.usercenter.account.util;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.platform.store.core.IStore;
import com.platform.store.core.StoreFactory;
import com.platform.store.core.StoreType;

import java.util.Map;

/**
 * BsSp 存取工具类
 *
 */
public class BsSpHelper {

    /**
     * TextUtils.isEmpty treats null and "" alike, so the default-store overloads pass null, and an
     * empty spName given to the named overloads also lands on the default store.
     */
    private static IStore getCacheProxy(Context context, String spName) {
        return TextUtils.isEmpty(spName)
                ? StoreFactory.INSTANCE.getDefaultCacheProxy(context, StoreType.sharedPreferences)
                : StoreFactory.INSTANCE.getCacheProxy(context, spName, StoreType.sharedPreferences);
    }


    public static <T> T getSpValue(Context context, String key, Object defaultValue, Class clazz) {
        // The cast to T is unchecked: T comes from the call site, not from clazz, so a mismatch
        // surfaces as a ClassCastException where the result is assigned.
        return (T)getCacheProxy(context, null).getValue(key, defaultValue, clazz);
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

        public static Map<String, Object> getAll(Context context) {
        return (Map<String, Object>)getCacheProxy(context, null).getAll();
    }

    public static void clear(Context context) {
        getCacheProxy(context, null).clear();
    }

    public void clear(Context context, @NonNull String spName) {
        getCacheProxy(context, spName).clear();
    }

    public static <T> T getSpValue(Context context, @NonNull String spName, String key, Object defaultValue, Class clazz) {
        return (T)getCacheProxy(context, spName).getValue(key, defaultValue, clazz);
    }

    public static void setSpValue(Context context, @NonNull String spName, String key, Object value) {
        getCacheProxy(context, spName).putValue(key, value);
    }

    public static void remove(Context context, @NonNull String spName, String key) {
        getCacheProxy(context, spName).remove(key);
    }

    public static boolean contains(Context context, @NonNull String spName, String key) {
        return getCacheProxy(context, spName).contains(key);
    }

    public static Map<String, Object> getAll(Context context, @NonNull String spName) {
        return (Map<String, Object>)getCacheProxy(context, spName).getAll();
    }


}
