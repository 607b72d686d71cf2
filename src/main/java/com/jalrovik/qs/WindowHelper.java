package com.jalrovik.qs;

import android.app.Activity;

import com.jalrovik.ui3.StatusBarUtils;

/**
 * Window set-up of the member centre's start screen: small screens stay in portrait, larger ones
 * follow the user's rotation setting.
 */
public final class WindowHelper {

    private WindowHelper() {
    }

    public static void setup(Activity activity) {
        if (activity != null) {
            StatusBarUtils.updateOrientation(activity);
        }
    }
}
