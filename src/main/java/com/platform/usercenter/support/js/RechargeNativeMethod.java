/*
 * Holds static methods that the script bridge calls with the WebView, JSON params, a JsCallback
 * and a Handler. dial checks the "tel" field, opens the dialer and reports the outcome through
 * JsCallback.invokeCallback.
 */
package com.platform.usercenter.support.js;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import androidx.annotation.Keep;

import com.platform.usercenter.webview.jsbridge.JsCallback;

import org.json.JSONObject;

@Keep
public class RechargeNativeMethod {

    /**
     * The params key that holds the phone number.
     */
    private static String FIELD_TEL = "tel";

    /**
     * 支付
     */
    @JavascriptInterface
    public static final void nativePay(WebView webView, JSONObject params, JsCallback callback, Handler handler){

    }

    /**
     * 拨打电话
     */
    public static final void dial(WebView webView, JSONObject params, JsCallback callback, Handler handler) {
        // isNull is true both for a missing key and for an explicit JSON null, and each gives a
        // failure callback naming the field.
        if (params.isNull(FIELD_TEL)) {
            String msg = "param's field is null: " + FIELD_TEL;
            JsCallback.invokeCallback(callback, false, null, msg);
            return;
        }
        String tel = params.optString(FIELD_TEL);
        if (TextUtils.isEmpty(tel)) {
            String msg = "param's field is empty: " + FIELD_TEL;
            JsCallback.invokeCallback(callback, false, null, msg);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + tel));
        // Success is reported only when a dialer activity resolves; otherwise the callback gets
        // false with an empty message.
        if (intent.resolveActivity(webView.getContext().getPackageManager()) != null) {
            webView.getContext().startActivity(intent);
            JsCallback.invokeCallback(callback, true, null, "");
        } else {
            JsCallback.invokeCallback(callback, false, null, "");
        }
    }
}
