/*
 * Declares the FIDO2 credential operations an implementation must supply: register, assert, query,
 * delete and list credentials, plus an availability check. Each method takes the context through a
 * WeakReference, so the caller's context is not pinned by the call. Every method except
 * isAvailable also takes a Fido2Sdk.Mode, and all of them report failure by throwing
 * Fido2Exception.
 */
package com.jalrovik.fido2;

import android.content.Context;

import com.normelia.fido2sdk.Fido2Exception;
import com.normelia.fido2sdk.Fido2Response;
import com.normelia.fido2sdk.Fido2Sdk;
import com.normelia.fido2sdk.parameter.DeleteOptions;
import com.normelia.fido2sdk.parameter.PublicKeyCredentialCreationOptions;
import com.normelia.fido2sdk.parameter.PublicKeyCredentialRequestOptions;
import com.normelia.fido2sdk.parameter.QueryCredentialsOptions;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public interface Fido2Operations {
    Fido2Response deleteCredential(WeakReference<Context> weakReference, DeleteOptions deleteOptions, Fido2Sdk.Mode mode) throws Fido2Exception;

    /**
     * Unlike the other methods, this one uses a raw WeakReference and a raw ArrayList, and it
     * takes credential-creation options rather than query options.
     */
    ArrayList getCredentialList(WeakReference weakReference, PublicKeyCredentialCreationOptions publicKeyCredentialCreationOptions, Fido2Sdk.Mode mode) throws Fido2Exception;

    Fido2Response getAssertion(WeakReference<Context> weakReference, PublicKeyCredentialRequestOptions publicKeyCredentialRequestOptions, Fido2Sdk.Mode mode) throws Fido2Exception;

    /**
     * This is the only method without a mode argument.
     */
    boolean isAvailable(WeakReference<Context> weakReference) throws Fido2Exception;

    Fido2Response makeCredential(WeakReference<Context> weakReference, PublicKeyCredentialCreationOptions publicKeyCredentialCreationOptions, Fido2Sdk.Mode mode) throws Fido2Exception;

    Fido2Response queryCredentials(WeakReference<Context> weakReference, QueryCredentialsOptions queryCredentialsOptions, Fido2Sdk.Mode mode) throws Fido2Exception;
}
