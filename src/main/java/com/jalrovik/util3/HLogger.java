/*
 * Writes a message to Android's Log at one of five levels. The tag gets the "HLog-" prefix and is
 * cut to 22 characters, and the message is prefixed with this instance's tag field. Whether
 * anything is logged depends on the verbose flag together with config.
 */
package com.jalrovik.util3;

import android.text.TextUtils;
import android.util.Log;

import com.jalrovik.logging2.LogHandler;
import com.jalrovik.dialog.CallbackHelper;

public final class HLogger {

    private static final String LOG_PRE_TAG = "HLog-";
    private static final String LOG_PRE_TAG_MASK = "NearX-HLog_";

    private static final int LOG_LEVEL_VERBOSE = 1;
    private static final int LOG_LEVEL_DEBUG = 2;
    private static final int LOG_LEVEL_INFO = 3;
    private static final int LOG_LEVEL_WARN = 4;
    private static final int LOG_LEVEL_ERROR = 5;

    public String tag;
    public LogHandler config;
    public boolean verbose;

    public final void log(int level, String tag, String message) {
        // The only case that returns early is verbose false with a non-null config that is
        // disabled. verbose true, a null config, or an enabled config all let the message through.
        if (!(verbose || config == null || config.enabled)) {
            return;
        }
        if (TextUtils.isEmpty(message)) {
            return;
        }
        if (TextUtils.isEmpty(tag)) {
            tag = "";
        }
        // When verbose is on and config is disabled, URLs are masked before logging; a null
        // config is not treated as disabled.
        if (!TextUtils.isEmpty(message) && message.contains("http") && verbose && config != null && !config.enabled) {
            message = UrlMasker.mask(message);
        }
        // For example, a caller tag of "NearX-HLog_Upgrade" becomes "Upgrade" before LOG_PRE_TAG
        // is added.
        if (tag.contains(LOG_PRE_TAG_MASK)) {
            tag = tag.replace(LOG_PRE_TAG_MASK, "");
        }
        tag = CallbackHelper.concat(LOG_PRE_TAG, tag);
        // Only the first 22 characters are kept, so longer tags lose their end.
        if (tag.length() > 22) {
            tag = tag.substring(0, 22);
        }
        // This reads the field, not the tag parameter. A null field shows up as "[null]" at the
        // start of the message.
        String prefix = "[" + this.tag + "]";
        String msg = prefix + message;
        // Levels outside 1 to 5 match no case, so the message is dropped silently.
        switch (level) {
            case LOG_LEVEL_VERBOSE:
                Log.v(tag, msg);
                break;
            case LOG_LEVEL_DEBUG:
                Log.d(tag, msg);
                break;
            case LOG_LEVEL_INFO:
                Log.i(tag, msg);
                break;
            case LOG_LEVEL_WARN:
                Log.w(tag, msg);
                break;
            case LOG_LEVEL_ERROR:
                Log.e(tag, msg);
                break;
        }
    }
}
