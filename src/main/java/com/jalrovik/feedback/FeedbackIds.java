package com.jalrovik.feedback;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Ids sent with feedback. The "pid" tells the feedback server which install a report and its
 * attachments come from: it is made once per install and kept in the app's preferences, so every
 * upload from this install carries the same value.
 */
public final class FeedbackIds {

    private static final String PREFS = "feedback_ids";
    private static final String KEY_PID = "pid";

    private FeedbackIds() {
    }

    /** Returns the install's feedback id, making and storing it on first use. */
    public static synchronized String getPid(Context context) {
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String pid = prefs.getString(KEY_PID, null);
        if (pid == null || pid.isEmpty()) {
            pid = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_PID, pid).apply();
            FeedbackLog.debug("FeedbackIds", "new pid made");
        }
        return pid;
    }
}
