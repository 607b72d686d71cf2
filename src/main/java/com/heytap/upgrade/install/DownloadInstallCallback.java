/*
 * Turns an install outcome from the dispatcher into exactly one packageInstalled call on the
 * stored observer, after logging the APK path and every status value. Status 0 is reported as code
 * 1 and status 6 as -4, and any other status passes the legacy code through unchanged. A
 * RemoteException from the observer is swallowed, so the callback never throws.
 */
package com.heytap.upgrade.install;

import android.content.Intent;
import android.content.pm.IPackageInstallObserver;
import android.os.RemoteException;
import android.util.Log;

import com.jalrovik.install.PackageInstallObserver;

import java.io.File;

public final class DownloadInstallCallback implements EventResultDispatcher.ResultCallback {
    public final File apkFile;
    /**
     * Typed as the Stub supertype even though the constructor takes a PackageInstallObserver, so
     * that class must extend IPackageInstallObserver.Stub for the assignment to compile.
     */
    public final IPackageInstallObserver.Stub observer;

    public DownloadInstallCallback(PackageInstallObserver installObserver, File file) {
        this.apkFile = file;
        this.observer = installObserver;
    }

    @Override
    public final void onResult(int status, int legacyStatus, String message, Intent intent) {
        IPackageInstallObserver.Stub stub = this.observer;
        File file = this.apkFile;
        if (status == 0) {
            Log.w("download_install", "install success for apk " + file.getAbsolutePath() + " status : " + status + " legacyStatus : " + legacyStatus + " message : " + message);
            try {
                // Success is reported with code 1 and an empty package name, and each branch
                // returns so only one report is made.
                stub.packageInstalled("", 1);
                return;
            } catch (RemoteException ignored) {
                return;
            }
        }
        // Status 6 is PackageInstaller.STATUS_FAILURE_STORAGE; -4 is the legacy insufficient-storage code.
        if (status == 6) {
            Log.w("download_install", "install failed for apk " + file.getAbsolutePath() + " status : " + status + " legacyStatus : " + legacyStatus + " message : " + message);
            try {
                stub.packageInstalled("", -4);
                return;
            } catch (RemoteException ignored) {
                return;
            }
        }
        Log.w("download_install", "install failed for apk " + file.getAbsolutePath() + " status : " + status + " legacyStatus : " + legacyStatus + " message : " + message);
        try {
            // For example, status 3 with legacyStatus -110 reports -110 to the observer.
            stub.packageInstalled("", legacyStatus);
        } catch (RemoteException ignored) {
        }
    }
}
