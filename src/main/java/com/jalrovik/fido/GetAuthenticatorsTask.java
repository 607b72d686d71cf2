/*
 * Reports which authenticators the device offers by sending a fixed probe registration request
 * through getCredentialList and passing the result to the callback. run first replaces
 * builder.request with the parsed probe and caps its timeout, then runs checkParameter and calls
 * the client. A non-empty list goes to notifySuccess, and an empty one to notifyError with
 * NO_SUPPORT. Any exception ends in notifyError; exceptions that are not a Fido2Exception are
 * coded as SDK_ERROR.
 */
package com.jalrovik.fido;

import android.content.Context;

import com.jalrovik.account.FindPhoneCallbacks;
import com.jalrovik.auth.AuthRequestParser;
import com.jalrovik.auth.ResultCallback;
import com.jalrovik.fido2.Fido2Operations;
import com.normelia.fido2sdk.Authenticator;
import com.normelia.fido2sdk.Fido2Exception;
import com.normelia.fido2sdk.Fido2SdkStatus;
import com.normelia.fido2sdk.parameter.PublicKeyCredentialCreationOptions;
import com.normelia.fido2sdk.parameter.RequestOptions;

import java.util.List;

/**
 * Obtain the supported authenticator list
 */
public final class GetAuthenticatorsTask extends BaseTask<List<Authenticator>> {

    public static final class Builder extends BaseTask.Builder<GetAuthenticatorsTask, List<Authenticator>> {

        public Builder(Context context) {
            super(context);
        }
    }

    public GetAuthenticatorsTask(BaseTask.Builder builder, ResultCallback resultCallback) {
        super(builder, resultCallback);
    }

    /**
     * Runs the base checks first, then requires creation options and a positive timeout when one
     * is set. A null timeout passes, and sendRequest then uses 60 seconds.
     */
    @Override
    public final void checkParameter() throws Fido2Exception {
        super.checkParameter();
        Fido2SdkStatus status = Fido2SdkStatus.ERROR_REQUEST_PARAMETER;
        RequestOptions options = builder.request.options;
        if (!(options instanceof PublicKeyCredentialCreationOptions)) {
            throw new Fido2Exception(status.getCode(), status.getMessage("options not instanceof PublicKeyCredentialCreationOptions"));
        }

        PublicKeyCredentialCreationOptions pkcco = (PublicKeyCredentialCreationOptions) options;
        if (pkcco.getTimeoutSeconds() != null && pkcco.getTimeoutSeconds() <= 0) {
            throw new Fido2Exception(status.getCode(), status.getMessage("Set the timeout time not to 0"));
        }
    }

    @Override
    public final void run() {
        final String TAG = "GetAuthenticator";
        Logger2.logInfo(TAG, "run start");

        try {
            try {
                // A constant request in the JSON form AuthRequestParser reads, so every run sends
                // the same probe with no caller data.
                String requestJson = "{\"options\":{\"rp\":{\"id\":\"com.fido2.checksupport\"},\"user\":{\"id\":\"Ki3iopjj0DqDrlx9Y4r-wLbMtZbSz-tRkLXOObPKqqA\"},\"challenge\":\"4UEwCQP-V7KcvLOTkNnJMSbwZ9CMRaE4C3ULcFtx2ZE\",\"pubKeyCredParams\":[{\"alg\":-101,\"type\":\"public-key\"}],\"extensions\":{\"GMKeyID\":\"ompHTVNpZ25EYXRheIA0RjRFQ0U2QjRGMTUyMTcxNTVCNjg4NUVEQTVCQjE2QTUzMDMyMTQwNUEyMERDNDExMUI5MzlFRDEzNTVDOUIxOTVEMUEwN0EzRENGM0U2RDJENDMwNjU2MDIwMTc2MUQ4MEYyQTVCN0FBMkU1MEY1NjYwMzFBNzNENkEwQUM5RGxHTVNpZ25Tb3VyY2V4JGNvbS5maWRvMi5jaGVja3N1cHBvcnQqMXwxKnBlcm1hbmVudA\"}}}";
                AuthRequestParser authRequestParser = AuthRequestParser.parse(requestJson, new FindPhoneCallbacks(1));

                // The cast is unchecked. If the parser produced another options type, the
                // ClassCastException reaches the outer catch and is reported as SDK_ERROR.
                PublicKeyCredentialCreationOptions pkcco = (PublicKeyCredentialCreationOptions) authRequestParser.options;
                if (pkcco != null) {
                    // The probe is capped at 5 seconds. It sets a positive value, so the timeout
                    // check in checkParameter passes for this request.
                    pkcco.setTimeoutSeconds(5.0);
                }
                authRequestParser.options = pkcco;

                // This must be assigned before checkParameter, which reads the options from
                // builder.request.
                builder.request = authRequestParser;
            } catch (Fido2Exception fe) {
                // Parse failures keep their message but are re-coded as SDK_ERROR.
                throw new Fido2Exception(Fido2SdkStatus.SDK_ERROR.getCode(), fe.getMessage());
            }

            checkParameter();

            Fido2Operations fido2Client = getApiClient();
            PublicKeyCredentialCreationOptions pkcco = (PublicKeyCredentialCreationOptions) builder.request.options;
            // NO_SUPPORT and UV_MISMATCH replies are absorbed inside getCredentialList, which
            // still returns its fallback entry here.
            List<Authenticator> authenticatorList = fido2Client.getCredentialList(builder.context, pkcco, builder.mode);
            if (authenticatorList.isEmpty()) {
                Logger2.logError(TAG, "Authenticator list isEmpty");
                Fido2SdkStatus status = Fido2SdkStatus.NO_SUPPORT;
                notifyError(status.getCode(), status.getMessage("Authenticator is null"));
                return;
            }

            notifySuccess(authenticatorList);
        } catch (Exception e) {
            Logger2.logError(TAG, e.getMessage());
            e.printStackTrace();
            Fido2Exception fe;
            if (e instanceof Fido2Exception) {
                fe = (Fido2Exception) e;
            } else {
                Fido2SdkStatus status = Fido2SdkStatus.SDK_ERROR;
                fe = new Fido2Exception(status.getCode(), status.getMessage(e.toString()));
            }

            notifyError(fe.getErrorCode(), fe.getMessage());
        }
        Logger2.logInfo(TAG, "run end");
    }

}
