/*
 * Database loader that adds an in-memory cache and an expiry check to the get and async reads of
 * GetLoader.
 */
package com.heytap.common;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import java.util.List;


public interface DatabaseCacheLoader<T> extends GetLoader<T> {
    void clearInMem();

    /**
     * isExpired receives the loaded list and returns a Boolean, while onExpire takes no arguments.
     */
    DatabaseCacheLoader<T> dropIfExpire(Function0<Unit> onExpire, Function1<? super List<? extends T>, Boolean> isExpired);

    DatabaseCacheLoader<T> saveInMem(String str);
}
