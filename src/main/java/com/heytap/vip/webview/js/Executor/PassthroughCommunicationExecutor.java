/*
 * Forwards an event from the page to the app-wide dispatcher in VipCommunicationHolder and, when
 * asked, relays the dispatcher's answer back to the page. The request carries eventType, a JSON
 * string in content and a needCallback flag. The reply wraps the dispatcher's JSON together with
 * the host package name.
 */
package com.heytap.vip.webview.js.Executor;

import com.jalrovik.log.Logger2;
import com.heytap.vip.dispatcher.IVipCommunicationCallback;
import com.heytap.vip.dispatcher.IVipCommunicationDispatcher;
import com.heytap.webpro.annotation.JsApi;
import com.heytap.webpro.jsapi.BaseJsApiExecutor;
import com.heytap.webpro.jsapi.IJsApiCallback;
import com.heytap.webpro.jsapi.IJsApiFragment;
import com.heytap.webpro.jsapi.JsApiObject;
import com.heytap.webpro.jsapi.JsApiResponse;
import com.heytap.webpro.score.SecurityExecutor;
import com.platform.usercenter.basic.annotation.Keep;
import com.vip.VipCommunicationHolder;

import org.json.JSONException;
import org.json.JSONObject;

@SecurityExecutor(score = 95, permissionType = 5)
@JsApi(method = "passthroughCommunication", product = "vip")
@Keep
public class PassthroughCommunicationExecutor extends BaseJsApiExecutor {

    public static final String TAG = "PassthroughCommunicationExecutor";

    @Override
    public void handleJsApi(IJsApiFragment fragment,
            JsApiObject jsApiObject, IJsApiCallback callback) {
        String eventType = jsApiObject.getString("eventType");
        JSONObject content = null;
        try {
            // If content is not valid JSON, the exception is only logged and the event is still
            // dispatched with null content.
            content = new JSONObject(jsApiObject.getString("content"));
        } catch (JSONException e) {
            Logger2.logException(TAG, e);
        }
        boolean needCallback = jsApiObject.getBoolean("needCallback", false);

        IVipCommunicationDispatcher dispatcher = VipCommunicationHolder.dispatcher;
        // With no dispatcher registered, nothing is dispatched and the page's callback is never
        // invoked.
        if (dispatcher != null) {
            // When needCallback is false, a null callback is passed, so the page gets no reply at
            // all; otherwise the reply looks like {"packageName": ..., "result": ...}.
            dispatcher.call(eventType, content, needCallback ? new IVipCommunicationCallback() {
                @Override
                public void callback(JSONObject callbackJson) {
                    JSONObject obj = new JSONObject();
                    try {
                        obj.put("packageName", fragment.getActivity().getPackageName());
                        obj.put("result", callbackJson);

                        JsApiResponse.invokeSuccess(callback, obj);
                    } catch (JSONException e) {
                        JsApiResponse.invokeFailed(callback);
                    }
                }
            } : null);
        }
    }
}
