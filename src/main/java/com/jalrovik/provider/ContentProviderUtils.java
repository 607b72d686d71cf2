package com.jalrovik.provider;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

/**
 * Calls of provider methods that may not exist on every device.
 */
public final class ContentProviderUtils {

    private static final String TAG = "ContentProviderUtils";

    private ContentProviderUtils() {
    }

    /**
     * Calls the provider method at the uri; returns null when the provider is missing or fails.
     * The second argument (a caller tag) only names the call in the log.
     */
    public static Bundle call(Context context, String tag, Uri uri, String method, String arg, Bundle extras) {
        if (context == null || uri == null) {
            return null;
        }
        try {
            return context.getContentResolver().call(uri, method, arg, extras);
        } catch (RuntimeException e) {
            Log.w(TAG, "call " + method + " on " + uri + " failed" + (tag == null ? "" : " (" + tag + ")")
                    + ": " + e.getMessage());
            return null;
        }
    }
}
