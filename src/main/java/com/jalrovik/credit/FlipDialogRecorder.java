package com.jalrovik.credit;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Show record of the operation dialog of the sign page, per account and dialog id: how many times
 * it was shown and when (server time). A dialog is due inside its [startTime, endTime] window;
 * frequency "ONCE" shows it once, "FIXED" at most fixedTimes times and not again within
 * fixedPreDay days, any other frequency once a day.
 */
public final class FlipDialogRecorder {

    private static final String PREFS = "credit_flip_dialog";
    private static final long DAY_MS = 24L * 60 * 60 * 1000;

    private static String lastKey;
    private static boolean lastDue;

    private FlipDialogRecorder() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized boolean shouldShow(Context context, String ssoid, String id, int fixedPreDay,
                                                  int fixedTimes, long serverTime, long startTime, long endTime,
                                                  String frequencyType) {
        lastKey = ssoid + "_" + id;
        lastDue = isDue(context, fixedPreDay, fixedTimes, serverTime, startTime, endTime, frequencyType);
        return lastDue;
    }

    private static boolean isDue(Context context, int fixedPreDay, int fixedTimes, long serverTime, long startTime,
                                 long endTime, String frequencyType) {
        if (serverTime < startTime || (endTime > 0 && serverTime > endTime)) {
            return false;
        }
        SharedPreferences prefs = prefs(context);
        int times = prefs.getInt(lastKey + "_times", 0);
        long lastShown = prefs.getLong(lastKey + "_last", 0L);
        if ("ONCE".equals(frequencyType)) {
            return times == 0;
        }
        if ("FIXED".equals(frequencyType)) {
            if (fixedTimes > 0 && times >= fixedTimes) {
                return false;
            }
            return lastShown == 0 || serverTime - lastShown >= Math.max(fixedPreDay, 1) * DAY_MS;
        }
        return lastShown == 0 || serverTime / DAY_MS != lastShown / DAY_MS;
    }

    /** Records, at server time {@code serverTime}, the showing of the dialog last checked when it was due. */
    public static synchronized void saveShowTime(Context context, long serverTime) {
        if (lastKey == null || !lastDue) {
            return;
        }
        SharedPreferences prefs = prefs(context);
        prefs.edit()
                .putInt(lastKey + "_times", prefs.getInt(lastKey + "_times", 0) + 1)
                .putLong(lastKey + "_last", serverTime)
                .apply();
    }
}
