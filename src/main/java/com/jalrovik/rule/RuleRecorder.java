package com.jalrovik.rule;

import android.content.Context;

/**
 * The profile actions the user has started from the settings pages (for example VERIFY_REAL, the
 * real-name verification), each kept with the time it was last started.
 */
public final class RuleRecorder {

    private static final String PREFS_NAME = "rule_record";

    private RuleRecorder() {
    }

    public static void record(Context context, String rule) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putLong(rule, System.currentTimeMillis()).apply();
    }
}
