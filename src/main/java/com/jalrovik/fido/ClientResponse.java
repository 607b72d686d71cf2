package com.jalrovik.fido;

import android.content.Intent;

import com.normelia.fido2sdk.Fido2Exception;
import com.normelia.fido2sdk.Fido2SdkStatus;
import com.normelia.fido2sdk.osec.bean.ClientMessageData;

import org.json.JSONException;

/**
 * Reply of the authenticator service for one request, read from the reply Intent. A null Intent
 * gives a reply with request id 0 and result code -1.
 */
public final class ClientResponse {
    public final int requestId;
    public final int resultCode;
    public final int responseCode;
    public final String message;

    public ClientResponse(Intent intent) {
        if (intent == null) {
            requestId = 0;
            resultCode = -1;
            responseCode = -1;
            message = null;
        } else {
            requestId = intent.getIntExtra("requestid", 0);
            resultCode = intent.getIntExtra("resultcode", -1);
            responseCode = intent.getIntExtra("responsecode", -1);
            message = intent.getStringExtra("message");
        }
    }

    public ClientMessageData toMessageData() throws Fido2Exception {
        try {
            return ClientMessageData.fromJson(message);
        } catch (JSONException e) {
            Fido2SdkStatus status = Fido2SdkStatus.ERROR_RESPONSE_PARSE;
            throw new Fido2Exception(status.getCode(), status.getMessage(e.toString()));
        }
    }

    @Override
    public String toString() {
        return "ClientResponse{requestId=" + requestId + ", resultCode=" + resultCode
                + ", responseCode=" + responseCode + "}";
    }
}
