/*
 * Runs a FIDO2 credential query as a task. After checking that the request holds
 * QueryCredentialsOptions with a non-empty relying party id, it calls the API client's
 * queryCredentials with the builder's context and mode and hands the response to the result
 * callback. A no-credentials error becomes an empty success, other Fido2Exceptions keep their code
 * and message, and any other exception is reported as SDK_ERROR.
 */
package com.jalrovik.fido;

import android.content.Context;
import android.text.TextUtils;

import com.normelia.fido2sdk.Fido2Exception;
import com.normelia.fido2sdk.Fido2Response;
import com.normelia.fido2sdk.Fido2SdkStatus;
import com.normelia.fido2sdk.parameter.QueryCredentialsOptions;
import com.normelia.fido2sdk.parameter.RequestOptions;
import com.jalrovik.auth.ResultCallback;

public final class QueryCredentialsTask extends BaseTask<Fido2Response> {

    public static final class QueryCredentialsTaskBuilder extends BaseTask.Builder<QueryCredentialsTask, Fido2Response> {

        public QueryCredentialsTaskBuilder(Context context) {
            super(context);
        }
    }

    public QueryCredentialsTask(BaseTask.Builder builder, ResultCallback<Fido2Response> resultCallback) {
        super(builder, resultCallback);
    }

    /**
     * Unlike deletion, only the options type and rpId are checked here. The base checks run first,
     * and each failure throws ERROR_REQUEST_PARAMETER.
     */
    @Override
    public final void checkParameter() throws Fido2Exception {
        super.checkParameter();
        Fido2SdkStatus fido2SdkStatus = Fido2SdkStatus.ERROR_REQUEST_PARAMETER;
        RequestOptions requestOptions = this.builder.request.options;
        if (!(requestOptions instanceof QueryCredentialsOptions)) {
            throw new Fido2Exception(fido2SdkStatus.getCode(), fido2SdkStatus.getMessage("options not instanceof GetCredentialListOptions"));
        }
        if (TextUtils.isEmpty(((QueryCredentialsOptions) requestOptions).getRpId())) {
            throw new Fido2Exception(fido2SdkStatus.getCode(), fido2SdkStatus.getMessage("rpId cannot be empty"));
        }
    }

    @Override
    public final void run() {
        Logger2.logInfo("GetCredentials", "run start");
        try {
            checkParameter();
            // The cast relies on checkParameter having already rejected any other options type.
            Fido2Response queryCredentials = getApiClient().queryCredentials(this.builder.context, (QueryCredentialsOptions) this.builder.request.options, this.builder.mode);
            Fido2Response.Operation operation = Fido2Response.Operation.REGISTRATION;
            notifySuccess(queryCredentials);
        } catch (Exception e) {
            Logger2.logError("GetCredentials", e.getMessage());
            e.printStackTrace();
            if (e instanceof Fido2Exception) {
                Fido2Exception fido2Exception2 = (Fido2Exception) e;
                // No stored credentials is reported as an empty successful response
                if (Fido2SdkStatus.NOT_CREDENTIALS.getCode() == fido2Exception2.getErrorCode()) {
                    Fido2Response fido2Response = new Fido2Response();
                    Fido2Response.Operation operation2 = Fido2Response.Operation.REGISTRATION;
                    notifySuccess(fido2Response);
                } else {
                    notifyError(fido2Exception2.getErrorCode(), fido2Exception2.getMessage());
                }
            } else {
                // Non-Fido2 exceptions are wrapped so the callback gets an error code, here
                // SDK_ERROR, with the exception's toString as the message.
                Fido2SdkStatus fido2SdkStatus = Fido2SdkStatus.SDK_ERROR;
                Fido2Exception fido2Exception = new Fido2Exception(fido2SdkStatus.getCode(), fido2SdkStatus.getMessage(e.toString()));
                notifyError(fido2Exception.getErrorCode(), fido2Exception.getMessage());
            }
        }
        // Logged whether the query succeeded or failed, as the catch does not rethrow.
        Logger2.logInfo("GetCredentials", "run end");
    }
}
