package com.jalrovik.upgradeapi;

/**
 * Result of the md5 check that runs on a downloaded APK before it is installed.
 */
public interface InstallCheckCallback {
    /** The file's md5 matches the expected one; installation may go on. */
    void onCheckPassed();

    /** The file's md5 differs from the expected one; the file must not be installed. */
    void onCheckFailed();
}
