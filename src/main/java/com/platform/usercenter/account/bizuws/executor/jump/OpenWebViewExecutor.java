/*
 * Handles the deprecated "openWebView" JS call for the "vip" product. It puts the "url" and "type"
 * arguments into a LinkInfo and lets LinkInfo.open launch it from the host activity, then reports
 * success. The type defaults to "WEBVIEW".
 */
package com.platform.usercenter.account.bizuws.executor.jump;

import com.heytap.webpro.annotation.JsApi;
import com.heytap.webpro.jsapi.BaseJsApiExecutor;
import com.heytap.webpro.jsapi.IJsApiCallback;
import com.heytap.webpro.jsapi.IJsApiFragment;
import com.heytap.webpro.jsapi.JsApiObject;
import com.heytap.webpro.score.SecurityExecutor;
import com.platform.usercenter.newcommon.router.LinkInfo;
import com.platform.usercenter.basic.annotation.Keep;

import org.json.JSONException;

@Keep
@SecurityExecutor(score = 1)
@JsApi(method = OpenWebViewExecutor.OPEN_WEBVIEW, product = "vip")
@Deprecated
public class OpenWebViewExecutor extends BaseJsApiExecutor {

    public static final String OPEN_WEBVIEW = "openWebView";

    @Override
    protected void handleJsApi(IJsApiFragment jsApiFragment, JsApiObject jsApiObject, IJsApiCallback jsApiCallback) throws JSONException, IllegalArgumentException {
        // A missing url becomes an empty string and is passed on without any check.
        String url = jsApiObject.getString("url", "");
        String type = jsApiObject.getString("type", "WEBVIEW");
        LinkInfo info = new LinkInfo();
        info.linkType = type;
        info.linkUrl = url;

        info.open (jsApiFragment.getActivity());
        // Success is reported once open returns without throwing, whatever the link did.
        invokeSuccess(jsApiCallback);
    }
}
