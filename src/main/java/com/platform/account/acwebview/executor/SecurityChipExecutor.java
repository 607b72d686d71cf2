/*
 * Answers isSupportSELevel by resolving the passkey provider through ARouter's /passkey/passkey
 * route and asking it about the current activity. The result is returned as {"isSupportSELevel":
 * boolean}. Any exception, from the route lookup, the provider call or the JSON, is reported
 * through invokeFailed with the exception text.
 */
package com.platform.account.acwebview.executor;

import androidx.annotation.Keep;

import com.heytap.webpro.annotation.JsApi;
import com.jalrovik.jsonutil.JsonCallback;
import com.jalrovik.jsonutil.JsonObjectWrapper;
import com.jalrovik.jsonutil.JsApiFragment;
import com.jalrovik.log.Logger2;
import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.account.api.IPasskeyProvider;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;

import org.json.JSONObject;

/**
 * @Description 返回设备是否支持安全芯片等级
 */
@JsApi(method = "isSupportSELevel", product = "account")
@Keep
public class SecurityChipExecutor extends BaseJsApiExecutor {
    private static final String TAG = "SecurityChipExecutor ";

    @Override
    public void handleJsApi(JsApiFragment fragment, JsonObjectWrapper jsApiObject, JsonCallback jsonCallback) {
        Logger2.info(TAG, "isSupportSELevel");
        try {
            // The route result is cast directly, so a lookup that yields nothing makes the next
            // call throw and ends in the catch as a failure.
            IPasskeyProvider iPasskeyProvider = (IPasskeyProvider) ARouter.getInstance().build("/passkey/passkey").navigation();
            boolean isSupport = iPasskeyProvider.isSupportSELevel(fragment.getActivity());
            JSONObject jsResponse = new JSONObject();
            jsResponse.put("isSupportSELevel", isSupport);
            invokeSuccess(jsonCallback, jsResponse);
        } catch (Exception e) {
            Logger2.error(TAG, "error: " + e);
            invokeFailed(jsonCallback, "error: " + e);
        }
    }
}
