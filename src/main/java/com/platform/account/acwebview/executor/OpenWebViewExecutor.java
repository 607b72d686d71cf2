package com.platform.account.acwebview.executor;

import androidx.annotation.Keep;

import com.jalrovik.jsonutil.JsApiInfo;
import com.jalrovik.jsonutil.JsonCallback;
import com.jalrovik.jsonutil.JsonObjectWrapper;
import com.jalrovik.jsonutil.used;
import com.platform.account.linkinfo.AcLinkInfoResponse;
import com.platform.account.linkinfo.LinkInfoHelp;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;

@JsApiInfo(method = "openWebView", product = "vip")
@Deprecated
@Keep
public class OpenWebViewExecutor extends BaseJsApiExecutor {
    @Override // com.platform.account.webview.executor.base.BaseJsApiExecutor
    public void handleJsApi(used usedVar, JsonObjectWrapper jsonObjectWrapper, JsonCallback jsonCallback) {
        String stringOrDefault = jsonObjectWrapper.getStringOrDefault("url", "");
        String stringOrDefault2 = jsonObjectWrapper.getStringOrDefault("type", "WEBVIEW");
        AcLinkInfoResponse.LinkDetail linkDetail = new AcLinkInfoResponse.LinkDetail();
        linkDetail.linkType = stringOrDefault2;
        linkDetail.linkUrl = stringOrDefault;
        LinkInfoHelp.jumpLinkInfo(usedVar.getActivity(), linkDetail);
        invokeSuccess(jsonCallback);
    }
}
