/*
 * Holds one process-wide country selection configuration: get() returns the single instance, init
 * stores a config, and getSelectCountrySdkConfig returns null until init has been called.
 */
package com.platform.account.country.open;

/**
 * 国家选择Sdk Client
 *
 */
public final class SelectCountrySdkClient {

    private SelectCountrySdkConfig mSelectCountrySdkConfig;

    /**
     * The holder class is loaded only on the first get() call, so the instance is created lazily,
     * and class initialization ensures only one is made.
     */
    private static class SingletonHolder {
        private static SelectCountrySdkClient INSTANCE = new SelectCountrySdkClient();
    }

    public static SelectCountrySdkClient get() {
        return SingletonHolder.INSTANCE;
    }

    public SelectCountrySdkConfig getSelectCountrySdkConfig() {
        return mSelectCountrySdkConfig;
    }

    /**
     * 初始化方法
     *
     * @param config {@link SelectCountrySdkConfig}
     */
    public synchronized void init(SelectCountrySdkConfig config) {
        this.mSelectCountrySdkConfig = config;
    }

    private SelectCountrySdkClient() {
    }
}
