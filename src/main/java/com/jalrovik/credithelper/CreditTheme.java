package com.jalrovik.credithelper;

import android.app.Activity;

import com.platform.usercenter.credits.R;

/**
 * Theme of the credits pages that float over the caller: transparent window, no dim. Call before
 * the activity's super.onCreate.
 */
public final class CreditTheme {

    private CreditTheme() {
    }

    public static void apply(Activity activity) {
        if (activity != null) {
            activity.setTheme(R.style.AcThemeCommonTranslucent);
        }
    }
}
