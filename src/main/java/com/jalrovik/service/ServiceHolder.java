package com.jalrovik.service;

import androidx.lifecycle.ViewModel;
import com.jalrovik.netclient.AcNetClientHolder;
import com.jalrovik.passkey2.AcPasskeyApi;

/**
 * Builds the passkey service once per view-model instance from the shared network client factory.
 */
public final class ServiceHolder extends ViewModel {
    public final AcPasskeyApi passkeyApi;

    public ServiceHolder() {
        String clientTag = AcNetClientHolder.CLIENT_TAG;
        passkeyApi = AcNetClientHolder.ServiceFactory.CLIENT.createService(AcPasskeyApi.class);
    }
}
