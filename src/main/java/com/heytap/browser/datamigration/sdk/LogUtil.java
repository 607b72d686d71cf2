package com.heytap.browser.datamigration.sdk;

import android.util.Log;

class LogUtil {

    /**
     * This only gates the android.util.Log fallback. It is a plain static field, so another thread
     * may not see the change right away.
     */
    public static boolean sLoggable;

    private static LogEx sLogEx;

    public static void setLogEx(LogEx logEx) {
        sLogEx = logEx;
    }


    /**
     * Send a {@link android.util.Log#VERBOSE} log message.
     *
     * @param tag Used to identify the source of a log message.  It usually identifies
     *        the class or activity where the log call occurs.
     * @param msg The message you would like logged.
     */
    public static void v(String tag, String msg, Object... objs) {
        // The field is read once, so a concurrent setLogEx(null) cannot cause a null dereference
        // between the check and the call.
        LogEx logEx = sLogEx;
        if(logEx != null) {
            try {
                // msg is always run through String.format, so a literal '%' in msg must be written
                // as "%%". Exceptions from formatting or from the sink are caught so logging never
                // breaks the caller.
                logEx.v(tag,String.format(msg,objs));
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            if (sLoggable) {
                Log.v(tag, String.format(msg, objs));
            }
        }
    }
}
