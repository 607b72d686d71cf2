package com.heytap.vip.pay;

import android.content.Context;

import androidx.core.util.Consumer;
import androidx.lifecycle.LifecycleObserver;

import org.json.JSONObject;

/**
 * Stand-in for the member payments of the pay service (its client SDK is not part of this
 * build): no payment can be made, so every pay request is answered as unpaid and no pay app
 * version is known.
 */
public final class PayTaskHelper {

    private static final String MSG_UNPAID = "pay service unavailable";

    private PayTaskHelper() {
    }

    /** Answers {@code callback} (when given) that the order was not paid. */
    public static void pay(Context context, String token, JSONObject order, PayTaskCallback callback) {
        if (callback != null) {
            callback.onPayTaskReusult(false, null, MSG_UNPAID);
        }
    }

    /**
     * As {@link #pay(Context, String, JSONObject, PayTaskCallback)}; {@code observerSink} would
     * receive the lifecycle observers of a pay flow, and none is started.
     */
    public static void pay(Context context, String token, JSONObject order, PayTaskCallback callback,
                           Consumer<LifecycleObserver> observerSink) {
        pay(context, token, order, callback);
    }

    /** Version code of the pay app; 0, as none is known. */
    public static int getPayApkVersionCode(Context context) {
        return 0;
    }
}
