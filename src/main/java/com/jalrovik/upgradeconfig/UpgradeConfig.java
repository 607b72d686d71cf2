package com.jalrovik.upgradeconfig;

import com.heytap.upgrade.enums.ServerType;

import java.io.File;

/**
 * The account app's upgrade settings: test environment or not, the upgrade server, and the root
 * directory for downloads (null lets the SDK pick its own).
 */
public final class UpgradeConfig {

    public boolean testEnv;
    public ServerType serverType = ServerType.SERVER_NORMAL;
    public File rootDir;
}
