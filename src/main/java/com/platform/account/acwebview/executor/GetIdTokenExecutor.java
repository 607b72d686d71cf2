/*
 * Answers the web page's "getIdToken" call on the calling thread. It looks up the core provider
 * through ARouter and reads the id token. A token is returned as {"idToken": token} via
 * invokeSuccess. A missing provider, an empty token or an exception is reported through
 * invokeFailed with a reason string.
 */
package com.platform.account.acwebview.executor;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.jalrovik.jsonutil.JsApiFragment;
import com.heytap.webpro.annotation.JsApi;
import com.jalrovik.jsonutil.JsonCallback;
import com.jalrovik.jsonutil.JsonObjectWrapper;
import com.jalrovik.log.Logger2;
import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.account.api.ICoreProvider;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;

import org.json.JSONObject;

@JsApi(method = "getIdToken", product = "account")
@Keep
public class GetIdTokenExecutor extends BaseJsApiExecutor {
private static final String TAG = "GetIdTokenExecutor";

    @Override
    public void handleJsApi(JsApiFragment fragment, JsonObjectWrapper jsonObjectWrapper, JsonCallback jsonCallback) {
        Logger2.info(TAG, "getIdToken");
        ICoreProvider coreProvider = (ICoreProvider) ARouter.getInstance().build("/acDataCenter/DataCenterProvider").navigation();
        // The lookup is cast straight to ICoreProvider, so a null result is handled here before
        // any use.
        if (coreProvider == null) {
            invokeFailed(jsonCallback, "can't get core provider");
            return;
        }
        try {
            String idToken = coreProvider.getIdToken();
            // A null or empty token is treated as the user not being logged in.
            if (TextUtils.isEmpty(idToken)) {
                invokeFailed(jsonCallback, "user in not login");
                return;
            }
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("idToken", idToken);
            invokeSuccess(jsonCallback, jsonObject);
        } catch (Exception e) {
            Logger2.warn(TAG, "error: " + e);
            invokeFailed(jsonCallback, "error: " + e);
        }
    }
}
