/*
 * Caches one store per type and file name in a concurrent map, so every caller and thread asking
 * for the same file shares one instance.
 */
package com.platform.store.core;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Hands out one {@link IStore} per store name and type; the default store is the app's default
 * SharedPreferences file.
 */
public final class StoreFactory {

    public static final StoreFactory INSTANCE = new StoreFactory();

    private final Map<String, IStore> stores = new ConcurrentHashMap<>();

    private StoreFactory() {
    }

    public IStore getDefaultCacheProxy(Context context, StoreType type) {
        // For a package "com.example.app" the file name is "com.example.app_preferences".
        return getCacheProxy(context, context.getPackageName() + "_preferences", type);
    }

    public IStore getCacheProxy(Context context, String name, StoreType type) {
        StoreType storeType = type == null ? StoreType.sharedPreferences : type;
        // A null type counts as sharedPreferences. The key then looks like
        // "sharedPreferences:settings".
        String cacheKey = storeType.name() + ":" + name;
        IStore store = stores.get(cacheKey);
        if (store == null) {
            store = new SharedPreferencesStore(context, name);
            // When two threads race here, putIfAbsent keeps the first store registered, the other
            // new one is dropped, and both callers return the same instance.
            IStore previous = ((ConcurrentHashMap<String, IStore>) stores).putIfAbsent(cacheKey, store);
            if (previous != null) {
                store = previous;
            }
        }
        return store;
    }
}
