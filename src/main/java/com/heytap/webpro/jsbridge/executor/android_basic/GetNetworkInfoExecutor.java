/*
 * Answers the vip.getNetworkInfo JS call by reading connection state and network name on a worker
 * thread and returning them to the page as a JSON object. The result goes back through
 * invokeSuccess, or through invokeFailed with the exception message if building it throws.
 */
package com.heytap.webpro.jsbridge.executor.android_basic;

import android.content.Context;

import androidx.annotation.Keep;

import com.heytap.basic.utils.ContextUtils;
import com.heytap.basic.utils.NetworkUtils;
import com.platform.account.webview.util.ThreadPool;
import com.heytap.webpro.annotation.JsApi;
import com.heytap.webpro.jsapi.BaseJsApiExecutor;
import com.heytap.webpro.jsapi.IJsApiCallback;
import com.heytap.webpro.jsapi.IJsApiFragment;
import com.heytap.webpro.jsapi.JsApiObject;
import com.heytap.webpro.score.SecurityExecutor;

import org.json.JSONException;
import org.json.JSONObject;

@JsApi(product = "vip", method = "getNetworkInfo")
@SecurityExecutor(score = 1)
@Keep
public class GetNetworkInfoExecutor extends BaseJsApiExecutor {

    /**
     * Builds the reply with "hasConnect" and "networkType" as reported by NetworkUtils for the
     * given context.
     */
    protected JSONObject getNetworkInfo(Context context) throws JSONException {
        JSONObject jsapiObject = new JSONObject();

        jsapiObject.put("hasConnect", NetworkUtils.isConnectNet(context));
        jsapiObject.put("networkType", NetworkUtils.getNetworkName(context));

        return jsapiObject;
    }

    @Override
    protected void handleJsApi(IJsApiFragment fragment, JsApiObject apiObject, IJsApiCallback callback) throws Throwable {
        // handleJsApi returns at once, and the callback is invoked later from the worker thread
        // rather than the calling thread.
        ThreadPool.runOnWorkThread(() -> {
            try {
                // Uses the application context from ContextUtils rather than the fragment, so this
                // call does not depend on the fragment argument.
                invokeSuccess(callback, getNetworkInfo(ContextUtils.getApplicationContext()));
            } catch (Throwable throwable) {
                invokeFailed(callback, throwable.getMessage());
            }
        });
    }
}
