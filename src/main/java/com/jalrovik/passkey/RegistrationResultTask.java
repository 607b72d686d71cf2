/*
 * Main-thread continuation of a registration-info request. On failure it logs the response code,
 * message and error as JSON, then reports -318075. On success it extracts the WebAuthn request
 * from the payload and starts FIDO2 registration through the helper.
 */
package com.jalrovik.passkey;

import android.content.Context;

import com.jalrovik.callbacks.ResultCallback;
import com.jalrovik.log.Logger2;
import com.jalrovik.util.JsonUtils;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.passkey.api.beans.AcPasskeyResponse;
import com.platform.account.support.newnet.bean.AcNetResponse;

public final class RegistrationResultTask implements Runnable {
    public final PasskeyHelper helper;
    public final boolean success;
    public final ResultCallback<String> callback;
    public final AcNetResponse response;
    public final Context context;
    public final AcSourceInfo sourceInfo;

    public RegistrationResultTask(
            PasskeyHelper helper, boolean success,
            AcNetResponse response, ResultCallback<String> callback,
            Context context, AcSourceInfo sourceInfo) {
        this.helper = helper;
        this.success = success;
        this.response = response;
        this.callback = callback;
        this.context = context;
        this.sourceInfo = sourceInfo;
    }

    @Override
    public void run() {
        // success must already imply a non-null AcPasskeyResponse payload, because the else branch
        // dereferences it without checking.
        if (!success) {
            Logger2.error("PasskeyHelper",
                    "registrationResponse code:" + response.getCode() + " message:" + response.getNetMessage()
                    + " errorMsg = " + JsonUtils.toJson(response.getError()));
            callback.onFailure(-318075, "registrationResponse failed:" + response.getNetMessage());
        } else {
            String registrationRequestJson = ((AcPasskeyResponse) response.getData()).webAuthnRequest.toString();
            // The same callback and source info are carried into the FIDO2 step, so later failures
            // reach the original caller.
            helper.runFidoRegistration(context, sourceInfo, registrationRequestJson, callback);
        }
    }
}
