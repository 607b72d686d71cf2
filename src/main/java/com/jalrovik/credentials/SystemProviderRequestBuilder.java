/*
 * Static helpers for CreateCredentialRequest.Builder: one returns the builder with the
 * system-provider requirement turned off, and noOpProvider does nothing.
 */
package com.jalrovik.credentials;

import android.credentials.CreateCredentialRequest;

/**
 * 系统提供者请求构建
 */
public final class SystemProviderRequestBuilder {

    public static void noOpProvider() {
        return;
    }

    public static CreateCredentialRequest.Builder disableSystemProviderRequired(CreateCredentialRequest.Builder builder) {
        return builder.setIsSystemProviderRequired(false);
    }

}
