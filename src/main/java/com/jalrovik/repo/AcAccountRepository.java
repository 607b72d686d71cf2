package com.jalrovik.repo;

import com.jalrovik.net.AcNetClient;
import com.jalrovik.netconfig.AcNetConfig;

/**
 * Holds the Retrofit service that a view model or repository sends its account-server calls
 * through. Kind {@link #KIND_NET_CONFIG} starts with the {@link AcNetConfig} service; for the
 * other kinds the owner sets {@link #service} itself.
 */
public final class AcAccountRepository {

    public static final int KIND_NET_CONFIG = 10;

    public final int kind;

    /** The Retrofit service; callers cast it to the interface of their kind. */
    public Object service;

    public AcAccountRepository(int kind) {
        this.kind = kind;
        if (kind == KIND_NET_CONFIG) {
            this.service = AcNetClient.Holder.INSTANCE.create(AcNetConfig.class);
        }
    }
}
