/*
 * Handles the deprecated openOapsUrl page call by passing the oapsUrl string to OapsLauncher and
 * answering success once the launch returns.
 */
package com.platform.account.acwebview.executor;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.heytap.webpro.annotation.JsApi;
import com.jalrovik.jsonutil.JsonCallback;
import com.jalrovik.jsonutil.JsonObjectWrapper;
import com.jalrovik.jsonutil.JsApiFragment;
import com.jalrovik.log.Logger2;
import com.jalrovik.oaps.OapsLauncher;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;

import java.net.URISyntaxException;

@JsApi(method = "openOapsUrl", product = "vip")
@Deprecated
@Keep
public class OpenOapsUrlExecutor extends BaseJsApiExecutor {
    @Override // com.platform.account.webview.executor.base.BaseJsApiExecutor
    public void handleJsApi(JsApiFragment usedVar, JsonObjectWrapper jsonObjectWrapper, JsonCallback jsonCallback) {
        String string = jsonObjectWrapper.getString("oapsUrl");
        // A missing or empty URL is rejected by throwing rather than through the callback, so this
        // method never reaches invokeSuccess for it.
        if (TextUtils.isEmpty(string)) {
            throw new IllegalArgumentException("oapsUrl is null");
        }
        try {
            OapsLauncher.launch(usedVar.getActivity(), string);
        } catch (URISyntaxException e) {
            Logger2.error("OapsWrapper", e);
            throw new IllegalArgumentException("oapsUrl is invalid", e);
        }
        invokeSuccess(jsonCallback);
    }
}
