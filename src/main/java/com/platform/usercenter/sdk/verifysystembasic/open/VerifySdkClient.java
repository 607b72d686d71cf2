/*
 * Process-wide holder of the VerifySdkConfig passed to init. It returns that config as is, or null
 * before init runs.
 */
package com.platform.usercenter.sdk.verifysystembasic.open;

public final class VerifySdkClient {
    private VerifySdkConfig mVerifySdkConfig;

    private VerifySdkClient() {
    }

    public static VerifySdkClient get() {
        return SingletonHolder.INSTANCE;
    }

    public VerifySdkConfig getVerifySdkConfig() {
        return this.mVerifySdkConfig;
    }

    public synchronized void init(VerifySdkConfig verifySdkConfig) {
        this.mVerifySdkConfig = verifySdkConfig;
    }

    private static class SingletonHolder {
        /**
         * Built once, on the first get(), when the holder class is initialized.
         */
        private static VerifySdkClient INSTANCE = new VerifySdkClient();
    }
}
