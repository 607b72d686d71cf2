/*
 * Sends one biometric update request synchronously. compute() takes the shared CoreProviderHolder
 * from the owning view model and builds a BiometricApi through the singleton UCNetworkManager. It
 * then sends the lock id, alias, public key, signature, nonce and data together with the current
 * access token. The value returned by retrofitCallSync, tagged with requestId, becomes the task's
 * result. Every input is final and set in the constructor, so each instance carries exactly one
 * request.
 */
package com.jalrovik.biometric;

import com.jalrovik.coreprovider.CoreProviderHolder;
import com.jalrovik.net.UCNetworkManager;
import com.jalrovik.securityapi.BiometricApi;
import com.jalrovik.task.ComputeTask;
import com.platform.account.api.ICoreProvider;
import com.platform.account.security.bean.BiometricUpdateBean;

/**
 * update use new biometric.
 */
public final class BiometricUpdateTask extends ComputeTask {
    public final String lockId;
    public final String alias;
    public final String publicKey;
    public final String signature;
    public final String nonce;
    public final String requestId;
    public final String data;
    public final BiometricViewModel owner;
    public BiometricUpdateTask(BiometricViewModel biometricViewModel, String lockId, String alias, String publicKey,
                       String signature, String nonce, String data, String requestId) {
        owner = biometricViewModel;
        this.lockId = lockId;
        this.alias = alias;
        this.publicKey = publicKey;
        this.signature = signature;
        this.nonce = nonce;
        this.data = data;
        this.requestId = requestId;
    }

    @Override
    public final Object compute() {
        CoreProviderHolder holder = owner.repository;
        UCNetworkManager networkManager = UCNetworkManager.InstanceHolder.INSTANCE;
        BiometricApi api = networkManager.buildRetrofit().create(BiometricApi.class);
        ICoreProvider coreProvider = holder.coreProvider;
        // With no core provider, the literal "empty" is sent as the token instead of throwing; a
        // present provider may still return its own value, including null.
        String accessToken = coreProvider == null ? "empty" : coreProvider.getAccessToken();
        return networkManager.retrofitCallSync(api.operate(new BiometricUpdateBean.Request(accessToken, lockId, alias,
                publicKey, signature, nonce, data)), requestId);
    }
}
