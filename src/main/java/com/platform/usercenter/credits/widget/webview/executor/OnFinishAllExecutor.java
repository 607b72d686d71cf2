/*
 * JS API, marked deprecated, that passes the page's finish-all request to native code. It reads
 * the type field from the call data and posts it as a JSFinishAllEvent on the default EventBus.
 * Then it reports success to the page; the event is delivered to whatever subscribers are
 * registered.
 */
package com.platform.usercenter.credits.widget.webview.executor;

import com.heytap.webpro.annotation.JsApi;
import com.heytap.webpro.jsapi.BaseJsApiExecutor;
import com.heytap.webpro.jsapi.IJsApiCallback;
import com.heytap.webpro.jsapi.IJsApiFragment;
import com.heytap.webpro.jsapi.JsApiObject;
import com.heytap.webpro.score.SecurityExecutor;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.credits.widget.webview.JSFinishAllEvent;
import com.platform.usercenter.credits.widget.webview.WebExtConstant;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 将H5传入的type作为JSFinishAllEvent发送
 */
@Keep
@Deprecated
@JsApi(method = WebExtConstant.ON_FINISH_ALL, product = WebExtConstant.PRODUCT)
@SecurityExecutor(score = 10)
public class OnFinishAllExecutor extends BaseJsApiExecutor {

    @Override
    protected void handleJsApi(IJsApiFragment fragment, JsApiObject data, IJsApiCallback callback) throws JSONException, IllegalArgumentException {
        JSONObject jsonObject = data.asObject();
        // getString throws JSONException when the type key is missing, so the event is not posted
        // and success is not sent.
        String type = jsonObject.getString(WebExtConstant.TYPE);
        // Posting happens before the callback, so subscribers receive the event before the page
        // hears of success.
        EventBus.getDefault().post(new JSFinishAllEvent(type));
        invokeSuccess(callback);
    }
}
