package com.platform.account.webview.executor;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.heytap.webpro.annotation.JsApi;
import com.jalrovik.appinfo.AppInfoUtil2;
import com.jalrovik.jsonutil.JsApiFragment;
import com.jalrovik.jsonutil.JsonCallback;
import com.jalrovik.jsonutil.JsonObjectWrapper;
import com.jalrovik.log.Logger2;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered as "vip.isPackageInstalled": tells the page whether the app with the given
 * "packageName" is installed, as {"isInstalled": true|false}.
 */
@Keep
@JsApi(product = "vip", method = "isPackageInstalled")
public class AppInstalledExecutor extends BaseJsApiExecutor {
    private static final String TAG = "AppInstalledExecutor";

    @Override
    public void handleJsApi(JsApiFragment fragment, JsonObjectWrapper params, JsonCallback callback) {
        String packageName = params.getString("packageName");
        if (TextUtils.isEmpty(packageName)) {
            invokeFailed(callback, "packageName is empty");
            return;
        }
        try {
            boolean installed = AppInfoUtil2.isPackageInstalled(fragment.getActivity(), packageName);
            invokeSuccess(callback, new JSONObject().put("isInstalled", installed));
        } catch (JSONException e) {
            Logger2.e(TAG, "handleJsApi: " + e.getMessage());
            invokeFailed(callback, e);
        }
    }
}
