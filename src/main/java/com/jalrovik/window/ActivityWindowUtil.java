package com.jalrovik.window;

import android.app.Activity;
import android.view.Window;

/**
 * Keyboard mode of a password page's host activity: the keyboard stays up and the page resizes
 * above it, the same mode (245) the other set-password pages give their window.
 */
public final class ActivityWindowUtil {

    private ActivityWindowUtil() {
    }

    public static void setup(Activity activity) {
        Window window = activity == null ? null : activity.getWindow();
        if (window != null) {
            window.setSoftInputMode(245);
        }
    }
}
