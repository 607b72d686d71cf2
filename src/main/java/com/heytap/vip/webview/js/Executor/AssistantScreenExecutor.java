/*
 * Handles the "assistantScreenApp" JS call by forwarding the page's data string to a content
 * provider and returning the provider's reply as JSON. handleJsApi goes through parseRequest,
 * which reads action, uri and data, and then the three-argument callAssistantScreen, which calls
 * the provider through ContentResolver.call and hands the "response" string to parseResponse. The
 * context comes from the static weak reference in VipWebExtFragment, which must already be set and
 * still alive. Every failing step returns null, and handleJsApi reports null as a failed call.
 */
package com.heytap.vip.webview.js.Executor;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.platform.account.webview.util.XORUtils;
import com.platform.account.base.utils.security.UCXor8Util;
import com.jalrovik.log.Logger2;
import com.heytap.vip.webview.VipWebExtFragment;
import com.heytap.webpro.annotation.JsApi;
import com.heytap.webpro.jsapi.BaseJsApiExecutor;
import com.heytap.webpro.jsapi.IJsApiCallback;
import com.heytap.webpro.jsapi.IJsApiFragment;
import com.heytap.webpro.jsapi.JsApiObject;
import com.heytap.webpro.jsapi.JsApiResponse;
import com.heytap.webpro.score.SecurityExecutor;
import com.platform.usercenter.basic.annotation.Keep;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

@SecurityExecutor(score = 1)
@JsApi(method = "assistantScreenApp", product = "vip")
@Keep
public class AssistantScreenExecutor extends BaseJsApiExecutor {
    public static final String TAG = "AssistantScreenExecutor";
    /**
     * Used as the provider method name when the page sends no "action".
     */
    public static final String DEFAULT_SUBSCRIBE = "0";
    /**
     * Decoded once when the class loads; it is both the fallback uri and the reference whose
     * scheme and authority every target must match.
     */
    public static final String DEFAULT_URI = UCXor8Util.encrypt("kgf|mf|2''kge&kgdgzg{&i{{a{|if|{kzmmf&kizl&af{|if|&xzg~almz");

    @Override
    public void handleJsApi(IJsApiFragment fragment, JsApiObject jsApiObject, IJsApiCallback callback) {
        // A null result covers every failure case, such as missing data, no context, a rejected
        // uri, a provider error or a reply that is not JSON.
        JSONObject result = callAssistantScreen(jsApiObject);
        if (result == null) {
            JsApiResponse.invokeFailed(callback);
        } else {
            JsApiResponse.invokeSuccess(callback, result);
        }
    }

    private JSONObject callAssistantScreen(JsApiObject jsApiObject) {
        JSONObject request = parseRequest(jsApiObject);
        return request;
    }

    private JSONObject parseRequest(JsApiObject jsApiObject) {
        if (jsApiObject == null) {
            Logger2.log(TAG, "callAssistantScreen jsApiObject is null");
            return null;
        } else {
            // A missing "uri" falls back to DEFAULT_URI, but "data" has no default, so a call
            // without data ends as a failure.
            String action = jsApiObject.getString("action", DEFAULT_SUBSCRIBE);
            return callAssistantScreen(jsApiObject.getString("uri", DEFAULT_URI), action, jsApiObject.getString("data"));
        }
    }

    /**
     * Only the scheme and authority are compared, so any path or query under the same provider is
     * accepted, while a null target or a different authority is rejected.
     */
    private static boolean isAssistantScreenUri(Uri target) {
        Uri base = Uri.parse(DEFAULT_URI);
        return target != null
                && TextUtils.equals(base.getScheme(), target.getScheme())
                && TextUtils.equals(base.getAuthority(), target.getAuthority());
    }

    /**
     * A null or empty reply and text that is not valid JSON both give null.
     */
    private JSONObject parseResponse(String mResponse) {
        if (TextUtils.isEmpty(mResponse)) {
            return null;
        } else {
            try {
                return new JSONObject(mResponse);
            } catch (JSONException e) {
                Logger2.logException(TAG, e);
            }

            return null;
        }
    }

    private JSONObject callAssistantScreen(String uri, String action, String data) {
        // Empty data returns null before any provider is contacted.
        if (!TextUtils.isEmpty(data)) {
            WeakReference<Context> mReference = VipWebExtFragment.mReference;
            if (mReference != null && mReference.get() != null) {
                Context context = VipWebExtFragment.mReference.get();
                if (context != null && context.getContentResolver() != null) {
                    ContentResolver contentResolver = context.getContentResolver();
                    Bundle params = new Bundle();
                    params.putString("data", data);
                    Bundle result;
                    try {
                        // The parse and the uri check sit inside the try, so any exception from
                        // them or from the provider call turns into a null result.
                        Uri target = Uri.parse(uri);
                        if (!isAssistantScreenUri(target)) {
                            Logger2.log(TAG, "callAssistantScreen uri not supported");
                            return null;
                        }
                        // The action string becomes the provider method, and the data travels in
                        // the extras Bundle under the key "data".
                        result = contentResolver.call(target, action, null, params);
                    } catch (Exception e) {
                        Logger2.log(TAG, "callAssistantScreen :" + e.getMessage());
                        return null;
                    }

                    if (result == null) {
                        Logger2.log(TAG, "callAssistantScreen result is null");
                        return null;
                    } else {
                        // A Bundle without "response" gives null here, which parseResponse turns
                        // into a failed call.
                        String response = result.getString("response");
                        // Only an XOR-encoded form of the reply is logged.
                        Logger2.log(TAG, "callAssistantScreen response = " + XORUtils.encrypt(response, 8));
                        return parseResponse(response);
                    }
                } else {
                    Logger2.log(TAG, "context not null or ContentResolver not null");
                    return null;
                }
            } else {
                return null;
            }
        } else {
            return null;
        }
    }
}
