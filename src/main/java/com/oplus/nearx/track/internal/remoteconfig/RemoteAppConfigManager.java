package com.oplus.nearx.track.internal.remoteconfig;

import com.jalrovik.tangramcontrol.BaseControl;

/**
 * Remote (cloud) config of the tracking SDK for one app, beside {@link RemoteGlobalConfigManager}:
 * holds the app's cloud-config control once it has been created.
 */
public final class RemoteAppConfigManager {

    public volatile BaseControl appControl;
    private volatile boolean initialized;

    /**
     * Initialises the app config control: its config is checked for an update on the first call,
     * and again whenever forceCommit is set.
     */
    public void i(boolean forceCommit) {
        BaseControl control = appControl;
        if (control == null || (initialized && !forceCommit)) {
            return;
        }
        initialized = true;
        control.checkUpdate();
    }
}
