package com.jalrovik.notice;

import android.content.Context;

import com.jalrovik.remind.RemindHelper;

/**
 * Plans the message box notice after a logout: the login reminder (handled by LoginRemindReceiver)
 * becomes due after the delay.
 */
public final class NoticeScheduler {

    private NoticeScheduler() {
    }

    public static void schedule(Context context, long delayMillis) {
        RemindHelper.scheduleRemind(context, delayMillis);
    }
}
