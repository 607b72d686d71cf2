/*
 * Handles the common open call. It opens a URL either through the link-info jump or in an in-app
 * web container whose fragment is chosen by style. An empty or missing url fails at once. Style
 * BROWSER, in any case, uses the link jump and always reports success. Any other style, the
 * default one included, is routed through WebExtRouter, and the result is success or failure
 * depending on whether open returned true.
 */
package com.platform.account.acwebview.executor;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.jalrovik.jsonutil.JsApiFragment;
import com.heytap.webpro.annotation.JsApi;
import com.jalrovik.jsonutil.JsonCallback;
import com.jalrovik.jsonutil.JsonObjectWrapper;
import com.jalrovik.webext.WebExtRouter;
import com.jalrovik.log.LogUtil;
import com.heytap.webview.extension.activity.StyleRegister;
import com.platform.account.linkinfo.AcLinkInfoResponse;
import com.platform.account.linkinfo.LinkInfoHelp;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;

import java.util.Iterator;

import org.json.JSONObject;

/**
 * @description common open webview jsapi
 */
@JsApi(method = "open", product = "common")
@Keep
public class CommonOpenExecutor extends BaseJsApiExecutor {

    private static final String TAG = "CallFeedbackExecutor";

    @Override
    public void handleJsApi(JsApiFragment jsApiHandler, JsonObjectWrapper jsonObjectWrapper, JsonCallback jsonCallback) {
        String url = jsonObjectWrapper.getString("url", "");
        if (TextUtils.isEmpty(url)) {
            invokeFailed(jsonCallback, "url is empty");
            return;
        }
        String type = jsonObjectWrapper.getString("style", "default");
        LogUtil.info(TAG, "style is " + type);
        if ("BROWSER".equalsIgnoreCase(type)) {
            AcLinkInfoResponse.LinkDetail info = new AcLinkInfoResponse.LinkDetail();
            // Always BROWSER here, because only that value, in any case, reaches this branch.
            info.linkType = type.toUpperCase();
            info.linkUrl = url;
            LinkInfoHelp.jumpLinkInfo(jsApiHandler.getActivity(), info);
            invokeSuccess(jsonCallback);
        } else {
            Uri uri = Uri.parse(url);
            // The whole request becomes fragment arguments, url and style included.
            Bundle bundle = toBundle(jsonObjectWrapper.getValueJson());
            boolean open = new WebExtRouter()
                    .uri(uri)
                    .fragmentClass(StyleRegister.INSTANCE.getFragment(type))
                    .bundle(bundle)
                    .open(jsApiHandler.getActivity());
            if (open) {
                invokeSuccess(jsonCallback);
            } else {
                invokeFailed(jsonCallback);
            }
        }
    }

    /**
     * Copies each top-level key as a string through optString, so non-string values arrive as
     * their text. For example, the number 5 arrives as "5" and a nested object as its JSON text.
     */
    private Bundle toBundle(JSONObject js) {
        Bundle bundle = new Bundle();
        Iterator<String> keys = js.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            bundle.putString(key, js.optString(key));
        }
        return bundle;
    }
}
