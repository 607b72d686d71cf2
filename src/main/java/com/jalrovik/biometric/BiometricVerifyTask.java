/*
 * Queries the biometric switch state list synchronously. compute() builds a BiometricApi from the
 * singleton network manager and reads the access token from the view model's core provider holder.
 * It sends the enabled flag with forceCheck and returns retrofitCallSync's result, tagged with
 * requestId.
 */
package com.jalrovik.biometric;

import com.jalrovik.coreprovider.CoreProviderHolder;
import com.jalrovik.net.UCNetworkManager;
import com.jalrovik.securityapi.BiometricApi;
import com.jalrovik.task.ComputeTask;
import com.platform.account.api.ICoreProvider;
import com.platform.account.security.api.bean.AcBiometricRequest;

/**
 * check use new biometric.
 */
public final class BiometricVerifyTask extends ComputeTask {
    public final boolean forceCheck;
    public final boolean enabled;
    public final String requestId;
    public final BiometricViewModel owner;

    public BiometricVerifyTask(BiometricViewModel biometricViewModel, boolean enabled, String requestId) {
        owner = biometricViewModel;
        this.enabled = enabled;
        // forceCheck has no constructor parameter, so every request this class builds sends false.
        this.forceCheck = false;
        this.requestId = requestId;
    }

    @Override
    public final Object compute() {
        CoreProviderHolder holder = owner.repository;
        UCNetworkManager networkManager = UCNetworkManager.InstanceHolder.INSTANCE;
        BiometricApi api = networkManager.buildRetrofit().create(BiometricApi.class);
        ICoreProvider coreProvider = holder.coreProvider;
        // Same fallback as the update task: a missing core provider sends "empty" rather than
        // failing here.
        String accessToken = coreProvider == null ? "empty" : coreProvider.getAccessToken();
        return networkManager.retrofitCallSync(api.switchStateList(new AcBiometricRequest(accessToken, enabled, forceCheck)), requestId);
    }
}
