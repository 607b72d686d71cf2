package com.jalrovik.provider;

import android.content.Context;

/**
 * State of the OS id provider that the standard-id code asks for the OAID permission: the
 * application context it was set up with, and whether the provider class is present.
 */
public final class ColumnIndexHelper {
    private static final String PROVIDER_CLASS = "com.android.id.impl.IdProviderImpl";

    /** Set by GuidManager.init. */
    public static volatile Context appContext;

    /** Whether the provider was found when GuidManager.init ran. */
    public static volatile boolean providerAvailable;

    private ColumnIndexHelper() {
    }

    /** Whether this OS ships the id provider class. */
    public static boolean isSupported() {
        try {
            Class.forName(PROVIDER_CLASS);
            return true;
        } catch (ClassNotFoundException | LinkageError e) {
            return false;
        }
    }
}
