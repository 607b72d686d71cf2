package com.jalrovik.upgradeparam;

import com.heytap.upgrade.enums.ServerType;

import java.io.File;

/**
 * Settings the upgrade SDK is started with: debug logging, which upgrade server to use, and the
 * directory that downloads are written to and installed from.
 */
public final class UpgradeInitParams {

    public boolean debug;
    public ServerType serverType = ServerType.SERVER_NORMAL;
    public File downloadDir;

    /** Directory of downloaded packages. */
    public File getDownloadDir() {
        return downloadDir;
    }
}
