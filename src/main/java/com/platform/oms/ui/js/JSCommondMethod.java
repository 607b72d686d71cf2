package com.platform.oms.ui.js;

import android.os.Handler;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.annotation.Keep;

import com.google.gson.Gson;
import com.jalrovik.log.Logger2;
import com.platform.usercenter.webview.jsbridge.JsCallback;

import org.json.JSONObject;

/**
 * Native methods the OMS authorization pages call through the JS bridge.
 */
@Keep
public class JSCommondMethod {
    private static final String TAG = "OMSJSCommondMethod";

    /** Message.what of a finish event sent to the page's handler. */
    public static final int COMMAND_EVENT_ONFINISH_RESULT = 606;

    /**
     * The page is done; the event, tagged with the WebView's hash, goes to the host page's handler.
     */
    public static void onFinish(final WebView webView, JSONObject data, JsCallback jsCallback, Handler handler) {
        JSFinishEvent finishEvent = new JSFinishEvent(webView.hashCode());
        if (data != null) {
            finishEvent.needResult = data.optBoolean("needResult");
            String operateString = data.optString("operate");
            if (!TextUtils.isEmpty(operateString)) {
                finishEvent.operate = JSFinishEvent.JSFinishOperate.fromGson(operateString);
            }
        }
        if (handler != null) {
            handler.obtainMessage(COMMAND_EVENT_ONFINISH_RESULT, finishEvent).sendToTarget();
        }
    }

    @Keep
    public static class JSFinishEvent {
        public final int eventTag;
        public boolean needResult;
        public JSFinishOperate operate;

        public JSFinishEvent(int eventTag) {
            this.eventTag = eventTag;
        }

        @Keep
        public static class JSFinishOperate {
            public String operateType;
            public boolean operateSuccess;
            public String operateResult;

            /**
             * Null when the JSON cannot be parsed.
             */
            public static JSFinishOperate fromGson(String json) {
                try {
                    return new Gson().fromJson(json, JSFinishOperate.class);
                } catch (Exception e) {
                    Logger2.logError(TAG, "fromGson " + e.getMessage());
                    return null;
                }
            }
        }
    }
}
