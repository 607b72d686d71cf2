package com.jalrovik.chain;

import android.content.Context;
import android.util.Log;

import com.jalrovik.callback.ApiCallback;
import com.platform.account.db.token.AcTokenDbManager;
import com.platform.account.db.token.table.AcAccountToken;
import com.platform.account.init.AccountInitProvider;
import com.platform.account.interfaces.IAcPush;
import com.platform.account.push.interfaces.IAcPushHelper;
import com.platform.usercenter.account.support.statistics.UCStatistics;

import java.util.Map;

/**
 * One small callback class shared by several callers; kind picks what it does and fixes the type
 * that {@link #value} must have.
 * <ul>
 * <li>1: holds a value for later reading (the camera id of the output-size quirks); value is that
 * value.</li>
 * <li>2: API result forwarder; value is the {@link ApiCallback} that gets the success or the error
 * code.</li>
 * <li>5: push helper of the {@link AccountInitProvider} held as value: the ssoid of the logged-in
 * account from the token store, the push id and push events through the app's push callback
 * ({@link IAcPush}), statistics through {@link UCStatistics}.</li>
 * </ul>
 * Any other kind only logs a warning when called.
 */
public final class ChainCallback implements ApiCallback, IAcPushHelper {

    private static final String TAG = "ChainCallback";

    public final int kind;
    public final Object value;

    public ChainCallback(int kind) {
        this(kind, null);
    }

    public ChainCallback(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public void onSuccess(Object result) {
        if (kind != 2) {
            Log.w(TAG, "onSuccess: no result handling for kind " + kind);
            return;
        }
        ((ApiCallback) value).onSuccess(result);
    }

    @Override
    public void onError(int errorCode) {
        if (kind != 2) {
            Log.w(TAG, "onError: no error handling for kind " + kind);
            return;
        }
        ((ApiCallback) value).onError(errorCode);
    }

    /** The ssoid of the logged-in account, or "" when no account token is stored. */
    @Override
    public String getSsoid() {
        if (kind != 5) {
            Log.w(TAG, "getSsoid: no push helper for kind " + kind);
            return "";
        }
        AcAccountToken token = AcTokenDbManager.queryAccountToken();
        String ssoid = token == null ? null : token.getSsoid();
        return ssoid == null ? "" : ssoid;
    }

    /** The push id that the app's push callback reports, or "" without one. */
    @Override
    public String getPushId() {
        IAcPush push = pushCallback("getPushId");
        String pushId = push == null ? null : push.getPushId();
        return pushId == null ? "" : pushId;
    }

    @Override
    public void uploadPushEvent(Context context, String eventId, String pushId) {
        IAcPush push = pushCallback("uploadPushEvent");
        if (push != null) {
            push.statisticEvent(context, eventId, pushId);
        }
    }

    @Override
    public void uploadStatistics(String logTag, String eventId, Map<String, String> params) {
        if (kind != 5) {
            Log.w(TAG, "uploadStatistics: no push helper for kind " + kind);
            return;
        }
        UCStatistics.onCommon(logTag, eventId, params);
    }

    private IAcPush pushCallback(String method) {
        if (kind != 5) {
            Log.w(TAG, method + ": no push helper for kind " + kind);
            return null;
        }
        Object callback = ((AccountInitProvider) value).providerImpl;
        if (!(callback instanceof IAcPush)) {
            Log.w(TAG, method + ": the push callback given at initialize is not an IAcPush");
            return null;
        }
        return (IAcPush) callback;
    }
}
