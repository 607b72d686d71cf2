/*
 * Opens a link in the host activity from the page's "url" and "type" fields. The type defaults to
 * "WEBVIEW" and the url to an empty string. Both are wrapped in a LinkDetail, handed to
 * LinkInfoHelp.jumpLinkInfo, and success is reported right after that call returns.
 */
package com.platform.account.acwebview.executor;

import androidx.annotation.Keep;

import com.heytap.webpro.annotation.JsApi;
import com.jalrovik.jsonutil.JsonCallback;
import com.jalrovik.jsonutil.JsonObjectWrapper;
import com.jalrovik.jsonutil.JsApiFragment;
import com.platform.account.linkinfo.AcLinkInfoResponse;
import com.platform.account.linkinfo.LinkInfoHelp;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;

@JsApi(method = "openWebView", product = "vip")
@Deprecated
@Keep
public class OpenWebViewExecutor extends BaseJsApiExecutor {
    @Override // com.platform.account.webview.executor.base.BaseJsApiExecutor
    public void handleJsApi(JsApiFragment usedVar, JsonObjectWrapper jsonObjectWrapper, JsonCallback jsonCallback) {
        String stringOrDefault = jsonObjectWrapper.getString("url", "");
        String stringOrDefault2 = jsonObjectWrapper.getString("type", "WEBVIEW");
        AcLinkInfoResponse.LinkDetail linkDetail = new AcLinkInfoResponse.LinkDetail();
        linkDetail.linkType = stringOrDefault2;
        linkDetail.linkUrl = stringOrDefault;
        LinkInfoHelp.jumpLinkInfo(usedVar.getActivity(), linkDetail);
        invokeSuccess(jsonCallback);
    }
}
