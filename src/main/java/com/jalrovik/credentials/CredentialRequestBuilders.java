/*
 * Provides static helpers around CreateCredentialRequest.Builder: one creates a builder for the
 * public-key credential type from the caller's data and candidate query bundles, and the other
 * turns on always sending app info to the provider.
 */
package com.jalrovik.credentials;

import android.credentials.CreateCredentialRequest;
import android.os.Bundle;

/**
 * 凭证请求构建
 */
public final class CredentialRequestBuilders {

    public static CreateCredentialRequest.Builder setAlwaysSendAppInfo(CreateCredentialRequest.Builder builder) {
        return builder.setAlwaysSendAppInfoToProvider(true);
    }

    public static CreateCredentialRequest.Builder createPublicKeyBuilder(Bundle data, Bundle candidateQueryData) {
        CreateCredentialRequest.Builder requestBuilder = new CreateCredentialRequest.Builder("androidx.credentials.TYPE_PUBLIC_KEY_CREDENTIAL", data, candidateQueryData);
        return requestBuilder;
    }

}
