package com.jalrovik.bootguide;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

/**
 * Schedules the login reminder after a boot guide that ended without a login: an alarm that
 * sends the login-reminder broadcast (handled by LoginRemindReceiver) to this app.
 */
public final class BootGuideScheduler {

    private static final String ACTION_LOGIN_REMIND = "com.usercenter.action.receiver.login_remind_receiver";

    private BootGuideScheduler() {
    }

    /** Sets (or replaces) the reminder alarm to go off delayMillis from now. */
    public static void schedule(Context context, long delayMillis) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager == null) {
            return;
        }
        Intent intent = new Intent(ACTION_LOGIN_REMIND);
        intent.setPackage(context.getPackageName());
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + delayMillis, pendingIntent);
    }
}
