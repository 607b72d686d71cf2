// Stand-in for the engine configuration of the phone maker's backup & restore SDK (not served by any registry):
// the backup app hands each plugin the root folders it backs up to and restores from.
package com.oplus.backup.sdk.common.host;

public class BREngineConfig {

    private final String backupRootPath;
    private final String restoreRootPath;

    public BREngineConfig(String backupRootPath, String restoreRootPath) {
        this.backupRootPath = backupRootPath;
        this.restoreRootPath = restoreRootPath;
    }

    public String getBackupRootPath() {
        return backupRootPath;
    }

    public String getRestoreRootPath() {
        return restoreRootPath;
    }

    @Override
    public String toString() {
        return "BREngineConfig{backupRootPath=" + backupRootPath + ", restoreRootPath=" + restoreRootPath + "}";
    }
}
