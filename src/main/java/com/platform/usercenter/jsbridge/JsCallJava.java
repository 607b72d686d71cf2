package com.platform.usercenter.jsbridge;

import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import com.platform.usercenter.webview.jsbridge.JsCallback;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;

/**
 * Runs one call from a page. The message is a bridge URI
 * {@code rainbow://<bridge object>:<callback index>/<method>?<JSON params>}; the method is looked
 * up in {@link NativeMethodInjectHelper} and invoked with the web view, the params, a
 * {@link JsCallback} that answers {@code <bridge object>.callback(index, ...)} and the handler.
 */
public class JsCallJava {

    private static final String TAG = "JsCallJava";
    private static final String SCHEME = "rainbow";

    private String bridgeName;
    private int callbackIndex;
    private String methodName;
    private String params;

    public static JsCallJava newInstance() {
        return new JsCallJava();
    }

    public void call(WebView webView, Handler handler, String message) {
        if (webView == null || TextUtils.isEmpty(message) || !parseMessage(message)) {
            Log.w(TAG, "call: not a bridge message");
            return;
        }
        Method method = NativeMethodInjectHelper.getInstance().findMethod(methodName);
        if (method == null) {
            Log.w(TAG, "call: no native method " + methodName);
            return;
        }
        JSONObject data;
        try {
            data = TextUtils.isEmpty(params) ? new JSONObject() : new JSONObject(params);
        } catch (JSONException e) {
            Log.w(TAG, "call: bad params of " + methodName + ": " + e.getMessage());
            data = new JSONObject();
        }
        JsCallback callback = new JsCallback(webView, bridgeName, callbackIndex);
        try {
            method.invoke(null, webView, data, callback, handler);
        } catch (Exception e) {
            Log.e(TAG, "call: " + methodName + " failed: " + e);
        }
    }

    private boolean parseMessage(String message) {
        Uri uri = Uri.parse(message);
        if (!SCHEME.equals(uri.getScheme())) {
            return false;
        }
        bridgeName = uri.getHost();
        callbackIndex = uri.getPort();
        String path = uri.getPath();
        methodName = path == null ? null : path.replace("/", "");
        params = uri.getQuery();
        return !TextUtils.isEmpty(methodName);
    }
}
