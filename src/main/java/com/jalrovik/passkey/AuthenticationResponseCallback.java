/*
 * Handles the server's answer to the passkey authentication-info request and starts the FIDO2
 * step. onResult first records a network statistics event. If the response carries a WebAuthn
 * request, that request is parsed into FIDO2 authentication options. If the fragment is still
 * added, the FIDO2 SDK is then launched with a FidoResultCallback built from the same helper,
 * source info, presenter, service holder and fragment. Otherwise the presenter is told the call
 * failed.
 */
package com.jalrovik.passkey;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.jalrovik.auth.AuthRequestParser;
import com.jalrovik.auth.AuthBridge;
import com.jalrovik.callbacks.ResultCallback;
import com.jalrovik.collection.MapUtils;
import com.jalrovik.lifecycle.ResultObserver;
import com.jalrovik.log.Logger2;
import com.jalrovik.shared.AuthPresenter;
import com.jalrovik.service.ServiceHolder;
import com.jalrovik.statistics.StatisticsTracker;
import com.jalrovik.text.StringUtils2;
import com.jalrovik.util.JsonUtils;
import com.normelia.fido2sdk.Fido2Exception;
import com.normelia.fido2sdk.Fido2Sdk;
import com.normelia.fido2sdk.parameter.PublicKeyCredentialRequestOptions;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.passkey.api.beans.AcPasskeyResponse;
import com.platform.account.support.newnet.bean.AcNetResponse;

import java.util.Collections;
import java.util.HashMap;

/**
 * Observer for the auth-info network call; its final fields are set once at construction and
 * passed unchanged to the next stage.
 */
public final class AuthenticationResponseCallback implements ResultObserver {
    public final ResultCallback callback;
    public final AcSourceInfo sourceInfo;
    public final PasskeyHelper passkeyHelper;
    public final ServiceHolder serviceHolder;
    public final Fragment fragment;

    public AuthenticationResponseCallback(
            PasskeyHelper passkeyHelper, AcSourceInfo sourceInfo,
            AuthPresenter authPresenter, ServiceHolder serviceHolder, Fragment fragment) {
        this.passkeyHelper = passkeyHelper;
        this.sourceInfo = sourceInfo;
        // The presenter is stored as a plain ResultCallback for failure reports and is cast back
        // to AuthPresenter when the SDK callback is built.
        this.callback = authPresenter;
        this.serviceHolder = serviceHolder;
        this.fragment = fragment;
    }

    @Override
    public void onResult(Object result) {
        // The observed value must be this network response type; any other object makes the cast
        // throw ClassCastException.
        AcNetResponse<AcPasskeyResponse, Object> acNetResponse = (AcNetResponse<AcPasskeyResponse, Object>) result;
        // All three checks must pass, so a successful response whose data has no webAuthnRequest
        // is still handled as a failure.
        boolean success =
                acNetResponse.isSuccess()
                        && acNetResponse.getData() != null
                        && acNetResponse.getData().webAuthnRequest != null;
        StatisticsTracker tracker = StatisticsTracker.Holder.INSTANCE;
        String netMessage = acNetResponse.getNetMessage();
        String errorCode = StringUtils2.appendCode(acNetResponse, new StringBuilder(), "");
        HashMap resultMap = MapUtils.newHashMap("log_tag", "account_login_register", 6, "event_id", "pk_auth_info_response");
        resultMap.put("type", "network");
        resultMap.put("result_id", success ? "success" : "fail");
        resultMap.put("error_msg", netMessage);
        resultMap.put("error_code", errorCode);
        // The network event is tracked before branching, so result_id records either outcome
        // together with the message and code.
        tracker.track(sourceInfo, null, Collections.unmodifiableMap(resultMap));
        if (!success) {
            Logger2.error(
                    "PasskeyHelper",
                    "authenticationResponse code:"
                            + acNetResponse.getCode()
                            + " message:"
                            + acNetResponse.getNetMessage()
                            + " msgObject = "
                            + JsonUtils.toJson(acNetResponse.getError()));
            // Every failure path in this class reports the same code, -318075, and differs only in
            // its message.
            callback.onFailure(-318075, "passkeyAuthentication authInfo fail");
        } else {
            AcSourceInfo sourceInfo = this.sourceInfo;
            String requestJson = acNetResponse.getData().webAuthnRequest.toString();
            PasskeyHelper passkeyHelper = this.passkeyHelper;
            Logger2.debug("PasskeyHelper", "fidoAuthentication...");
            AuthRequestParser request;
            try {
                // A parse failure surfaces as Fido2Exception, is tracked as an error event, and
                // ends the flow through the presenter.
                request = AuthRequestParser.parse(requestJson, new AuthBridge());
                // the parsed options must be authentication options
                request.options = (PublicKeyCredentialRequestOptions) request.options;
            } catch (Fido2Exception e) {
                Logger2.error("PasskeyHelper", "Fido2Request Authentication init failed!" + e.getMessage());
                HashMap errorMap = MapUtils.newHashMap("log_tag", "account_login_register", 3, "event_id", "login_pk_auth_fido2request");
                errorMap.put("type", "error");
                tracker.track(sourceInfo, e, Collections.unmodifiableMap(errorMap));
                callback.onFailure(-318075, "Fido2Request Authentication init failed!" + e.getMessage());
                return;
            }
            Fragment fragment = this.fragment;
            // The fragment may have been detached while the network call ran. requireActivity
            // would throw in that state, so the flow stops with a failure instead.
            if (!fragment.isAdded()) {
                Logger2.error("PasskeyHelper", "fidoAuthentication but activity has been destroyed");
                HashMap detachedMap = new HashMap<>(3);
                detachedMap.put("log_tag", "account_login_register");
                detachedMap.put("event_id", "pk_fragment_not_attach");
                detachedMap.put("type", "error");
                tracker.track(sourceInfo, null, Collections.unmodifiableMap(detachedMap));
                callback.onFailure(-318075, "fidoAuthentication but activity has been destroyed");
            } else {
                // The launch event is tracked only on the attached path, just before the SDK is
                // started.
                HashMap launchMap = MapUtils.newHashMap("log_tag", "account_login_register", 3, "event_id", "pk_launch_qr_request");
                launchMap.put("type", "view");
                tracker.track(sourceInfo, null, Collections.unmodifiableMap(launchMap));
                Logger2.debug("PasskeyHelper", "Fido2Sdk execute...");
                Fido2Sdk sdk = Fido2Sdk.getInstance();
                FragmentActivity activity = fragment.requireActivity();
                ServiceHolder serviceHolder = this.serviceHolder;
                AuthPresenter authPresenter = (AuthPresenter) callback;
                // The SDK reports the user's assertion or its error to FidoResultCallback, which
                // continues the flow.
                sdk.execute(activity, request, new FidoResultCallback(passkeyHelper, sourceInfo, authPresenter, serviceHolder, fragment));
            }
        }
    }
}
