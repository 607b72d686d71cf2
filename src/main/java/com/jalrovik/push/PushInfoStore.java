package com.jalrovik.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.jalrovik.context.AppContextHolder;

/**
 * Small key-value store of the log push tasks ("opush-nx-" keys), kept in its own preferences
 * file. A key is the caller's prefix plus a suffix naming the process, so processes that share
 * the app's data do not overwrite each other's task lists.
 */
public final class PushInfoStore {
    private static final String PREFS_NAME = "hlog_push_info";

    public final SharedPreferences prefs;

    private PushInfoStore(Context context) {
        this.prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static final class Holder {
        static final PushInfoStore INSTANCE = new PushInfoStore(AppContextHolder.context.getApplicationContext());
    }

    public static PushInfoStore getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * The suffix for keys under the prefix: the current process name, or the package name when the
     * process name cannot be read. The prefix is not part of it.
     */
    public String resolveKeySuffix(String prefix) {
        Context context = AppContextHolder.context;
        String processName = null;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            processName = android.app.Application.getProcessName();
        }
        if (TextUtils.isEmpty(processName)) {
            processName = context.getPackageName();
        }
        return processName;
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}
