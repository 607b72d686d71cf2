package com.jalrovik.notice;

import android.content.Context;

/**
 * Plans the message box notice after a logout: the time it becomes due (now plus the delay) is
 * kept in the "msgbox_notice" preferences.
 */
public final class NoticeScheduler {

    public static final String SP_NAME = "msgbox_notice";
    public static final String KEY_DUE_TIME = "notice_due_time";

    private NoticeScheduler() {
    }

    public static void schedule(Context context, long delayMillis) {
        context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit()
                .putLong(KEY_DUE_TIME, System.currentTimeMillis() + delayMillis)
                .apply();
    }
}
