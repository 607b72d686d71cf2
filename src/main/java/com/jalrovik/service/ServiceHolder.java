/*
 * ViewModel that creates the passkey API service once, in its constructor, through the net
 * client's service factory. The instance lives as long as the ViewModel's scope.
 */
package com.jalrovik.service;

import androidx.lifecycle.ViewModel;
import com.jalrovik.net.AcNetClient;
import com.jalrovik.passkey2.AcPasskeyApi;

public final class ServiceHolder extends ViewModel {
    public final AcPasskeyApi passkeyApi;

    public ServiceHolder() {
        String clientTag = AcNetClient.TAG;
        // Created eagerly, so every ServiceHolder instance holds its own service object from
        // construction on.
        passkeyApi = AcNetClient.AcNetClientHolder.ServiceFactory.createService(AcPasskeyApi.class);
    }
}
