package com.jalrovik.view;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.jalrovik.io.DeviceTypeUtils;

/**
 * Screen orientation of the member centre's pages: large screens (tablets, unfolded phones) use
 * the orientation asked for; phones keep a fixed orientation that ignores the sensor.
 */
public final class WindowUtils2 {

    private WindowUtils2() {
    }

    /**
     * @param orientation an ActivityInfo.SCREEN_ORIENTATION_* value for large screens, e.g. 3
     *                    (SCREEN_ORIENTATION_BEHIND: follow the page below)
     */
    public static void applyMode(Activity activity, int orientation) {
        if (activity == null) {
            return;
        }
        if (DeviceTypeUtils.isLargeScreen(activity)) {
            activity.setRequestedOrientation(orientation);
        } else {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
        }
    }
}
