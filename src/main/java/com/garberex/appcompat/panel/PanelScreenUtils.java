package com.garberex.appcompat.panel;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;

/**
 * Screen-state helpers for panels: orientation, the activity behind a context, and split-screen.
 */
public final class PanelScreenUtils {

    private PanelScreenUtils() {
    }

    /** Anything but landscape counts as portrait; a null configuration is not portrait. */
    public static boolean isPortrait(Configuration configuration) {
        return configuration != null && configuration.orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    /** The activity a context belongs to, unwrapping context wrappers; null when there is none. */
    public static Activity getActivity(Context context) {
        Context current = context;
        while (current instanceof ContextWrapper) {
            if (current instanceof Activity) {
                return (Activity) current;
            }
            current = ((ContextWrapper) current).getBaseContext();
        }
        return null;
    }

    /** Whether the activity is shown in split-screen or another multi-window mode. */
    public static boolean isInMultiWindowMode(Activity activity) {
        return activity != null && activity.isInMultiWindowMode();
    }
}
