package com.platform.store.core;

/**
 * The storage a {@link IStore} keeps its values in.
 */
public enum StoreType {
    /** Android SharedPreferences. */
    sharedPreferences
}
