/*
 * Turns the server's passkey challenge response into a credential manager get request and starts
 * it on the main thread. Four conditions are checked in order: a successful response, non-null
 * data, a non-null authnResp and a parsable AcAuthPKeyResponse. The first that fails ends the call
 * with code -318079 and its own message on the callback. Once all hold, a passkey_start event is
 * tracked, and CredentialResultCallback receives the credential manager's answer together with the
 * requestId from the response.
 */
package com.jalrovik.passkey6;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.jalrovik.callbacks.ResultCallback;
import androidx.core.content.ContextCompat;
import androidx.credentials.GetPublicKeyCredentialOption;
import androidx.credentials.GetCredentialRequest;
import com.jalrovik.dialog.CallbackHelper;
import androidx.lifecycle.Observer;
import com.jalrovik.log.Logger;
import com.jalrovik.passkeyauth.PasskeyAuthCallback;
import com.jalrovik.statistics.StatisticsTracker;
import com.jalrovik.util.JsonUtils;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.credentialmanager.api.bean.AcAuthPKeyResponse;
import com.platform.account.credentialmanager.api.bean.AcPasskeyStartResponse;
import com.platform.account.support.newnet.bean.AcNetResponse;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executor;

import kotlin.collections.EmptySet;

public final class PasskeyStartCallback implements Observer {
    public final CredentialClientHolder helper;
    /**
     * Typed as ResultCallback but always set from a PasskeyAuthCallback in the constructor, which
     * is what the cast before the get call relies on.
     */
    public final ResultCallback callback;
    public final AcSourceInfo sourceInfo;
    public final FragmentActivity activity;

    public PasskeyStartCallback(CredentialClientHolder credentialClientHolder, PasskeyAuthCallback passkeyAuthCallback, AcSourceInfo acSourceInfo, FragmentActivity fragmentActivity) {
        this.helper = credentialClientHolder;
        this.callback = passkeyAuthCallback;
        this.sourceInfo = acSourceInfo;
        this.activity = fragmentActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        AcNetResponse acNetResponse = (AcNetResponse) obj;
        CredentialClientHolder credentialClientHolder = this.helper;
        AcSourceInfo acSourceInfo = this.sourceInfo;
        FragmentActivity fragmentActivity = this.activity;
        // The checks run in order; for example, a successful response with null data stops at the
        // second check with get_challenge_data_is_null.
        if (!acNetResponse.isSuccess()) {
            this.callback.onFailure(-318079, "get_challenge_response_fail");
            return;
        }
        if (acNetResponse.getData() == null) {
            this.callback.onFailure(-318079, "get_challenge_data_is_null");
            return;
        }
        AcPasskeyStartResponse acPasskeyStartResponse = (AcPasskeyStartResponse) acNetResponse.getData();
        String authnResp = acPasskeyStartResponse.authnResp;
        if (authnResp == null) {
            Logger.info("CredentialHelper", "authnResp is null!");
            this.callback.onFailure(-318079, "get_challenge_authnResp_is_null");
            return;
        }
        AcAuthPKeyResponse acAuthPKeyResponse = (AcAuthPKeyResponse) JsonUtils.parseObject(AcAuthPKeyResponse.class, authnResp);
        if (acAuthPKeyResponse == null) {
            this.callback.onFailure(-318079, "get_challenge_PKeyResponse is null!");
            return;
        }
        // Only the pKey part of the parsed response becomes the request JSON.
        String requestJson = JsonUtils.toJson(acAuthPKeyResponse.getPKey());
        String requestId = acPasskeyStartResponse.requestId;
        String tag = StatisticsTracker.TAG;
        HashMap map = CallbackHelper.createMap("log_tag", "account_login_register", 3, "event_id", "passkey_start");
        map.put("type", "background");
        StatisticsTracker.TrackerHolder.INSTANCE.track(acSourceInfo, null, Collections.unmodifiableMap(map));
        EmptySet emptySet = EmptySet.INSTANCE;
        // Request data and candidate query data of the public key credential option
        Bundle bundle = new Bundle();
        bundle.putString("androidx.credentials.BUNDLE_KEY_SUBTYPE", "androidx.credentials.BUNDLE_VALUE_SUBTYPE_GET_PUBLIC_KEY_CREDENTIAL_OPTION");
        bundle.putString("androidx.credentials.BUNDLE_KEY_REQUEST_JSON", requestJson);
        bundle.putByteArray("androidx.credentials.BUNDLE_KEY_CLIENT_DATA_HASH", null);
        Bundle bundle2 = new Bundle();
        bundle2.putString("androidx.credentials.BUNDLE_KEY_SUBTYPE", "androidx.credentials.BUNDLE_VALUE_SUBTYPE_GET_PUBLIC_KEY_CREDENTIAL_OPTION");
        bundle2.putString("androidx.credentials.BUNDLE_KEY_REQUEST_JSON", requestJson);
        bundle2.putByteArray("androidx.credentials.BUNDLE_KEY_CLIENT_DATA_HASH", null);
        // The request carries a single public key option built from that JSON.
        GetPublicKeyCredentialOption credentialOption = new GetPublicKeyCredentialOption(requestJson);
        List singletonList = Collections.singletonList(credentialOption);
        GetCredentialRequest getRequest = new GetCredentialRequest(singletonList);
        // Results arrive on the main executor, so CredentialResultCallback and the callback it
        // forwards to run on the main thread.
        Executor executor = ContextCompat.getMainExecutor(fragmentActivity);
        PasskeyAuthCallback passkeyAuthCallback = (PasskeyAuthCallback) this.callback;
        CredentialResultCallback credentialResultCallback = new CredentialResultCallback(passkeyAuthCallback, requestId, acSourceInfo);
        // The activity is passed as the context for showing the credential UI; with a null
        // cancellation signal, the request cannot be cancelled from here.
        credentialClientHolder.getClient(fragmentActivity).getCredentialAsync(fragmentActivity, getRequest, null, executor, credentialResultCallback);
    }
}
