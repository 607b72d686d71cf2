package com.jalrovik.util;

import android.content.Context;
import android.database.ContentObserver;
import android.util.Log;

/**
 * Registration helpers for content observers.
 */
public final class ObserverUtil {

    private static final String TAG = "ObserverUtil";

    private ObserverUtil() {
    }

    /**
     * Unregisters the observer from the context's content resolver; an observer that is not
     * registered is only logged.
     */
    public static void unregister(Context context, ContentObserver observer) {
        if (context == null || observer == null) {
            return;
        }
        try {
            context.getContentResolver().unregisterContentObserver(observer);
        } catch (IllegalStateException | IllegalArgumentException e) {
            Log.w(TAG, "unregister: " + e.getMessage());
        }
    }
}
