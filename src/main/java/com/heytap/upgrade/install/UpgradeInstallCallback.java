/*
 * Reports an install result to the stored observer in one of two forms. Status 0 becomes code 1.
 * Every other status is logged with the APK path and reported as -20000, and the legacy code is
 * dropped. Any RemoteException from the observer is swallowed.
 */
package com.heytap.upgrade.install;

import android.content.Intent;
import android.content.pm.IPackageInstallObserver;
import android.os.RemoteException;
import android.util.Log;

import com.jalrovik.install.PackageInstallObserver;

import java.io.File;

public final class UpgradeInstallCallback implements EventResultDispatcher.ResultCallback {
    public final File apkFile;
    public final IPackageInstallObserver.Stub observer;

    public UpgradeInstallCallback(PackageInstallObserver installObserver, File file) {
        this.observer = installObserver;
        this.apkFile = file;
    }

    @Override
    public final void onResult(int status, int legacyStatus, String message, Intent intent) {
        IPackageInstallObserver.Stub stub = this.observer;
        if (status == 0) {
            try {
                stub.packageInstalled("", 1);
                return;
            } catch (RemoteException e) {
                return;
            }
        }
        // For example, status 6 with legacyStatus -4 still reports -20000 here, whereas
        // DownloadInstallCallback would report -4.
        Log.w("upgrade_install", "install failed for apk " + this.apkFile.getAbsolutePath() + " status : " + status + " legacyStatus : " + legacyStatus + " message : " + message);
        try {
            this.observer.packageInstalled("", -20000);
        } catch (RemoteException ignored) {
        }
    }
}
