package com.platform.usercenter.account.ams.ipc;

import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import com.platform.account.base.log.AccountLogUtil;

/**
 * Sends the result of an IPC request back to the SDK caller through its {@link ResultReceiver}.
 * The result code is the response code ({@link ResponseEnum#SUCCESS} on success); the bundle
 * always carries the code under {@link #KEY_CODE} and the message under {@link #KEY_MSG}. A
 * success carries its data as JSON under {@link #KEY_RESULT}; a jump action carries the intent
 * the caller has to start under {@link #KEY_INTENT}.
 */
public final class ResultHelper {
    private static final String TAG = "ResultHelper";

    public static final String KEY_RESULT = "KEY_RESULT";
    public static final String KEY_CODE = "KEY_CODE";
    public static final String KEY_MSG = "KEY_MSG";
    public static final String KEY_INTENT = "KEY_INTENT";

    private ResultHelper() {
    }

    /**
     * Wraps the JSON of a successful result into the bundle sent back to the caller.
     */
    public static Bundle getSuccessResult(String json) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_RESULT, json);
        return bundle;
    }

    /**
     * Sends a successful result; the given bundle holds the data, a null bundle sends none.
     */
    public static void sendSuccessResult(ResultReceiver receiver, Bundle data) {
        ResponseEnum success = ResponseEnum.SUCCESS;
        Bundle bundle = data == null ? new Bundle() : data;
        send(receiver, success.getCode(), success.getRemark(), bundle);
    }

    /**
     * Sends a failure with its code and message.
     */
    public static void sendFailResult(ResultReceiver receiver, int code, String msg) {
        send(receiver, code, msg, new Bundle());
    }

    /**
     * Asks the caller to start the given intent, for example the page where the user signs in or
     * agrees to the authorization; the final result follows later through the same receiver.
     */
    public static void sendJumpAction(ResultReceiver receiver, Intent intent) {
        ResponseEnum success = ResponseEnum.SUCCESS;
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_INTENT, intent);
        send(receiver, success.getCode(), success.getRemark(), bundle);
    }

    private static void send(ResultReceiver receiver, int code, String msg, Bundle bundle) {
        if (receiver == null) {
            AccountLogUtil.e(TAG, "send result fail, receiver is null, code: " + code + ", msg: " + msg);
            return;
        }
        bundle.putInt(KEY_CODE, code);
        bundle.putString(KEY_MSG, msg);
        AccountLogUtil.i(TAG, "send result code: " + code + ", msg: " + msg);
        receiver.send(code, bundle);
    }
}
