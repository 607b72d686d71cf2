package com.jalrovik.logengine;

import android.util.Log;

import com.heytap.log.Settings;
import com.oplus.log.Logger;

/**
 * Builds the file logger of the log SDK from the settings the app's log start-up has filled:
 * log path, file and console levels, days to keep the files, name prefix (the business) and the
 * traced package.
 */
public final class LogEngine {

    private static final String TAG = "LogEngine";

    /** Set by the caller after {@link #init(Settings)}; debug builds log what was built. */
    public boolean debug;

    private Settings settings;

    public void init(Settings settings) {
        this.settings = settings;
    }

    /** @return the logger, or null when {@link #init(Settings)} was not called or no context was set */
    public Logger build() {
        if (settings == null || settings.a == null) {
            Log.w(TAG, "build: no settings or context");
            return null;
        }
        Logger.Builder builder = Logger.newBuilder()
                .logFilePath(settings.b)
                .fileLogLevel(settings.h)
                .consoleLogLevel(settings.i)
                .fileExpireDays(settings.j)
                .mmapCacheDir(settings.c)
                .setTracePkg(settings.g);
        if (settings.k != null) {
            builder.namePrefix(settings.k);
        }
        Logger logger = builder.create(settings.a);
        if (debug) {
            Log.d(TAG, "built logger, path:" + settings.b + ", fileLogLevel:" + settings.h
                    + ", consoleLogLevel:" + settings.i);
        }
        return logger;
    }
}
