/*
 * Runs a FIDO2 credential deletion as a task. It checks that the request carries DeleteOptions
 * with a relying party id and at least one credential, then calls the API client's
 * deleteCredential with the builder's context and mode and reports through the result callback. A
 * no-credentials failure becomes an empty success, other Fido2Exceptions pass their code and
 * message on, and any other exception is reported as an SDK error.
 */
package com.jalrovik.fido;

import android.content.Context;
import android.text.TextUtils;

import com.normelia.fido2sdk.Fido2Exception;
import com.normelia.fido2sdk.Fido2Response;
import com.normelia.fido2sdk.Fido2SdkStatus;
import com.normelia.fido2sdk.parameter.DeleteOptions;
import com.normelia.fido2sdk.parameter.RequestOptions;
import com.jalrovik.auth.ResultCallback;

public final class DeleteTask extends BaseTask<Fido2Response> {

    public static final class DeleteTaskBuilder extends BaseTask.Builder<DeleteTask, Fido2Response> {

        public DeleteTaskBuilder(Context context) {
            super(context);
        }
    }

    public DeleteTask(BaseTask.Builder builder, ResultCallback<Fido2Response> resultCallback) {
        super(builder, resultCallback);
    }

    /**
     * Runs the base checks first, then throws ERROR_REQUEST_PARAMETER for a wrong options type, an
     * rpId that TextUtils.isEmpty rejects (null or zero length), or a null or empty credential
     * list.
     */
    @Override
    public final void checkParameter() throws Fido2Exception {
        super.checkParameter();
        Fido2SdkStatus fido2SdkStatus = Fido2SdkStatus.ERROR_REQUEST_PARAMETER;
        RequestOptions requestOptions = this.builder.request.options;
        if (!(requestOptions instanceof DeleteOptions)) {
            throw new Fido2Exception(fido2SdkStatus.getCode(), fido2SdkStatus.getMessage("options not instanceof DeleteOptions"));
        }
        DeleteOptions deleteOptions = (DeleteOptions) requestOptions;
        if (TextUtils.isEmpty(deleteOptions.getRpId())) {
            throw new Fido2Exception(fido2SdkStatus.getCode(), fido2SdkStatus.getMessage("rpId cannot be empty"));
        }
        if (deleteOptions.getCredentials() == null || deleteOptions.getCredentials().size() == 0) {
            throw new Fido2Exception(fido2SdkStatus.getCode(), fido2SdkStatus.getMessage("credentials cannot be empty"));
        }
    }

    @Override
    public final void run() {
        Logger2.logInfo("Delete", "run start");
        try {
            checkParameter();
            // The cast holds only because checkParameter ran first and rejected other option
            // types.
            Fido2Response deleteCredential = getApiClient().deleteCredential(this.builder.context, (DeleteOptions) this.builder.request.options, this.builder.mode);
            Fido2Response.Operation operation = Fido2Response.Operation.REGISTRATION;
            notifySuccess(deleteCredential);
        } catch (Exception e) {
            Logger2.logError("Delete", e.getMessage());
            e.printStackTrace();
            if (e instanceof Fido2Exception) {
                Fido2Exception fido2Exception2 = (Fido2Exception) e;
                // No stored credentials counts as a successful delete
                if (Fido2SdkStatus.NOT_CREDENTIALS.getCode() == fido2Exception2.getErrorCode()) {
                    Fido2Response fido2Response = new Fido2Response();
                    Fido2Response.Operation operation2 = Fido2Response.Operation.REGISTRATION;
                    notifySuccess(fido2Response);
                } else {
                    notifyError(fido2Exception2.getErrorCode(), fido2Exception2.getMessage());
                }
            } else {
                // Anything that is not a Fido2Exception, such as a runtime error from the client,
                // is wrapped with the SDK_ERROR code and its toString text.
                Fido2SdkStatus fido2SdkStatus = Fido2SdkStatus.SDK_ERROR;
                Fido2Exception fido2Exception = new Fido2Exception(fido2SdkStatus.getCode(), fido2SdkStatus.getMessage(e.toString()));
                notifyError(fido2Exception.getErrorCode(), fido2Exception.getMessage());
            }
        }
        // Reached on success and failure alike, since the catch block never rethrows.
        Logger2.logInfo("Delete", "run end");
    }
}
