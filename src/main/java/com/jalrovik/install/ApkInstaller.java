package com.jalrovik.install;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.heytap.upgrade.install.PackageInstallHelper;
import com.jalrovik.account.CloudRestoreHelper;
import com.jalrovik.upgradeapi.InstallCheckCallback;

import java.io.File;

/**
 * Installs one downloaded APK once its md5 check passed. An app holding INSTALL_PACKAGES installs
 * through a package installer session; any other app hands the file to the system installer,
 * which asks the user.
 */
public final class ApkInstaller implements InstallCheckCallback {
    public final Context context;
    public final File apkFile;

    public ApkInstaller(Context context, File apkFile) {
        this.context = context;
        this.apkFile = apkFile;
    }

    @Override
    public void onCheckPassed() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
                    && context.checkSelfPermission(Manifest.permission.INSTALL_PACKAGES) == PackageManager.PERMISSION_GRANTED) {
                PackageInstallHelper.installViaPackageSession(context, apkFile, new PackageInstallObserver(apkFile), 0);
                return;
            }
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apkFile);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(intent);
        } catch (Exception e) {
            CloudRestoreHelper.logUpgradeKeyMessage("upgrade_install", "install apk " + apkFile.getAbsolutePath() + " error : " + e);
        }
    }

    @Override
    public void onCheckFailed() {
        CloudRestoreHelper.logUpgradeKeyMessage("upgrade_install", "install failed, reason: wrong md5, apk " + apkFile.getAbsolutePath());
        apkFile.delete();
    }
}
