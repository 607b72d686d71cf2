package com.platform.usercenter.account.open;

import com.platform.usercenter.sdk.verifysystembasic.open.OpenSdkConfig;

/**
 * Process-wide holder of the open configuration (brand, region, overseas flag, open-SDK mode) that
 * the host hands over at start. Until then the configuration builder's defaults apply.
 */
public final class OpenClient {

    private volatile OpenSdkConfig mOpen;

    private OpenClient() {
    }

    public static OpenClient get() {
        return Holder.INSTANCE;
    }

    public synchronized void init(OpenSdkConfig open) {
        this.mOpen = open;
    }

    /**
     * The configuration given to {@link #init(OpenSdkConfig)}, or the default one before that.
     */
    public OpenSdkConfig getOpen() {
        OpenSdkConfig open = mOpen;
        if (open == null) {
            open = Holder.DEFAULT;
        }
        return open;
    }

    public boolean isInitialized() {
        return mOpen != null;
    }

    private static final class Holder {
        private static final OpenClient INSTANCE = new OpenClient();
        private static final OpenSdkConfig DEFAULT = new OpenSdkConfig.Builder().create();
    }
}
