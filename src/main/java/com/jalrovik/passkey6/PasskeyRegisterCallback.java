/*
 * Observes the server's passkey registration options and, when they are valid, starts passkey
 * creation through the Credential Manager. The registerResp JSON is parsed into AcPKeyResponse,
 * and its public key options are serialized again into a CreatePublicKeyCredentialRequest.
 * createCredentialAsync then runs on the activity's main executor and hands its outcome, with the
 * request id, to CredentialCallback. A missing piece ends the flow with onFailure on the caller's
 * callback; a failed request also shows the server's error message as a toast.
 */
package com.jalrovik.passkey6;


import androidx.fragment.app.FragmentActivity;

import com.jalrovik.app.CredentialCallback;
import com.jalrovik.callbacks.ResultCallback;
import androidx.core.content.ContextCompat;
import androidx.credentials.CreatePublicKeyCredentialRequest;
import androidx.credentials.CredentialManager;
import androidx.lifecycle.Observer;
import com.jalrovik.log.Logger;
import com.jalrovik.ui2.ToastUtils;
import com.jalrovik.util.JsonUtils;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.credentialmanager.api.bean.AcPKeyResponse;
import com.platform.account.credentialmanager.api.bean.AcRegisterPasskeyResponse;
import com.platform.account.support.newnet.bean.AcNetResponse;

import java.util.concurrent.Executor;

public final class PasskeyRegisterCallback implements Observer {
    /**
     * Supplies the CredentialManager client for the activity.
     */
    public final CredentialClientHolder helper;
    public final ResultCallback callback;
    /**
     * Serves as the context for the credential UI, the main executor and the error toast.
     */
    public final FragmentActivity activity;
    public final AcSourceInfo sourceInfo;

    public PasskeyRegisterCallback(CredentialClientHolder credentialClientHolder, ResultCallback resultCallback, FragmentActivity fragmentActivity, AcSourceInfo acSourceInfo) {
        this.helper = credentialClientHolder;
        this.callback = resultCallback;
        this.activity = fragmentActivity;
        this.sourceInfo = acSourceInfo;
    }

    @Override
    public final void onChanged(Object obj) {
        try {
            AcNetResponse acNetResponse = (AcNetResponse) obj;
            AcRegisterPasskeyResponse acRegisterPasskeyResponse = (AcRegisterPasskeyResponse) acNetResponse.getData();
            // Both success and data are required. A successful response without data falls to the
            // failure path below, where it also shows a toast with getErrorMessage.
            if (acNetResponse.isSuccess()) {
                if (acRegisterPasskeyResponse != null) {
                    String registerResp = ((AcRegisterPasskeyResponse) acNetResponse.getData()).getRegisterResp();
                    // A missing registerResp fails without a toast, unlike a failed request.
                    if (registerResp == null) {
                        this.callback.onFailure(-318079, "getRegisterResp is null!");
                        Logger.info("CredentialHelper", "getRegisterResp is null!");
                        return;
                    }
                    // Parsing can return null for bad JSON, which is handled as a separate
                    // failure.
                    AcPKeyResponse acPKeyResponse = (AcPKeyResponse) JsonUtils.parseObject(AcPKeyResponse.class, registerResp);
                    if (acPKeyResponse == null) {
                        this.callback.onFailure(-318079, "acPublicKeyResponse is null!");
                        Logger.info("CredentialHelper", "acPublicKeyResponse is null!");
                        return;
                    }
                    // Only the publicKey part is serialized, because
                    // CreatePublicKeyCredentialRequest takes the WebAuthn creation options as a
                    // JSON string.
                    String json = JsonUtils.toJson(acPKeyResponse.getPublicKey());
                    // The request id is passed through to CredentialCallback, so the created
                    // credential can be tied to this server request.
                    String requestId = ((AcRegisterPasskeyResponse) acNetResponse.getData()).getRequestId();
                    CredentialClientHolder credentialClientHolder = this.helper;
                    Logger.info("CredentialHelper", "createCredential");
                    CreatePublicKeyCredentialRequest createPublicKeyRequest = new CreatePublicKeyCredentialRequest(json);
                    FragmentActivity fragmentActivity = this.activity;
                    CredentialManager client = credentialClientHolder.getClient(fragmentActivity);
                    // The main executor makes the result callbacks run on the UI thread.
                    Executor executor2 = ContextCompat.getMainExecutor(fragmentActivity);
                    ResultCallback resultCallback2 = this.callback;
                    // The activity is passed as the context so the system can show its passkey
                    // creation UI. The null cancellation signal means the request cannot be
                    // cancelled from here.
                    client.createCredentialAsync(fragmentActivity, createPublicKeyRequest, null, executor2, new CredentialCallback(credentialClientHolder, resultCallback2, this.sourceInfo, fragmentActivity, requestId));
                    return;
                }
            }
            // Reached for failed responses and for successful ones that carry no data.
            this.callback.onFailure(-318079, "requestRegisterPasskey fial!");
            ToastUtils.show(this.activity, acNetResponse.getErrorMessage());
            Logger.info("CredentialHelper", "requestRegisterPasskey fial!");
        } catch (Throwable th) {
            // Rethrows any throwable, including a ClassCastException from an unexpected value, so
            // nothing raised in onChanged is swallowed.
            throw sneakyThrow(th);
        }
    }

    // Rethrows the original throwable unchanged, checked or not.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
