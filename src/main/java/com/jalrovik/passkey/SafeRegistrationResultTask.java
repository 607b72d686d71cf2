/*
 * Counterpart of RegistrationResultTask for the safe registration path, built by
 * RegistrationInfoTask and run on the main thread. It differs only in its log prefix and in taking
 * a PasskeyRegisterCallback, which it stores as ResultCallback<String>.
 */
package com.jalrovik.passkey;

import android.content.Context;

import com.jalrovik.callbacks.ResultCallback;
import com.jalrovik.log.Logger2;
import com.jalrovik.passkey3.PasskeyRegisterCallback;
import com.jalrovik.util.JsonUtils;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.passkey.api.beans.AcPasskeyResponse;
import com.platform.account.support.newnet.bean.AcNetResponse;

public final class SafeRegistrationResultTask implements Runnable {
    public final PasskeyHelper helper;
    public final boolean success;
    public final ResultCallback<String> callback;
    public final AcNetResponse response;
    public final Context context;
    public final AcSourceInfo sourceInfo;

    public SafeRegistrationResultTask(
            PasskeyHelper helper, boolean success,
            AcNetResponse response, PasskeyRegisterCallback callback,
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
        // RegistrationInfoTask sets success only when the response succeeded with non-null data,
        // and that is what makes the cast in the else branch valid.
        if (!success) {
            Logger2.error("PasskeyHelper",
                    "passkeyRegistrationSafe code:" + response.getCode() + " message:" + response.getNetMessage()
                    + " errorMsg = " + JsonUtils.toJson(response.getError()));
            callback.onFailure(-318075, "registrationResponse failed:" + response.getNetMessage());
        } else {
            String registrationRequestJson = ((AcPasskeyResponse) response.getData()).webAuthnRequest.toString();
            // From here the flow matches plain registration: runFidoRegistration runs the SDK,
            // then RegisterRequestTask sends the credential to the server.
            helper.runFidoRegistration(context, sourceInfo, registrationRequestJson, callback);
        }
    }
}
