/*
 * Static accessors over the inherited preference helper for three stored values: a "no more" flag
 * for the startup tip, a last-trigger timestamp and the last message-box upload time. Each method
 * reads or writes one key, so callers share state only through that preference storage.
 */
package com.platform.usercenter.utils;

import android.content.Context;

import com.jalrovik.preference.BaseSPHelper;

public class NotificationSpHelper extends BaseSPHelper {

    private static final String KEY_LAST_TRIGGER_TIME = "KEY_LAST_TRIGGER_TIME";

    private static final String CTA_STARTUP_TIP_NOMORE = "cta_startup_tip_nomore";


    /** no more ,dont tip again */
    public static boolean getCTAStartupTip(Context context) {
        // Returns false when the flag has never been stored.
        return getBoolean(context, CTA_STARTUP_TIP_NOMORE, false);
    }

    public static long getLastTriggerTime(Context context) {
        return getLong(context, KEY_LAST_TRIGGER_TIME);
    }

    public static boolean shouldShowStartupTipDialog(Context context) {
        // Inverts the flag, so the tip dialog shows while the flag is false or unset.
        return !getCTAStartupTip(context);
    }

    /** last report message box */
    public static final String KEY_LAST_UPLOAD_MESSAGE_BOX_TIME = "KEY_LAST_UPLOAD_MESSAGE_BOX_TIME";


    public static long getMessageServiceExecuteTime(Context context) {
        // Passes 0 as the default, so a time that was never set reads as zero.
        return getLong(context, KEY_LAST_UPLOAD_MESSAGE_BOX_TIME, 0L);
    }

    public static void setMessageServiceExecuteTime(Context context, long time) {
        setLong(context, KEY_LAST_UPLOAD_MESSAGE_BOX_TIME, time);
    }
}
