/*
 * Handles the account modifyPassword web API call by routing to the password modification page
 * from the request's activity; the response and callback are left untouched.
 */
package com.platform.account.acwebview.executor;

import androidx.annotation.Keep;

import com.jalrovik.jsonutil.JsonCallback;
import com.jalrovik.jsonutil.JsApiFragment;
import com.heytap.webpro.annotation.JsApi;
import com.jalrovik.jsonutil.JsonObjectWrapper;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;

import com.jalrovik.log.Logger;
import router.ServiceHub;

/**
 * Modify password
 *
 */
@JsApi(product = "account", method = "modifyPassword")
@Keep
public class ModifyPasswordExecutor extends BaseJsApiExecutor {

    private static final String TAG = "ModifyPasswordExecutor";

    @Override
    public void handleJsApi(JsApiFragment request, JsonObjectWrapper response, JsonCallback callback) {
        try {
            // The request's activity is the navigation context; any exception from routing is only
            // logged and is not reported back to the page.
            ServiceHub.getInstance().build("/user_info/modify/password").navigation(request.getActivity());
        } catch (Exception e) {
            Logger.e(TAG, e);
        }
    }
}
