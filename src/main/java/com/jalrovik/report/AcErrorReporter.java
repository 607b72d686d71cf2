package com.jalrovik.report;

import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import com.jalrovik.app.StringHolder;
import com.jalrovik.log.Logger2;
import com.platform.usercenter.account.ams.ipc.ResultHelper;

/**
 * Sends IPC results (error, success data, or an intent the caller must start) back to the calling
 * app through its ResultReceiver. The SDK config string handed over at init
 * is kept in {@link #configHolder}.
 */
public final class AcErrorReporter {

    private static final String TAG = "AcErrorReporter";

    /** The "SdkConfig" value set at init; null until the init task has run. */
    public static volatile StringHolder configHolder;

    private AcErrorReporter() {
    }

    /**
     * Sends a fail result with the given code and message. A null receiver (the caller has gone)
     * is only logged.
     */
    public static void sendError(ResultReceiver resultReceiver, int code, String msg) {
        if (resultReceiver == null) {
            Logger2.w(TAG, "sendError: resultReceiver is null, code " + code + ", msg " + msg);
            return;
        }
        Logger2.info(TAG, "sendError code " + code + ", msg " + msg);
        ResultHelper.sendFailResult(resultReceiver, code, msg);
    }

    /** Sends a success result carrying the given data bundle. */
    public static void sendSuccess(ResultReceiver resultReceiver, Bundle data) {
        if (resultReceiver == null) {
            Logger2.w(TAG, "sendSuccess: resultReceiver is null");
            return;
        }
        ResultHelper.sendSuccessResult(resultReceiver, data);
    }

    /** Asks the caller to start the given intent (a page this process cannot show itself). */
    public static void sendIntent(ResultReceiver resultReceiver, Intent intent) {
        if (resultReceiver == null) {
            Logger2.w(TAG, "sendIntent: resultReceiver is null");
            return;
        }
        ResultHelper.sendJumpAction(resultReceiver, intent);
    }
}
