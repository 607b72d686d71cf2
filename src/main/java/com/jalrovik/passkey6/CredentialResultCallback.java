/*
 * Receives the Credential Manager's answer to a passkey sign-in request and passes it to the
 * caller's callback and to the statistics tracker. A PublicKeyCredential produces an
 * AcGGPasskeyResult that pairs the authentication response JSON with the request id given at
 * construction. An error, or any other credential type, is reported as a failure with a
 * descriptive message.
 */
package com.jalrovik.passkey6;

import android.content.Context;
import android.util.LruCache;

import androidx.credentials.exceptions.GetCredentialException;

import com.jalrovik.callbacks.ResultCallback;
import androidx.credentials.Credential;
import androidx.credentials.GetCredentialResponse;
import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.PublicKeyCredential;
import com.jalrovik.log.Logger;
import com.jalrovik.passkeyauth.PasskeyAuthCallback;
import com.jalrovik.statistics.StatisticsTracker;
import com.jalrovik.cloud.CommonHelper;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.signin.entity.AcGGPasskeyResult;

import java.io.Serializable;
import java.util.List;

public final class CredentialResultCallback implements CredentialManagerCallback {
    /**
     * onError and onResult cast this to ResultCallback, so the object stored here has to implement
     * that interface.
     */
    public final Object callback;
    /**
     * Cast to AcSourceInfo when tracking, so it tags every result event with the sign-in source.
     */
    public final Object sourceInfo;
    /**
     * Holds the request id, which is returned inside the success result.
     */
    public Serializable extras;

    public CredentialResultCallback(Context context) {
        this.callback = new LruCache(40);
        this.sourceInfo = context;
    }

    /**
     * The request id travels back unchanged in AcGGPasskeyResult, so the caller can match the
     * assertion to its server challenge.
     */
    public CredentialResultCallback(PasskeyAuthCallback passkeyAuthCallback, String requestId, AcSourceInfo acSourceInfo) {
        this.callback = passkeyAuthCallback;
        this.extras = requestId;
        this.sourceInfo = acSourceInfo;
    }

    @Override
    public void onError(Object obj) {
        GetCredentialException getCredentialException = (GetCredentialException) obj;
        Logger.info("CredentialHelper", "e:" + getCredentialException.getLocalizedMessage());
        ((ResultCallback) this.callback).onFailure(-318079, "getCredential_error_" + getCredentialException.getLocalizedMessage());
        String tag = StatisticsTracker.TAG;
        // The tracked failure event carries the same error text that the callback receives.
        StatisticsTracker.TrackerHolder.INSTANCE.track((AcSourceInfo) this.sourceInfo, null, CommonHelper.passkeyResultEvent("fail", "-318075", "getCredential_error_" + getCredentialException.getLocalizedMessage()));
    }

    @Override
    public void onResult(Object obj) {
        Credential credential = ((GetCredentialResponse) obj).getCredential();
        // Only a public-key credential carries a passkey assertion; any other credential type
        // falls through to the failure path below.
        if (credential instanceof PublicKeyCredential) {
            String responseJson = ((PublicKeyCredential) credential).getAuthenticationResponseJson();
            ((ResultCallback) this.callback).onSuccess(new AcGGPasskeyResult(responseJson, (String) this.extras));
            String tag = StatisticsTracker.TAG;
            StatisticsTracker.TrackerHolder.INSTANCE.track((AcSourceInfo) this.sourceInfo, null, CommonHelper.passkeyResultEvent("success", "", ""));
            // Returning here stops the unexpected-type failure below from also firing after a
            // success.
            return;
        }
        ((ResultCallback) this.callback).onFailure(-318079, "getCredential_unexpected_type");
        String tag = StatisticsTracker.TAG;
        // Tracks the same unexpected-type reason that was given to the callback.
        StatisticsTracker.TrackerHolder.INSTANCE.track((AcSourceInfo) this.sourceInfo, null, CommonHelper.passkeyResultEvent("fail", "-318075", "getCredential_unexpected_type"));
    }

    public CredentialResultCallback(List list) {
        throw new UnsupportedOperationException("library-internal kind");
    }
}
