/*
 * Answers the get_sim_info JS call with the IMSI for slots 0 and 1 under X-Client-IMSI0 and
 * X-Client-IMSI1, replying with a failure if either read or put throws.
 */
package com.platform.account.acwebview.executor;

import androidx.annotation.Keep;

import com.jalrovik.jsonutil.JsApiFragment;
import com.heytap.webpro.annotation.JsApi;
import com.jalrovik.jsonutil.JsonCallback;
import com.jalrovik.jsonutil.JsonObjectWrapper;
import com.jalrovik.account.id.SimCardProvider;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;

import org.json.JSONObject;

@JsApi(method = "get_sim_info", product = "account")
@Keep
public class GetSimInfoExecutor extends BaseJsApiExecutor {
private static String TAG = "GetSimInfoExecutor";

    @Override
    public void handleJsApi(JsApiFragment fragment, JsonObjectWrapper jsonObjectWrapper, JsonCallback jsonCallback) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("X-Client-IMSI0", SimCardProvider.getImsi(0));
            jsonObject.put("X-Client-IMSI1", SimCardProvider.getImsi(1));
            invokeSuccess(jsonCallback, jsonObject);
        } catch (Exception e) {
            // The exception is not logged, so a failure here leaves only the failed reply.
            invokeFailed(jsonCallback);
        }
    }
}
