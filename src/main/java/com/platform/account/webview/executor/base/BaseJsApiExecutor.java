package com.platform.account.webview.executor.base;

import com.jalrovik.jsonutil.JsApiFragment;
import com.jalrovik.jsonutil.JsExecutor;
import com.jalrovik.jsonutil.JsonCallback;
import com.jalrovik.jsonutil.JsonObjectWrapper;
import com.platform.account.base.log.AccountLogUtil;

import org.json.JSONObject;

/**
 * Base of the account module's JS API executors. {@link #execute} hands the call to
 * {@link #handleJsApi} and answers the page with a failure when that throws, so no call is left
 * unanswered. A success reaches the page as the result JSON ({@link JsonCallback#onJson}); a
 * failure as a message with its code ({@link JsonCallback#onEvent}).
 */
public abstract class BaseJsApiExecutor implements JsExecutor {
    private static final String TAG = "AcBaseJsApiExecutor";

    /** Code of a failed native operation. */
    public static final int CODE_FAILED = 5999;
    private static final String MSG_FAILED = "failed!";

    @Override
    public void execute(JsApiFragment fragment, JsonObjectWrapper params, JsonCallback callback) {
        try {
            handleJsApi(fragment, params != null ? params : new JsonObjectWrapper(), callback);
        } catch (Throwable t) {
            invokeFailed(callback, t);
        }
    }

    protected abstract void handleJsApi(JsApiFragment fragment, JsonObjectWrapper params, JsonCallback callback)
            throws Throwable;

    /** Success without result data: the page gets an empty JSON object. */
    public void invokeSuccess(JsonCallback callback) {
        invokeSuccess(callback, new JSONObject());
    }

    public void invokeSuccess(JsonCallback callback, JSONObject result) {
        if (callback == null) {
            return;
        }
        callback.onJson(result != null ? result : new JSONObject());
    }

    public void invokeFailed(JsonCallback callback) {
        invokeFailed(callback, CODE_FAILED, MSG_FAILED);
    }

    public void invokeFailed(JsonCallback callback, String message) {
        invokeFailed(callback, CODE_FAILED, message);
    }

    public void invokeFailed(JsonCallback callback, int code, String message) {
        if (callback == null) {
            return;
        }
        callback.onEvent(message != null ? message : MSG_FAILED, code);
    }

    /** Answers the page with a failure that carries the exception's message. */
    public void invokeFailed(JsonCallback callback, Throwable throwable) {
        String message = throwable == null ? "" : String.valueOf(throwable.getMessage());
        AccountLogUtil.e(TAG, getClass().getSimpleName() + " failed: " + message);
        invokeFailed(callback, message);
    }

}
