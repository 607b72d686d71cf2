/*
 * Answers the web page's "getToken" call on an IO thread. It returns ssoid, access token, account
 * name and country as one JSON object. The values come from a core provider that is resolved once,
 * when the executor is constructed. A missing provider or any exception is reported through
 * onEvent with code 5999.
 */
package com.platform.account.acwebview.executor;

import androidx.annotation.Keep;

import com.jalrovik.account.FindPhoneCallbacks;
import com.platform.account.webview.util.ThreadPool;
import com.jalrovik.jsonutil.JsApiFragment;
import com.heytap.webpro.annotation.JsApi;
import com.jalrovik.jsonutil.JsonCallback;
import com.jalrovik.jsonutil.JsonObjectWrapper;
import com.jalrovik.log.Logger2;
import com.platform.account.api.ICoreProvider;
import com.platform.account.datacenter.bean.AcDbUserInfo;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;

import org.json.JSONObject;

@JsApi(method = "getToken", product = "vip")
@Keep
public class GetTokenExecutor extends BaseJsApiExecutor {
private static final String TAG = "GetTokenExecutor";
    /**
     * Resolved once per executor instance; if this lookup yields null, every later call fails with
     * code 5999.
     */
    private final ICoreProvider mAccountCoreProvider = (ICoreProvider) FindPhoneCallbacks.navigateByPath("/acDataCenter/DataCenterProvider");

    public void handleToken(JsonCallback jsonCallback) {
        if (this.mAccountCoreProvider == null) {
            jsonCallback.onEvent("core provider is null", 5999);
            return;
        }
        // Read outside the try, so an exception thrown by getDbUserInfo itself is not caught in
        // this method. A null result, though, throws at the first field access below and is
        // reported as 5999.
        AcDbUserInfo dbUserInfo = this.mAccountCoreProvider.getDbUserInfo();
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("ssoid", dbUserInfo.ssoid);
            // The access token is fetched separately from the stored user info, so the two values
            // come from two provider calls.
            jsonObject.put("token", this.mAccountCoreProvider.getAccessToken());
            jsonObject.put("accountName", dbUserInfo.accountName);
            jsonObject.put("country", dbUserInfo.country);
            jsonCallback.onJson(jsonObject);
        } catch (Exception e) {
            Logger2.error(TAG,  e);
            jsonCallback.onEvent("failed, exception = " + e, 5999);
        }
    }

    @Override
    public void handleJsApi(JsApiFragment fragment, JsonObjectWrapper jsonObjectWrapper, JsonCallback jsonCallback) {
        // The provider reads run on an IO thread, and the callback is invoked from that thread.
        ThreadPool.runOnIOThread(() -> handleToken(jsonCallback));
    }
}
