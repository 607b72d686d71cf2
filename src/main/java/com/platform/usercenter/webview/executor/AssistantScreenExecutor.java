/*
 * Lets a page call a method on one fixed content provider and returns the provider's reply as
 * JSON. parseRequest fills in a default action of "0" and the default provider URI.
 * callAssistantScreenWithParam then checks the URI, calls ContentResolver.call with the page's
 * data in a Bundle, and hands the "response" string to parseResponse. A missing context, a
 * rejected URI, a thrown call, a null Bundle or unparsable text all come back as null, and
 * handleJsApi turns that into invokeFailed.
 */
package com.platform.usercenter.webview.executor;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.jalrovik.app.AppContext;
import com.jalrovik.log.Logger2;
import com.heytap.webpro.annotation.JsApi;
import com.heytap.webpro.jsapi.BaseJsApiExecutor;
import com.heytap.webpro.jsapi.IJsApiCallback;
import com.heytap.webpro.jsapi.IJsApiFragment;
import com.heytap.webpro.jsapi.JsApiObject;
import com.heytap.webpro.score.SecurityExecutor;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.webview.data.WebViewConstant;

import org.json.JSONException;
import org.json.JSONObject;

@Keep
@JsApi(method = WebViewConstant.ASSISTANT_SCREEN_APP, product = WebViewConstant.PRODUCT)
@SecurityExecutor(score = 1)
public class AssistantScreenExecutor extends BaseJsApiExecutor {

    private static final String DEFAULT_URI = "content://com.coloros.assistantscreen.card.instant.provider";
    private static final String DEFAULT_SUBSCRIBE = "0";
    private static final String TAG = "AssistantScreenExecutor";

    @Override
    protected void handleJsApi(IJsApiFragment fragment, JsApiObject jsApiObject, IJsApiCallback callback) throws JSONException, IllegalArgumentException {
        JSONObject response = callAssistantScreen(jsApiObject);

        if (response == null) {
            invokeFailed(callback);
        } else {
            invokeSuccess(callback, response);
        }
    }

    private JSONObject callAssistantScreen(JsApiObject jsApiObject) {
        return parseRequest(jsApiObject);
    }

    private JSONObject parseRequest(JsApiObject jsApiObject) {
        if (jsApiObject == null) {
            return null;
        }
        // Missing action or uri fall back to the defaults, while data is read without a default.
        String action = jsApiObject.getString("action", DEFAULT_SUBSCRIBE);
        String uri = jsApiObject.getString("uri", DEFAULT_URI);
        String data = jsApiObject.getString("data");
        return callAssistantScreenWithParam(uri, action, data);
    }

    private JSONObject callAssistantScreenWithParam(String uri, String action, String data) {
        Context mContext = AppContext.context;
        if (mContext == null) {
            return null;
        }
        ContentResolver resolver = mContext.getContentResolver();
        Bundle bundle = new Bundle();
        bundle.putString("data", data);

        Logger2.info(TAG, "action= " + action + " uri = " + uri + " data = " + data);
        Uri target = Uri.parse(uri);
        // The URI comes from the page, so it is checked before any call is made.
        if (!isAssistantScreenUri(target)) {
            Logger2.info(TAG, "unsupported uri = " + uri);
            return null;
        }
        Bundle result = null;
        try {
            result = resolver.call(target, action, null, bundle);
        } catch (Exception e) {
            // Provider exceptions are logged and leave result null, so they are reported to the
            // page as a failure rather than thrown.
            Logger2.info(TAG, "" + e.getMessage());
        }
        if (result == null) {
            Logger2.info(TAG, "Bundle result = null");
            return null;
        }
        Logger2.info(TAG, "response= " + result.getString("response"));
        return parseResponse(result.getString("response"));
    }

    /**
     * Compares scheme and authority only. DEFAULT_URI with "/cards" appended passes, while an http
     * URI, or a content URI with another authority, fails.
     */
    private static boolean isAssistantScreenUri(Uri target) {
        Uri expected = Uri.parse(DEFAULT_URI);
        return target != null
                && ContentResolver.SCHEME_CONTENT.equals(target.getScheme())
                && expected.getAuthority() != null
                && expected.getAuthority().equals(target.getAuthority());
    }

    private JSONObject parseResponse(String response) {
        // Empty text, or text that is not a JSON object, yields null.
        if (TextUtils.isEmpty(response)) {
            return null;
        }
        try {
            return new JSONObject(response);
        } catch (JSONException e) {
            Logger2.error(TAG, e);
        }
        return null;
    }

}
