package com.jalrovik.fido;

import android.content.Context;

import com.jalrovik.auth.ResultCallback;
import com.normelia.fido2sdk.Fido2Exception;
import com.normelia.fido2sdk.Fido2Response;
import com.normelia.fido2sdk.Fido2SdkStatus;
import com.normelia.fido2sdk.parameter.PublicKeyCredentialRequestOptions;
import com.normelia.fido2sdk.parameter.RequestOptions;

/**
 * Gets an assertion for the request with the first available client.
 */
public final class AuthenticationTask extends BaseTask<Fido2Response> {

    public static final class Builder extends BaseTask.Builder<AuthenticationTask, Fido2Response> {

        public Builder(Context context) {
            super(context);
        }
    }

    public AuthenticationTask(BaseTask.Builder builder, ResultCallback<Fido2Response> resultCallback) {
        super(builder, resultCallback);
    }

    @Override
    public final void checkParameter() throws Fido2Exception {
        super.checkParameter();
        Fido2SdkStatus fido2SdkStatus = Fido2SdkStatus.ERROR_REQUEST_PARAMETER;
        RequestOptions requestOptions = this.builder.request.options;
        if (!(requestOptions instanceof PublicKeyCredentialRequestOptions)) {
            throw new Fido2Exception(fido2SdkStatus.getCode(), fido2SdkStatus.getMessage("options not instanceof PublicKeyCredentialRequestOptions"));
        }
        PublicKeyCredentialRequestOptions options = (PublicKeyCredentialRequestOptions) requestOptions;
        if (options.getChallenge() == null || options.getChallenge().length == 0) {
            throw new Fido2Exception(fido2SdkStatus.getCode(), fido2SdkStatus.getMessage("challenge cannot be empty"));
        }
        if (options.getTimeoutSeconds() != null && options.getTimeoutSeconds() <= 0) {
            throw new Fido2Exception(fido2SdkStatus.getCode(), fido2SdkStatus.getMessage("Set the timeout time not to 0"));
        }
    }

    @Override
    public final void run() {
        Logger2.logInfo("Authentication", "run start");
        try {
            checkParameter();
            Fido2Response response = getApiClient().getAssertion(this.builder.context, (PublicKeyCredentialRequestOptions) this.builder.request.options, this.builder.mode);
            response.message = this.builder.request.serverData;
            notifySuccess(response);
        } catch (Exception e) {
            Logger2.logError("Authentication", e.getMessage());
            if (e instanceof Fido2Exception) {
                Fido2Exception fido2Exception = (Fido2Exception) e;
                notifyError(fido2Exception.getErrorCode(), fido2Exception.getMessage());
            } else {
                Fido2SdkStatus fido2SdkStatus = Fido2SdkStatus.SDK_ERROR;
                notifyError(fido2SdkStatus.getCode(), fido2SdkStatus.getMessage(e.toString()));
            }
        }
        Logger2.logInfo("Authentication", "run end");
    }
}
