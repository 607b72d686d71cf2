/*
 * Thin static wrappers that forward credential creation and retrieval to the platform
 * CredentialManager, plus one that queries a CallingAppInfo for its origin. They keep no state;
 * context, request, executor and callback pass straight through, so results come back on the given
 * executor via the OutcomeReceiver.
 */
package com.jalrovik.credentials;

import android.content.Context;
import android.credentials.CreateCredentialException;
import android.credentials.CreateCredentialRequest;
import android.credentials.CreateCredentialResponse;
import android.credentials.CredentialManager;
import android.credentials.GetCredentialException;
import android.credentials.GetCredentialRequest;
import android.credentials.GetCredentialResponse;
import android.os.OutcomeReceiver;
import android.service.credentials.CallingAppInfo;

import java.util.concurrent.Executor;

/**
 * 凭证管理
 */
public final class CredentialManagerHelper {

    public static void noOpCredentials() {
        return;
    }

    public static void createCredential(CredentialManager cm, Context cx, CreateCredentialRequest request,
                                        Executor executor, OutcomeReceiver<CreateCredentialResponse, CreateCredentialException> callback) {
        // The null CancellationSignal means the create operation cannot be cancelled through this
        // call; success or CreateCredentialException reaches callback on executor.
        cm.createCredential(cx, request, null, executor, callback);
    }

    public static void getCredential(CredentialManager cm, Context cx, GetCredentialRequest request,
                                     Executor executor, OutcomeReceiver<GetCredentialResponse, GetCredentialException> callback) {
        // Same pattern as createCredential: no cancellation signal, and the outcome is delivered
        // to callback on executor.
        cm.getCredential(cx, request, null, executor, callback);
    }

    public static void fetchOrigin(CallingAppInfo callingAppInfo) {
        callingAppInfo.getOrigin();
    }

}
