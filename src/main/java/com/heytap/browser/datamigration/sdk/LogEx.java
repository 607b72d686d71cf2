package com.heytap.browser.datamigration.sdk;

/**
 * Log sink that a host can install with {@link IDataSharedSDK#setLogEx}; the SDK then sends its
 * log lines here instead of to android.util.Log.
 */
public interface LogEx {

    /**
     * A verbose log line, already formatted.
     */
    void v(String tag, String msg);
}
