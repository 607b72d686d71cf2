/*
 * Creates a package-installer session for a list of APK files and hands it to the installer object
 * to write and commit them. run totals the file sizes into the session parameters and picks a
 * placement from the installer's mode bits. It then stores the new session id on the installer
 * before calling installBundles with the same lists, so that call can read the id. A failed
 * session creation is logged and ends the task, and an OutOfIdsException is reported as result -5.
 */
package com.jalrovik.download;

import android.content.pm.PackageInstaller;
import android.util.Log;

import com.jalrovik.account.CloudRestoreHelper;
import com.jalrovik.helper.ColumnIndexHelper;
import com.jalrovik.appinfo.AppInfoUtil2;
import com.heytap.upgrade.install.EventResultDispatcher;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

/**
 * apks install task
 */
public final class BundleInstallTask implements Runnable {

    public final BundleInstallTask2 installer;
    /**
     * Paths and names keep the caller's order and are passed back to installBundles cast to
     * LinkedList.
     */
    public final List apkPaths;
    public final List apkNames;


    public BundleInstallTask(BundleInstallTask2 installer, LinkedList apkPaths,
                             LinkedList apkNames) {
        this.installer = installer;
        this.apkPaths = apkPaths;
        this.apkNames = apkNames;
    }

    @Override
    public final void run() {
        PackageInstaller.SessionParams params = new PackageInstaller.SessionParams(1);
        long totalSize = 0L;
        // A missing path gives File.length() 0, so it adds nothing to the total instead of failing
        // here.
        for (String path : (List<String>) apkPaths) {
            totalSize += new File(path).length();
        }
        params.setSize(totalSize);
        int installFlags = installer.installMode;
        // Bit 0x10 is tested first, so with both bits set only the internal call is made; with
        // neither bit set the params keep their default.
        if ((installFlags & 0x10) != 0) {
            ColumnIndexHelper.invokeMethod(params, "setInstallFlagsInternal");
        } else if ((installFlags & 8) != 0) {
            ColumnIndexHelper.invokeMethod(params, "setInstallFlagsExternal");
        }
        try {
            // If session creation fails, the error is logged and installBundles is not run.
            installer.sessionId = AppInfoUtil2.appContext.getPackageManager().getPackageInstaller().createSession(params);
        } catch (Exception e) {
            Log.w("upgrade_BundleInstallTask", "createSession failed : " + e.getMessage());
            CloudRestoreHelper.logDebugMessage("exception occur when create install session");
            return;
        }
        try {
            BundleInstallTask2.installBundles(installer,
                    (LinkedList) apkPaths, (LinkedList) apkNames);
        } catch (EventResultDispatcher.OutOfIdsException e) {
            Log.w("upgrade_BundleInstallTask", "install failed : " + e.getMessage());
            installer.sendResult(-5);
        }
    }
}
