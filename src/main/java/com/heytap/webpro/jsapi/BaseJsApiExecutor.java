package com.heytap.webpro.jsapi;

import android.util.Log;

import com.heytap.webpro.common.exception.NotImplementException;
import com.heytap.webpro.common.exception.ParamException;

import org.json.JSONObject;

/**
 * Base of the JS API executors: runs {@link #handleJsApi} and turns what it throws into an
 * answer to the page, an illegal-argument answer for a {@link ParamException}, an unsupported
 * answer for a {@link NotImplementException} and a failure for anything else, so that no call is left unanswered.
 */
public abstract class BaseJsApiExecutor implements IJsApiExecutor {

    private static final String TAG = "BaseJsApiExecutor";

    @Override
    public void execute(IJsApiFragment fragment, JsApiObject apiArguments, IJsApiCallback callback) {
        try {
            handleJsApi(fragment, apiArguments, callback);
        } catch (ParamException e) {
            Log.w(TAG, getClass().getSimpleName() + " param error: " + e.getMessage());
            JsApiResponse.invokeIllegal(callback, e.getMessage());
        } catch (NotImplementException e) {
            Log.w(TAG, getClass().getSimpleName() + " not implemented: " + e.getMessage());
            JsApiResponse.invokeUnsupported(callback);
        } catch (Throwable t) {
            Log.e(TAG, getClass().getSimpleName() + " failed", t);
            JsApiResponse.invokeFailed(callback, String.valueOf(t.getMessage()));
        }
    }

    protected abstract void handleJsApi(IJsApiFragment fragment, JsApiObject apiArguments, IJsApiCallback callback)
            throws Throwable;

    public void invokeSuccess(IJsApiCallback callback) {
        JsApiResponse.invokeSuccess(callback);
    }

    public void invokeSuccess(IJsApiCallback callback, JSONObject result) {
        JsApiResponse.invokeSuccess(callback, result);
    }

    public void invokeFailed(IJsApiCallback callback) {
        JsApiResponse.invokeFailed(callback);
    }

    public void invokeFailed(IJsApiCallback callback, String message) {
        JsApiResponse.invokeFailed(callback, message);
    }

    public void invokeFailed(IJsApiCallback callback, int code, String message) {
        JsApiResponse.invokeFailed(callback, code, message);
    }
}
