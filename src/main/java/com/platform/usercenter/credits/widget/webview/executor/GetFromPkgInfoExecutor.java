/*
 * Answers a web page's JavaScript API call with the host app's package name and app code, both
 * read from the AppEnvManager singleton, and hands them back through the callback as a success
 * result.
 */
package com.platform.usercenter.credits.widget.webview.executor;

import com.jalrovik.env.AppEnvManager;
import com.heytap.webpro.annotation.JsApi;
import com.heytap.webpro.jsapi.BaseJsApiExecutor;
import com.heytap.webpro.jsapi.IJsApiCallback;
import com.heytap.webpro.jsapi.IJsApiFragment;
import com.heytap.webpro.jsapi.JsApiObject;
import com.heytap.webpro.score.SecurityExecutor;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.credits.widget.webview.WebExtConstant;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 返回宿主应用的包名与appCode
 */
@Keep
@JsApi(method = WebExtConstant.GET_FROM_PKG_INFO, product = WebExtConstant.PRODUCT)
@SecurityExecutor(score = 20)
public class GetFromPkgInfoExecutor extends BaseJsApiExecutor {

    @Override
    protected void handleJsApi(IJsApiFragment fragment, JsApiObject data, IJsApiCallback callback) throws JSONException, IllegalArgumentException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("pkgName", AppEnvManager.getInstance().getPkgName());
        jsonObject.put("appCode", AppEnvManager.getInstance().getAppCode());
        // The callback is only answered through invokeSuccess, so an exception thrown while
        // building the object leaves handleJsApi instead of reaching the page as a failure.
        invokeSuccess(callback, jsonObject);
    }
}
