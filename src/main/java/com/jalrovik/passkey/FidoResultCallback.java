/*
 * Receives the FIDO2 SDK's outcome for a passkey authentication. On success it records a login
 * success event and rebuilds the credential as JSON. It then hands the JSON and the response
 * message to a DispatchTask on the push registry's executor. On SDK error it records a failure
 * event and reports to the presenter; if building the JSON fails, it reports to the presenter
 * without a further event.
 */
package com.jalrovik.passkey;

import androidx.fragment.app.Fragment;

import com.jalrovik.auth.ResultCallback;
import com.jalrovik.account.CloudRestoreHelper;
import com.jalrovik.log.Logger2;
import com.jalrovik.shared.AuthPresenter;
import com.jalrovik.push.AcPushRegistry;
import com.jalrovik.service.ServiceHolder;
import com.jalrovik.statistics.StatisticsTracker;
import com.normelia.fido2sdk.Fido2Response;
import com.platform.account.base.data.AcSourceInfo;

import org.json.JSONObject;

public final class FidoResultCallback implements ResultCallback {
    public final AcSourceInfo sourceInfo;
    public final PasskeyHelper passkeyHelper;
    /**
     * Fully qualified because the ResultCallback implemented here is a different type with the
     * same simple name.
     */
    public final com.jalrovik.callbacks.ResultCallback callback;

    public FidoResultCallback(
            PasskeyHelper passkeyHelper, AcSourceInfo sourceInfo,
            AuthPresenter authPresenter, ServiceHolder serviceHolder, Fragment fragment) {
        this.passkeyHelper = passkeyHelper;
        this.sourceInfo = sourceInfo;
        this.callback = authPresenter;
    }

    @Override
    public void onResult(Object result) {
        Fido2Response registrationResponse = (Fido2Response) result;
        Logger2.debug("PasskeyHelper", "Authentication onFidoSuccess...");
        // The success event is tracked before the credential is built, so it is recorded even if
        // formatting then fails.
        StatisticsTracker.Holder.INSTANCE.track(
                sourceInfo, null,
                CloudRestoreHelper.buildAccountLoginResultMap("success", "", ""));
        try {
            // The response message is passed on to the task as the request id.
            String requestId = registrationResponse.message;
            JSONObject json = new JSONObject();
            json.put("id", registrationResponse.data.id);
            json.put("type", registrationResponse.data.value);
            JSONObject response = new JSONObject(registrationResponse.data.attributes);
            json.put("response", response);
            // extensionsOutputs is added only when the SDK returned extensions; otherwise the key
            // is absent from the JSON.
            if (registrationResponse.data.extensions != null) {
                JSONObject extensions = new JSONObject(registrationResponse.data.extensions);
                json.put("extensionsOutputs", extensions);
            }
            String s = json.toString();
            Logger2.debug("PasskeyHelper", "Authentication onFidoSuccess credentials:" + s);
            // The dispatch runs on the shared executor rather than on the thread that delivered
            // the SDK result.
            AcPushRegistry.Holder.INSTANCE.executor.execute(
                    new DispatchTask(passkeyHelper, sourceInfo, s, requestId, callback, 0));
        } catch (Exception e) {
            String errorMsg = "Response format error:" + e.getMessage();
            this.callback.onFailure(-318075, errorMsg);
        }
    }

    @Override
    public void onError(int errorCode, String message) {
        StatisticsTracker.Holder.INSTANCE.track(
                sourceInfo, null,
                CloudRestoreHelper.buildAccountLoginResultMap("fail", errorCode + "", message));
        Logger2.error("PasskeyHelper", "onFidoFailed" + " errorCode=" + errorCode + ",message=" + message);
        // The same text is both logged and sent as the failure message.
        String result = "onFidoFailed" + " errorCode=" + errorCode + ",message=" + message;
        this.callback.onFailure(-318075, result);
    }

}
