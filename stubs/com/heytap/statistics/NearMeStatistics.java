// Stand-in for the vendor statistics upload SDK's entry point (not served by any registry). The real SDK queues
// the events and uploads them to the vendor's statistics server; this stand-in writes each event to the log
// through android.util.Log and sends nothing. The ids it is given are kept so that the log shows them.
package com.heytap.statistics;

import android.content.Context;
import android.util.Log;

import com.heytap.statistics.event.CustomEvent;

import java.util.Map;

public final class NearMeStatistics {

    private static final String TAG = "NearMeStatistics";

    private static volatile boolean debug;
    private static volatile String ssoId;
    private static volatile String openId;
    private static volatile String vaid;
    private static volatile String aaid;

    private NearMeStatistics() {
    }

    public static void onDebug(boolean enabled) {
        debug = enabled;
    }

    public static void onKVEvent(Context context, String eventId, Map<String, String> keyValueMap) {
        log("onKVEvent " + eventId + " " + keyValueMap);
    }

    public static void onKVEventStart(Context context, String eventId, Map<String, String> keyValueMap) {
        log("onKVEventStart " + eventId + " " + keyValueMap);
    }

    public static void onKVEventEnd(Context context, String eventId) {
        log("onKVEventEnd " + eventId);
    }

    public static void onCommon(Context context, String logTag, String eventId, Map<String, String> keyValueMap) {
        log("onCommon " + logTag + "/" + eventId + " " + keyValueMap);
    }

    public static void onBaseEvent(Context context, int appId, CustomEvent event) {
        log("onBaseEvent " + appId + " " + event);
    }

    public static void onError(Context context) {
        log("onError");
    }

    /** Nothing is queued on this host, so there is nothing to upload. */
    public static void startUpload(Context context) {
        log("startUpload: no upload service, nothing sent");
    }

    public static void setSsoID(Context context, String id) {
        ssoId = id;
        log("setSsoID");
    }

    public static void removeSsoID(Context context) {
        ssoId = null;
        log("removeSsoID");
    }

    public static void setOpenId(Context context, String openIdValue, String vaidValue, String aaidValue) {
        openId = openIdValue;
        vaid = vaidValue;
        aaid = aaidValue;
        log("setOpenId");
    }

    private static void log(String message) {
        if (debug) {
            Log.d(TAG, message + " (ssoId set: " + (ssoId != null) + ", openId set: " + (openId != null) + ")");
        } else {
            Log.i(TAG, message);
        }
    }
}
