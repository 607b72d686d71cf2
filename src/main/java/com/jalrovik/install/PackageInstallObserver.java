package com.jalrovik.install;

import android.content.pm.IPackageInstallObserver;

import com.jalrovik.account.CloudRestoreHelper;

import java.io.File;

/**
 * Receives the result code of one APK install: 1 is success, any other value is the installer's
 * failure code.
 */
public final class PackageInstallObserver extends IPackageInstallObserver.Stub {
    public final File apkFile;

    public PackageInstallObserver(File apkFile) {
        this.apkFile = apkFile;
    }

    @Override
    public void packageInstalled(String packageName, int returnCode) {
        if (returnCode == 1) {
            CloudRestoreHelper.logUpgradeKeyMessage("upgrade_install", "install success for apk " + apkFile.getAbsolutePath());
        } else {
            CloudRestoreHelper.logUpgradeKeyMessage("upgrade_install", "install failed for apk " + apkFile.getAbsolutePath() + " returnCode : " + returnCode);
        }
    }
}
