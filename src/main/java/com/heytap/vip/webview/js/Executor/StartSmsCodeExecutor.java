/*
 * Waits for an incoming SMS code of a given length and returns it to the page. Registration with
 * DeviceStatusDispatcher is keyed by the fragment's hashCode, while the dispatcher instance is
 * obtained from the hosting activity. The listener unregisters that key before replying.
 */
package com.heytap.vip.webview.js.Executor;

import android.text.TextUtils;

import com.jalrovik.log.Logger2;
import com.heytap.vip.webview.js.DeviceStatusDispatcher;
import com.heytap.webpro.annotation.JsApi;
import com.heytap.webpro.jsapi.BaseJsApiExecutor;
import com.heytap.webpro.jsapi.IJsApiCallback;
import com.heytap.webpro.jsapi.IJsApiFragment;
import com.heytap.webpro.jsapi.JsApiObject;
import com.heytap.webpro.jsapi.JsApiResponse;
import com.heytap.webpro.score.SecurityExecutor;
import com.platform.usercenter.basic.annotation.Keep;

import org.json.JSONException;
import org.json.JSONObject;

@SecurityExecutor(permissionType = 4, score = 80)
@JsApi(method = "onStartSmsCode", product = "vip")
@Keep
public class StartSmsCodeExecutor extends BaseJsApiExecutor {

    public static final String TAG = "StartSmsCodeExecutor";

    @Override
    public void handleJsApi(IJsApiFragment fragment, JsApiObject jsApiObject, IJsApiCallback callback) {
        // The expected code length is read from "smsLenght"; a zero, negative or absent value
        // registers no listener, and the callback is never answered.
        int smsLength = jsApiObject.getInt("smsLenght", 0);
        if (smsLength > 0) {
            // Any earlier registration under this fragment's key is removed before the new one is
            // added.
            DeviceStatusDispatcher.getInstance(fragment.getActivity()).unRegitserSms(fragment.hashCode());
            DeviceStatusDispatcher.getInstance(fragment.getActivity()).regitserSms(fragment.hashCode(), smsLength, new DeviceStatusDispatcher.DeviceSmsListener() {
                @Override
                public void onSmsRCodeReceive(int key, String smsCode) {
                    if (!TextUtils.isEmpty(smsCode)) {
                        // Codes that are empty or arrive for another key are ignored and leave the
                        // listener in place; a match unregisters before replying with {"smsCode":
                        // code}.
                        if (fragment.hashCode() == key) {
                            DeviceStatusDispatcher.getInstance(fragment.getActivity()).unRegitserSms(fragment.hashCode());
                            JSONObject result = new JSONObject();
                            try {
                                result.put("smsCode", smsCode);
                                JsApiResponse.invokeSuccess(callback, result);
                            } catch (JSONException e) {
                                Logger2.logException(TAG, e);
                                JsApiResponse.invokeFailed(callback);
                            }
                        }
                    }
                }
            });
        }
    }
}
