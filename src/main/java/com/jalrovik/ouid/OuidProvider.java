/*
 * Answers requests for OUID and OUID_STATUS locally with fixed values, caching each one as a timed
 * token, then passes whatever keys are left in the list to the shared IdentifierCollector.
 */
package com.jalrovik.ouid;

import android.content.Context;

import com.jalrovik.installer.ApkInstaller;
import com.jalrovik.tasks2.CacheTimeCalculator;
import com.jalrovik.tasks2.TimedToken;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

public final class OuidProvider extends ApkInstaller {
    public OuidProvider(final int initialCapacity) {
        super(initialCapacity);
    }

    @Override
    public final void fillIdentifiers(Context context, ArrayList list, boolean z) {
        cacheOuid("OUID", "", list);
        cacheOuid("OUID_STATUS", "FALSE", list);
        IdentifierCollector.InstanceHolder.INSTANCE.collect(context, list, z);
    }

    public final void cacheOuid(String keys, String str, ArrayList arrayList) {
        // A key is cached only if it was requested, and it is then removed so the collector does
        // not receive it. The expiry is the current time plus that key's cache time from
        // CacheTimeCalculator.
        if (arrayList.contains(keys)) {
            ConcurrentHashMap cacheMap = (ConcurrentHashMap) this.cache;
            cacheMap.put(keys, new TimedToken(str, System.currentTimeMillis() + CacheTimeCalculator.getCacheTime(keys)));
            arrayList.remove(keys);
        }
    }

    public static final class InstanceHolder {
        public static final OuidProvider INSTANCE = new OuidProvider(4);
    }
}
