/*
 * Answers the getPackageBizk JS call with the provider bundle key read for the configured BIZK_KEY
 * under "bizk", logging any exception and replying with a failure.
 */
package com.platform.account.acwebview.executor;

import androidx.annotation.Keep;

import com.jalrovik.annotation.FieldMarker;
import com.jalrovik.config.BizkConfig;
import com.jalrovik.jsonutil.JsApiFragment;
import com.heytap.webpro.annotation.JsApi;
import com.jalrovik.jsonutil.JsonCallback;
import com.jalrovik.jsonutil.JsonObjectWrapper;
import com.jalrovik.log.Logger2;
import com.jalrovik.account.id.AcProviderBundleReader;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;

import org.json.JSONObject;

@JsApi(method = "getPackageBizk", product = "account")
@Keep
public class GetPackageBizkExecutor extends BaseJsApiExecutor {
@FieldMarker
    private static final String TAG = "getPackageBizk";

    @Override
    public void handleJsApi(JsApiFragment fragment, JsonObjectWrapper jsonObjectWrapper, JsonCallback jsonCallback) {
        Logger2.info(TAG, "getPackageBizk");
        try {
            JSONObject jsonObject = new JSONObject();
            // The key lookup uses the host activity as context together with the fixed BIZK_KEY,
            // so the result does not depend on which page called.
            jsonObject.put("bizk", AcProviderBundleReader.getBundleKey(fragment.getActivity(), BizkConfig.BIZK_KEY));
            invokeSuccess(jsonCallback, jsonObject);
        } catch (Exception e) {
            Logger2.error(TAG, e);
            invokeFailed(jsonCallback);
        }
    }
}
