/*
 * Handles the "h5NotifyNativeEvent" call from a web page by logging its JSON argument and posting
 * that object on the LiveEventBus channel keyed by WebViewConstant.H5_NOTIFY_NATIVE_EVENT, where
 * native observers of that key pick it up. The page gets success as soon as the post is made,
 * without waiting for any observer.
 */
package com.platform.usercenter.webview.executor;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.platform.usercenter.webview.data.WebViewConstant;
import com.jalrovik.log.Logger2;
import com.heytap.webpro.annotation.JsApi;
import com.heytap.webpro.jsapi.BaseJsApiExecutor;
import com.heytap.webpro.jsapi.IJsApiCallback;
import com.heytap.webpro.jsapi.IJsApiFragment;
import com.heytap.webpro.jsapi.JsApiObject;
import com.heytap.webpro.score.SecurityExecutor;
import com.platform.usercenter.basic.annotation.Keep;

import org.json.JSONException;
import org.json.JSONObject;

@Keep
@JsApi(method = "h5NotifyNativeEvent", product = "vip")
@SecurityExecutor(score = 1)
public class H5NotifyNativeEventExecutor extends BaseJsApiExecutor {

    @Override
    protected void handleJsApi(IJsApiFragment iJsApiFragment, JsApiObject jsApiObject, IJsApiCallback iJsApiCallback) throws JSONException, IllegalArgumentException {
        // A null request gets a bare failure callback, and nothing is posted.
        if (jsApiObject == null) {
            invokeFailed(iJsApiCallback);
            return;
        }
        Logger2.info("H5NotifyNativeEventExecutor", jsApiObject.asObject().toString());

        JSONObject obj = jsApiObject.asObject();
        if (obj != null) {
            LiveEventBus.get(WebViewConstant.H5_NOTIFY_NATIVE_EVENT, JSONObject.class).post(jsApiObject.asObject());
        }
        invokeSuccess(iJsApiCallback);
    }
}
