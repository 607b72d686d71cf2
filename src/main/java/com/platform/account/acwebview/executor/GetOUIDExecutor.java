/*
 * Answers the get_ouid JS call with the activity's OUID under the key X-Client-OUID, logging any
 * exception and replying with a failure.
 */
package com.platform.account.acwebview.executor;

import androidx.annotation.Keep;

import com.jalrovik.jsonutil.JsApiFragment;
import com.heytap.webpro.annotation.JsApi;
import com.jalrovik.jsonutil.JsonCallback;
import com.jalrovik.jsonutil.JsonObjectWrapper;
import com.jalrovik.log.Logger2;
import com.jalrovik.account.id.AccountStdIdUtil;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;

import org.json.JSONObject;

@JsApi(method = "get_ouid", product = "account")
@Keep
public class GetOUIDExecutor extends BaseJsApiExecutor {
private static String TAG = "GetOUIDExecutor";

    @Override
    public void handleJsApi(JsApiFragment fragment, JsonObjectWrapper jsonObjectWrapper, JsonCallback jsonCallback) {
        try {
            JSONObject jsonObject = new JSONObject();
            // The key matches the header name, so the page receives the value in header form.
            jsonObject.put("X-Client-OUID", AccountStdIdUtil.getOuid(fragment.getActivity()));
            invokeSuccess(jsonCallback, jsonObject);
        } catch (Exception e) {
            Logger2.error(TAG, e);
            invokeFailed(jsonCallback);
        }
    }
}
