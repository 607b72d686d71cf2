package com.jalrovik.resource;

import android.content.Context;

/**
 * Looks up the app's drawable resources by name.
 */
public final class ResourceUtils {

    private ResourceUtils() {
    }

    /** Id of the drawable with this name in the context's package, or 0 when there is none. */
    public static int getResourceId(Context context, String name) {
        if (context == null || name == null || name.isEmpty()) {
            return 0;
        }
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }
}
