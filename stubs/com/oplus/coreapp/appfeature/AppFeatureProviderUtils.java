// Stand-in for the phone maker's app-feature library (not served by any registry). On its ROM the features a
// device declares for its own apps are read from a system content provider; this host has no such provider, so no
// feature reads as declared. The member names are the short ones the callers use.
package com.oplus.coreapp.appfeature;

import android.content.ContentResolver;
import android.util.Log;

public final class AppFeatureProviderUtils {

    private static final String TAG = "AppFeatureProviderUtils";

    /** The launcher feature that says a taskbar is shown. */
    public static final String FEATURE_TASKBAR_ENABLE = "com.android.launcher.TASKBAR_ENABLE";

    private AppFeatureProviderUtils() {
    }

    /** Whether the device shows a taskbar. */
    public static boolean a(ContentResolver resolver) {
        return d(resolver, FEATURE_TASKBAR_ENABLE);
    }

    /** Whether the ROM's feature provider declares the feature; no provider answers on this host. */
    public static boolean d(ContentResolver resolver, String feature) {
        if (resolver == null || feature == null) {
            return false;
        }
        Log.d(TAG, "no app feature provider, feature not declared: " + feature);
        return false;
    }
}
