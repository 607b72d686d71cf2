/*
 * Handles decryptTicketNo by RSA-decrypting the ticketNo from the request and returning the result
 * under the same ticketNo key. A null request, or any exception during decryption or JSON
 * building, gives a failure with no message. The exception is only logged.
 */
package com.platform.account.acwebview.executor;

import androidx.annotation.Keep;

import com.jalrovik.crypto.RsaCoder;
import com.jalrovik.jsonutil.JsApiFragment;
import com.heytap.webpro.annotation.JsApi;
import com.jalrovik.jsonutil.JsonCallback;
import com.jalrovik.jsonutil.JsonObjectWrapper;
import com.jalrovik.log.Logger2;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;

import org.json.JSONObject;

/**
 * @description decryption ticket no
 */
@JsApi(method = "decryptTicketNo", product = "account")
@Keep
public class DecryptTicketNoExecutor extends BaseJsApiExecutor {

    private static final String TAG = "DecryptTicketNoExecutor";

    @Override
    public void handleJsApi(JsApiFragment jsApiHandler, JsonObjectWrapper jsonObjectWrapper, JsonCallback jsonCallback) {
        Logger2.info(TAG, "handleJsApi");
        if (jsonObjectWrapper != null) {
            // A missing ticketNo becomes an empty string and is still passed to the decrypt call.
            // Any exception that causes is handled below.
            String ticketNo = jsonObjectWrapper.getValueJson().optString("ticketNo");  // encrypted ticketNo
            String decryptTicketNo;
            try {
                decryptTicketNo = RsaCoder.rsaDecryptHex(ticketNo);
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("ticketNo", decryptTicketNo);  // decrypted ticketNo
                invokeSuccess(jsonCallback, jsonObject);
            } catch (Exception e) {
                Logger2.logException(TAG, e);
                invokeFailed(jsonCallback);
            }
        } else {
            invokeFailed(jsonCallback);
        }
    }
}
