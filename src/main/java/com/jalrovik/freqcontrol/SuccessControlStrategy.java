package com.jalrovik.freqcontrol;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalrovik.log.Logger2;

/**
 * Blocks requests for a key once {@link #maxSuccessCount} successful requests happened within
 * {@link #controlFreq} milliseconds of the first success of the current window. The window starts
 * at the first success and ends controlFreq ms later; after that the count starts again. The
 * counters are kept per key in shared preferences, so they survive a restart.
 */
public class SuccessControlStrategy extends FreqStrategyBase {
    private static final String TAG = "AcSuccessControlStrategy";

    public int maxSuccessCount = 2;
    public long controlFreq = 60000L;

    public SuccessControlStrategy(Context context) {
        super(context);
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(FailControlStrategy.PREFS_NAME, Context.MODE_PRIVATE);
    }

    private boolean windowOpen(long firstTime, long now) {
        return firstTime > 0 && now >= firstTime && now - firstTime < controlFreq;
    }

    @Override
    public boolean shouldBlock(String key) {
        SharedPreferences prefs = prefs();
        long firstTime = prefs.getLong(FreqKeys.firstSuccessTimeKey(key), 0L);
        int count = prefs.getInt(FreqKeys.successCountKey(key), 0);
        boolean block = windowOpen(firstTime, System.currentTimeMillis()) && count >= maxSuccessCount;
        if (block) {
            Logger2.infoWithTag(TAG, "block, successCount: " + count + ", maxSuccessCount: " + maxSuccessCount);
        }
        return block;
    }

    /** Only successes are counted. */
    @Override
    public void recordResult(String key, boolean isSuccess) {
        if (!isSuccess) {
            return;
        }
        SharedPreferences prefs = prefs();
        long now = System.currentTimeMillis();
        long firstTime = prefs.getLong(FreqKeys.firstSuccessTimeKey(key), 0L);
        int count = prefs.getInt(FreqKeys.successCountKey(key), 0);
        SharedPreferences.Editor editor = prefs.edit();
        if (windowOpen(firstTime, now)) {
            editor.putInt(FreqKeys.successCountKey(key), count + 1);
        } else {
            editor.putLong(FreqKeys.firstSuccessTimeKey(key), now);
            editor.putInt(FreqKeys.successCountKey(key), 1);
        }
        editor.apply();
    }
}
