/*
 * Process-wide holder for an OpenSdkConfig, reached through get(). init stores the config, and the
 * getters read brand, region and flags from it. They fall back to fixed defaults before init or
 * after init(null).
 */
package com.platform.usercenter.sdk.verifysystembasic.open;

public final class OpenSdkClient {
    /**
     * Null until init is called; replaced whole by each later init.
     */
    private OpenSdkConfig mOpenSdkConfig;

    private OpenSdkClient() {
    }

    public static OpenSdkClient get() {
        return SingletonHolder.INSTANCE;
    }

    public String getCurBrand() {
        OpenSdkConfig openSdkConfig = this.mOpenSdkConfig;
        // Empty string when no config is set.
        return openSdkConfig != null ? openSdkConfig.getCurBrand() : "";
    }

    public String getCurRegion() {
        OpenSdkConfig openSdkConfig = this.mOpenSdkConfig;
        // "CN" before init, the same value the builder uses as its default region.
        return openSdkConfig != null ? openSdkConfig.getCurRegion() : "CN";
    }

    public OpenSdkConfig getOpenSdkConfig() {
        return this.mOpenSdkConfig;
    }

    public synchronized void init(OpenSdkConfig openSdkConfig) {
        this.mOpenSdkConfig = openSdkConfig;
    }

    public boolean isExp() {
        OpenSdkConfig openSdkConfig = this.mOpenSdkConfig;
        // False without a config; isOpen below behaves the same way.
        return openSdkConfig != null && openSdkConfig.isExp();
    }

    public boolean isOpen() {
        OpenSdkConfig openSdkConfig = this.mOpenSdkConfig;
        return openSdkConfig != null && openSdkConfig.isOpen();
    }

    private static class SingletonHolder {
        /**
         * Created on the first get(), when the holder class is initialized.
         */
        private static OpenSdkClient INSTANCE = new OpenSdkClient();
    }
}
