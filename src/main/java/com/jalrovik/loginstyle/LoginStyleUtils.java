package com.jalrovik.loginstyle;

import android.content.Context;

import com.jalrovik.account.id.AgeUtils;

/**
 * Style choices of the login buttons.
 */
public final class LoginStyleUtils {

    private LoginStyleUtils() {
    }

    /** Whether the page shows the single export-style login button instead of the two-button bar. */
    public static boolean useExpLoginButton(Context context) {
        return AgeUtils.isExp();
    }
}
