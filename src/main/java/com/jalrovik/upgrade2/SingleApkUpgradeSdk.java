/*
 * Drives a single-APK upgrade: it starts and tracks one ApkDownloadTask per package name, and
 * installs the downloaded file on a background thread. Both download and install rebuild the APK
 * path from the SDK download directory, the package name and the md5, so they meet at the same
 * file. init must run before any other method, since it creates the task map and the pendingTasks
 * list that every download task shares.
 */
package com.jalrovik.upgrade2;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.HandlerThread;

import com.jalrovik.account.CloudRestoreHelper;
import com.jalrovik.appinfo.AppInfoUtil2;
import com.jalrovik.common.AppUtils;
import com.jalrovik.download.ApkDownloadTask;
import com.jalrovik.install.ApkInstaller;
import com.jalrovik.task.TaskRunnable;
import com.jalrovik.upgradeparam.DownloadItem;
import com.jalrovik.upgradeparam.DownloadParam;
import com.jalrovik.upgradeparam.InstallParam;
import com.jalrovik.upgradeparam.UpgradeInitParams;
import com.heytap.upgrade.UpgradeSDK;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public final class SingleApkUpgradeSdk extends BaseUpgradeSdk {

    /**
     * Keyed by package name, with at most one task per package. Finished tasks stay in the map
     * until startDownload replaces them; cancel and cancelAll remove entries.
     */
    public HashMap<String,ApkDownloadTask> downloadTasks;

    @Override
    public final void init(Context context, UpgradeInitParams param) {
        // Keeping the application context stops this long-lived object from holding on to a
        // caller's Activity.
        this.context = context.getApplicationContext();
        AppInfoUtil2.appContext = context.getApplicationContext();
        pendingTasks = new ArrayList();
        CloudRestoreHelper.requireNonNullWithLog(param, "init params can not be null");
        downloadTasks = new HashMap();
    }

    @Override
    public final void install(InstallParam param) {
        CloudRestoreHelper.requireNonNullWithLog(param, "install param cannot be null");

        String parentDir = UpgradeSDK.instance.getInitParam().getDownloadDir().getAbsolutePath();
        String packageName = param.packageName;
        String md5 = param.upgradeInfo.getMd5();
        // The path must match the one startDownload wrote to. An InstallParam with a different
        // package name or md5 points at a different file.
        String absPath = AppUtils.buildSysDirPath(parentDir, packageName, md5);

        File installFile = new File(absPath);
        ApkInstaller installer = new ApkInstaller(context, installFile);

        // A new thread is started per install and quits once the posted install task has run.
        HandlerThread installThread = new HandlerThread("install-thread");
        installThread.start();
        Handler installHandler = new Handler(installThread.getLooper());
        installHandler.post(new TaskRunnable(14, installFile, installer));
        installThread.quitSafely();
    }

    @Override
    public final boolean startDownload(DownloadParam param) {
        String parentDir = UpgradeSDK.instance.getInitParam().getDownloadDir().getAbsolutePath();
        String packageName = param.packageName;
        String md5 = param.upgradeInfo.getMd5();
        String abpPath = AppUtils.buildSysDirPath(parentDir, packageName, md5);
        File file = new File(abpPath);
        // This is the number of bytes still needed. For a 50,000,000-byte APK with 20,000,000
        // bytes already on disk, the space check asks for 30,000,000. If the file does not exist
        // yet, length() is 0 and the full size is checked.
        long size = param.upgradeInfo.getApkFileSize() - file.length();

        if (!AppInfoUtil2.hasEnoughSpace(size)) {
            // 数据存储设备空间不足，请清理后再重试。
            DownloadItem callback = param.downloadItem;
            if (callback != null) {
                // With no callback, the caller learns of the failure only from the false return
                // value.
                callback.onDownloadFail(20016);
            }
            return false;
        }

        ApkDownloadTask apkDownloadTask = downloadTasks.get(packageName);
        // An AsyncTask can run only once, so a FINISHED task is replaced with a new one rather
        // than executed again.
        if (apkDownloadTask == null ||
                apkDownloadTask.getStatus() == AsyncTask.Status.FINISHED) {
            apkDownloadTask = new ApkDownloadTask(param, pendingTasks);
            downloadTasks.put(packageName, apkDownloadTask);
        }
        // Only a PENDING task is started. If the package already has a RUNNING task it is left
        // alone and the call still returns true, so repeated calls do not start duplicate
        // downloads.
        if (apkDownloadTask.getStatus() == AsyncTask.Status.PENDING) {
            apkDownloadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }

        return true;
    }

    @Override
    public final void cancel(String packageName) {
        ApkDownloadTask downloadTask = downloadTasks.get(packageName);
        if (downloadTask != null) {
            downloadTask.cancel(true);
            downloadTask.stopped = true;
            downloadTask.state = 1;
        }
        // The entry is removed even when no task existed, so the next startDownload for this
        // package builds a new task.
        downloadTasks.remove(packageName);
    }

    @Override
    public final void cancelAll() {
        for (ApkDownloadTask downloadTask : downloadTasks.values()) {
            if (downloadTask != null) {
                downloadTask.cancel(true);
                downloadTask.stopped = true;
                downloadTask.state = 1;
            }
        }
        // Clearing the map only after every task is cancelled means the next startDownload for any
        // package creates a new task.
        downloadTasks.clear();
    }

    @Override
    public final boolean isDownloading(String packageName) {
        ApkDownloadTask downloadTask = downloadTasks.get(packageName);
        // Returns false for an unknown package and right after cancel, because cancel removes the
        // entry.
        return downloadTask != null && downloadTask.downloading;
    }

}
