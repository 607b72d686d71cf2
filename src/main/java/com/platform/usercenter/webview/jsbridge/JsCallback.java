package com.platform.usercenter.webview.jsbridge;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.util.Locale;

/**
 * Callback of one call from a page to a native JS method. The page registered a callback under an
 * index with the injected bridge object; {@link #apply(JSONObject)} hands the result back by
 * running {@code <injectedName>.callback(index, 0, result)} in the page.
 */
public class JsCallback {

    private static final String TAG = "JsCallback";
    private static final String CALLBACK_JS_FORMAT = "javascript:%s.callback(%d, %d, %s);";

    private final WeakReference<WebView> webViewRef;
    private final String injectedName;
    private final int index;
    private boolean couldGoOn = true;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public JsCallback(WebView webView, String injectedName, int index) {
        this.webViewRef = new WeakReference<>(webView);
        this.injectedName = injectedName;
        this.index = index;
    }

    /**
     * Sends the result to the page. Returns false when the page is gone or the callback was used
     * up already.
     */
    public boolean apply(JSONObject result) {
        final WebView webView = webViewRef.get();
        if (webView == null) {
            Log.w(TAG, "apply: web view released, index=" + index);
            return false;
        }
        if (!couldGoOn) {
            Log.w(TAG, "apply: callback already used, index=" + index);
            return false;
        }
        final String script = String.format(Locale.ROOT, CALLBACK_JS_FORMAT, injectedName, index, 0,
                result == null ? "{}" : result.toString());
        Runnable run = () -> webView.evaluateJavascript(script, null);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            run.run();
        } else {
            mainHandler.post(run);
        }
        couldGoOn = false;
        return true;
    }

    /**
     * Answers a JS call: the page gets {"success": success, "data": data, "msg": msg}. A null
     * callback (the page asked for no answer) is ignored.
     */
    public static void invokeCallback(JsCallback callback, boolean success, JSONObject data, String msg) {
        if (callback == null) {
            return;
        }
        JSONObject result = new JSONObject();
        try {
            result.put("success", success);
            if (data != null) {
                result.put("data", data);
            }
            if (msg != null) {
                result.put("msg", msg);
            }
        } catch (JSONException e) {
            Log.e(TAG, "invokeCallback: " + e.getMessage());
        }
        callback.apply(result);
    }
}
