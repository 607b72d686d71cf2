/*
 * Handles getAppName by looking up the label of the package named in pkg and returning it as
 * appName. A null request fails directly. Any exception from the lookup or from JSON building is
 * logged and reported as a failure with no message.
 */
package com.platform.account.acwebview.executor;

import androidx.annotation.Keep;

import com.jalrovik.acutil.AppInfoUtil2;
import com.jalrovik.jsonutil.JsApiFragment;
import com.heytap.webpro.annotation.JsApi;
import com.jalrovik.jsonutil.JsonCallback;
import com.jalrovik.jsonutil.JsonObjectWrapper;
import com.jalrovik.log.Logger2;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;

import org.json.JSONObject;

/**
 * @description get app name
 */
@JsApi(method = "getAppName", product = "account")
@Keep
public class GetAppNameExecutor extends BaseJsApiExecutor {

    private static final String TAG = "GetAppNameExecutor";

    @Override
    public void handleJsApi(JsApiFragment jsApiHandler, JsonObjectWrapper jsonObjectWrapper, JsonCallback jsonCallback) {
        if (jsonObjectWrapper != null) {
            // A missing pkg is passed on as an empty string, so the helper decides what an empty
            // package name yields.
            String pkg = jsonObjectWrapper.getValueJson().optString("pkg", "");
            try {
                String appName = AppInfoUtil2.getAppLabel(jsApiHandler.getActivity(), pkg);
                // The label is returned inside a new object built here, so the response carries
                // only appName and echoes nothing from the request.
                invokeSuccess(jsonCallback, new JSONObject().put("appName", appName));
            } catch (Exception e) {
                Logger2.error(TAG, "getAppName exception: " + e.getLocalizedMessage());
                invokeFailed(jsonCallback);
            }
        } else {
            invokeFailed(jsonCallback);
        }
    }
}
