// Stand-in for the vendor push SDK's entry point (not served by any registry). The real SDK registers the app with
// the phone maker's push service and gets a register id back; this host has no push service, so push reads as not
// supported, a registration is answered with an error and no register id, and nothing is ever delivered.
package com.heytap.msp.push;

import android.content.Context;
import android.util.Log;

import com.heytap.msp.push.callback.ICallBackResultService;
import com.heytap.msp.push.mode.DataMessage;

public final class HeytapPushManager {

    private static final String TAG = "HeytapPushManager";

    /** Answer code for a request that no push service took. */
    public static final int ERROR_SERVICE_UNAVAILABLE = -1;

    private static volatile Context appContext;
    private static volatile boolean needLog;
    private static volatile String registerId;

    private HeytapPushManager() {
    }

    public static void init(Context context, boolean log) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        needLog = log;
    }

    /** Whether the phone maker's push service is there to take a registration; not on this host. */
    public static boolean isSupportPush(Context context) {
        if (needLog) {
            Log.d(TAG, "isSupportPush: no push service on this host");
        }
        return false;
    }

    public static void register(Context context, String appKey, String appSecret, ICallBackResultService callback) {
        if (appContext == null) {
            init(context, needLog);
        }
        Log.w(TAG, "register: no push service on this host, no register id");
        if (callback != null) {
            callback.onRegister(ERROR_SERVICE_UNAVAILABLE, null);
        }
    }

    /** The id of the last successful registration; null while none succeeded. */
    public static String getRegisterID() {
        return registerId;
    }

    /** Reports a user event about a push message to the push service; with none here it is only logged. */
    public static void statisticEvent(Context context, String eventId, DataMessage message) {
        Log.i(TAG, "statisticEvent " + eventId + " for message " + (message == null ? null : message.getGlobalId())
                + ": no push service, not sent");
    }
}
