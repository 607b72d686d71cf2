package com.jalrovik.sau;

import com.jalrovik.sauhelper.SauHelper;

import java.lang.ref.WeakReference;

/**
 * Settings and result callback shared by the SAU check requests.
 */
public final class SauClient {
    /** Theme of the SAU upgrade dialog. */
    public static int dialogStyle;

    private SauClient() {
    }

    /** Result callback of one SAU check; holds its helper weakly so a finished caller can go. */
    public static final class Callback {
        public WeakReference<SauHelper> helperRef;
    }
}
