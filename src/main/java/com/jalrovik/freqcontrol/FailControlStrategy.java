package com.jalrovik.freqcontrol;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalrovik.log.Logger2;

/**
 * Blocks requests for a key once {@link #maxFailCount} failures happened within
 * {@link #controlFreq} milliseconds of the first failure of the current window. The window starts
 * at the first failure and ends controlFreq ms later; after that the count starts again. The
 * counters are kept per key in shared preferences, so they survive a restart.
 */
public class FailControlStrategy extends FreqStrategyBase {
    private static final String TAG = "AcFailControlStrategy";
    static final String PREFS_NAME = "ac_freq_control";

    public int maxFailCount = 5;
    public long controlFreq = 60000L;

    public FailControlStrategy(Context context) {
        super(context);
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private boolean windowOpen(long firstTime, long now) {
        return firstTime > 0 && now >= firstTime && now - firstTime < controlFreq;
    }

    @Override
    public boolean shouldBlock(String key) {
        SharedPreferences prefs = prefs();
        long firstTime = prefs.getLong(FreqKeys.firstFailTimeKey(key), 0L);
        int count = prefs.getInt(FreqKeys.failCountKey(key), 0);
        boolean block = windowOpen(firstTime, System.currentTimeMillis()) && count >= maxFailCount;
        if (block) {
            Logger2.infoWithTag(TAG, "block, failCount: " + count + ", maxFailCount: " + maxFailCount);
        }
        return block;
    }

    /** Only failures are counted. */
    @Override
    public void recordResult(String key, boolean isSuccess) {
        if (isSuccess) {
            return;
        }
        SharedPreferences prefs = prefs();
        long now = System.currentTimeMillis();
        long firstTime = prefs.getLong(FreqKeys.firstFailTimeKey(key), 0L);
        int count = prefs.getInt(FreqKeys.failCountKey(key), 0);
        SharedPreferences.Editor editor = prefs.edit();
        if (windowOpen(firstTime, now)) {
            editor.putInt(FreqKeys.failCountKey(key), count + 1);
        } else {
            editor.putLong(FreqKeys.firstFailTimeKey(key), now);
            editor.putInt(FreqKeys.failCountKey(key), 1);
        }
        editor.apply();
    }
}
