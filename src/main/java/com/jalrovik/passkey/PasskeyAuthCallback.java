package com.jalrovik.passkey;

import com.jalrovik.api.ProtectApi;
import com.jalrovik.net.AcNetClient;

/**
 * Repository of the account-protection calls used by the logout flow: holds the Retrofit
 * {@link ProtectApi} service of the account client. The calls are synchronous, so callers run
 * them on a worker thread.
 */
public final class PasskeyAuthCallback {

    /** The {@link ProtectApi} service. */
    public final Object delegate;

    public PasskeyAuthCallback() {
        this.delegate = AcNetClient.Holder.INSTANCE.create(ProtectApi.class);
    }
}
