package com.platform.account.acwebview.executor;

import androidx.annotation.Keep;

import com.heytap.webview.extension.jsapi.b;
import com.heytap.webview.extension.jsapi.d;
import com.heytap.webview.extension.jsapi.g_2;
import com.heytap.webview.extension.jsapi.h_2;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;

import com.jalrovik.log.Logger;
import router.RouterHelper;

/**
 * Modify password
 *
 */
@g_2(product = "account", method = "modifyPassword")
@Keep
public class ModifyPasswordExecutor extends BaseJsApiExecutor {

    private static final String TAG = "ModifyPasswordExecutor";

    @Override
    public void handleJsApi(d request, h_2 response, b callback) {
        try {
            // Opens the password page on the page's own activity. Any routing failure is only
            // logged, so it never reaches the web page.
            RouterHelper.getInstance().build("/user_info/modify/password").navigation(request.getActivity());
        } catch (Exception e) {
            Logger.e(TAG, e);
        }
    }
}
