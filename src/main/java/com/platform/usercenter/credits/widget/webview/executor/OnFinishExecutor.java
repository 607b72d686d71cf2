/*
 * JS API, marked deprecated, that turns the page's onFinish call into a JSFinishEvent. The event
 * is tagged with the current WebView's hashCode as subscribeHash and posted on the default
 * EventBus. When the page asks for a result, the operate JSON string is parsed into
 * JSFinishOperate. Success is reported to the page after posting.
 */
package com.platform.usercenter.credits.widget.webview.executor;

import android.text.TextUtils;
import android.webkit.WebView;

import com.heytap.webpro.annotation.JsApi;
import com.heytap.webpro.jsapi.BaseJsApiExecutor;
import com.heytap.webpro.jsapi.IJsApiCallback;
import com.heytap.webpro.jsapi.IJsApiFragment;
import com.heytap.webpro.jsapi.JsApiObject;
import com.heytap.webpro.score.SecurityExecutor;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.credits.widget.webview.JSFinishEvent;
import com.platform.usercenter.credits.widget.webview.WebExtConstant;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * OnFinishExecutor
 */
@Keep
@Deprecated
@JsApi(method = WebExtConstant.ON_FINISH, product = WebExtConstant.PRODUCT)
@SecurityExecutor(score = 1)
public class OnFinishExecutor extends BaseJsApiExecutor {

    @Override
    protected void handleJsApi(IJsApiFragment fragment, JsApiObject data, IJsApiCallback callback) throws JSONException, IllegalArgumentException {
        JSONObject jsonObject = data.asObject();
        // optBoolean returns false when the key is missing or not a boolean, so no result is read.
        boolean needResult = jsonObject.optBoolean("needResult");
        WebView mWebView = fragment.getWebView(WebView.class);
        // Using the WebView's hash lets receivers check whether the event came from their own
        // page.
        JSFinishEvent jsFinishEvent = new JSFinishEvent(mWebView.hashCode());
        jsFinishEvent.needResult = needResult;
        if (needResult) {
            // 操作结果
            String operate = jsonObject.optString("operate");
            // An empty or missing operate string leaves operate null; if fromGson fails to parse,
            // it also returns null.
            if (!TextUtils.isEmpty(operate)) {
                jsFinishEvent.operate = JSFinishEvent.JSFinishOperate.fromGson(operate);
            }
        }

        EventBus.getDefault().post(jsFinishEvent);
        invokeSuccess(callback);
    }
}
