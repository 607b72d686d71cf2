/*
 * Listens for package add, replace and removal broadcasts and keeps the shared DownloadManager
 * record for that package in step. Add and replace lead to markInstalled, which moves a record
 * from INSTALLING to INSTALLED; removal goes to onPackageRemoved, whose body is empty.
 */
package com.fenrenia.oaps;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.fenrenia.oaps.api.download.DownloadInfo;
import com.fenrenia.oaps.api.download.DownloadStatus;
import com.fenrenia.oaps.compatible.base.launcher.OapsLog;

public class PackageStatusReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // The broadcast is ignored when either argument is null.
        if (context == null || intent == null) {
            return;
        }

        String action = intent.getAction();
        OapsLog.d("oaps_sdk_download", "intent received: " + action + ", replacing=" + intent.getBooleanExtra("android.intent.extra.REPLACING", false));
        OapsLog.d("oaps_sdk_download", "  --> " + intent.getData());

        if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
            onPackageRemoved(context, intent);
        } else if (Intent.ACTION_PACKAGE_ADDED.equals(action) || Intent.ACTION_PACKAGE_REPLACED.equals(action)) {
            markInstalled(context, intent);
        }
    }

    public void onPackageRemoved(Context context, Intent intent) {
    }

    public void markInstalled(Context context, Intent intent) {
        // Package broadcasts carry a package URI, so its scheme-specific part is the package name.
        String packageName = intent.getData().getSchemeSpecificPart();
        if (TextUtils.isEmpty(packageName)) {
            return;
        }

        DownloadManager downloadManager = DownloadManager.getInstance();
        DownloadInfo downloadInfo = downloadManager.get(packageName);
        // Only a record still in INSTALLING is changed, so a missing record or one in any other
        // status is left alone.
        if (downloadInfo == null || DownloadStatus.INSTALLING.index() != downloadInfo.getStatus()) {
            return;
        }

        DownloadInfo downloadInfo2 = downloadManager.copyInfo(null, downloadInfo);
        downloadInfo2.setStatus(DownloadStatus.INSTALLED.index());
        // The INSTALLED record is stored under the same package name that get was given.
        downloadManager.put(packageName, downloadInfo2);
    }
}
