/*
 * Downloads and installs an app delivered as several split APKs. Each package has one
 * DownloadManager in downloadTasks, created on the first startDownload and reused afterwards.
 * install passes the split file paths and MD5s to a BundleInstallTask posted on a
 * BundleInstallTask2 work handler, and install results come back to an InstallHandler on the main
 * thread. init must run first, since it creates the task map.
 */
package com.jalrovik.upgrade2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.jalrovik.account.CloudRestoreHelper;
import com.jalrovik.appinfo.AppInfoUtil2;
import com.jalrovik.common.AppUtils;
import com.jalrovik.download.BundleInstallTask;
import com.jalrovik.download.BundleInstallTask2;
import com.jalrovik.download.DownloadManager;
import com.jalrovik.upgradeparam.DownloadItem;
import com.jalrovik.upgradeparam.DownloadParam;
import com.jalrovik.upgradeparam.InstallParam;
import com.jalrovik.upgradeparam.UpgradeInitParams;
import com.heytap.upgrade.UpgradeSDK;
import com.heytap.upgrade.model.SplitFileInfoDto;
import com.heytap.upgrade.model.UpgradeInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public final class SplitUpgradeSdk extends BaseUpgradeSdk {

    private static final String TAG = "upgrade_BundleUpgradeSDKInner";

    public HashMap<String, DownloadManager> downloadTasks;

    @Override
    public final void init(Context context, UpgradeInitParams initParams) {
        this.context = context.getApplicationContext();
        AppInfoUtil2.appContext = context.getApplicationContext();
        pendingTasks = new ArrayList();
        CloudRestoreHelper.requireNonNullWithLog(initParams, "init params can not be null");
        downloadTasks = new HashMap();
    }

    @Override
    public final void install(InstallParam param) {
        String packageName = param.packageName;
        UpgradeInfo upgradeInfo = param.upgradeInfo;

        CloudRestoreHelper.logUpgradeKeyMessage(TAG, "installBundlePackage(),upgradeInfo=" + upgradeInfo);

        // With no upgrade info or no split files there is nothing to install, so the call only
        // logs and returns.
        if (upgradeInfo == null || upgradeInfo.getSplitFileList() == null ||
                upgradeInfo.getSplitFileList().isEmpty()) {
            CloudRestoreHelper.logDebugMessage("BaseSDKInner#installBundlePackage: apksPathList is null");
            return;
        }
        InstallHandler handler = new InstallHandler(Looper.getMainLooper());
        BundleInstallTask2 task = new BundleInstallTask2(packageName, handler, upgradeInfo);

        LinkedList<String> originPathList = new LinkedList();
        LinkedList<String> md5List = new LinkedList();

        String zipParentDir = UpgradeSDK.instance.getInitParam().getDownloadDir().getAbsolutePath();
        // Paths and MD5s are added in the order of getSplitFileList, so entry n of originPathList
        // matches entry n of md5List.
        for (SplitFileInfoDto splitFileInfoDto : upgradeInfo.getSplitFileList()) {
            String md5 = splitFileInfoDto.getMd5();
            String bundleName = task.taskName;
            String westPath = AppUtils.buildSysDirPath(zipParentDir, bundleName, md5);
            originPathList.add(westPath);
            md5List.add(splitFileInfoDto.getMd5());
        }
        Handler bundleUpgradeHandler = task.workHandler;
        bundleUpgradeHandler.post(new BundleInstallTask(task, originPathList, md5List));
        // Message 1000 is also queued on the same work handler, to arrive two minutes (120,000 ms)
        // after the install task is posted.
        bundleUpgradeHandler.sendEmptyMessageDelayed(1000, 120000);
    }

    @Override
    public final boolean startDownload(DownloadParam param) {
        CloudRestoreHelper.requireNonNullWithLog(param, "downloadParam cannot be null");
        CloudRestoreHelper.requireNonNullWithLog(param.upgradeInfo, "upgradeInfo cannot be null");
        CloudRestoreHelper.requireNonNullWithLog(param.upgradeInfo.getSplitFileList(), "splitFileList cannot be null");

        String zipParentDir = UpgradeSDK.instance.getInitParam().getDownloadDir().getAbsolutePath();
        String packageName = param.packageName;

        List splitFileList = param.upgradeInfo.getSplitFileList();
        long totalSize = 0L;
        // Remaining bytes are summed over all splits. With splits of 10,000,000 and 5,000,000
        // bytes, and 4,000,000 bytes of the first already on disk, totalSize is 11,000,000.
        for (Object obj : splitFileList) {
            SplitFileInfoDto splitFileInfoDto = (SplitFileInfoDto) obj;
            String parentDir = packageName;
            String md5 = splitFileInfoDto.getMd5();
            totalSize += splitFileInfoDto.getSize();
            totalSize -= new File(AppUtils.buildSysDirPath(zipParentDir, parentDir, md5)).length();
        }

        if (!AppInfoUtil2.hasEnoughSpace(totalSize)) {
            //数据存储设备空间不足，请清理后再重试
            DownloadItem downloadItem = param.downloadItem;
            if (downloadItem != null) {
                downloadItem.onDownloadFail(20016);
            }
            return false;
        }
        try {
            //检查缓存
            DownloadManager task = downloadTasks.get(param.packageName);
            // A cached task that is not cancelled, while downloads are not globally disabled, is
            // left running. A cancelled cached task, or any cached task while downloadDisabled is
            // set, is restarted on the same object.
            if (task != null) {
                if (!task.cancelled.get() && !downloadDisabled) {
                    //任务正常执行，忽略本次请求
                    CloudRestoreHelper.logDebugMessage("download task for " + packageName + " is running");
                    return true;
                }
            } else {
                task = DownloadManager.create(param, pendingTasks);
            }
            task.startDownload();
            downloadTasks.put(param.packageName, task);
            return true;
        } catch (Exception e) {
            Log.w(TAG, "startDownload failed : " + e.getMessage());
            return false;
        }
    }

    @Override
    public final void cancel(String picName) {
        DownloadManager task = downloadTasks.get(picName);
        // Unlike cancelAll, this leaves the task in downloadTasks after stopping it, so a later
        // startDownload reuses the same object.
        if (task != null) {
            task.stopDownload();
        }
    }

    @Override
    public final void cancelAll() {
        for (DownloadManager task : downloadTasks.values()) {
            if (task != null) {
                task.stopDownload();
            }
        }
        downloadTasks.clear();
    }

    @Override
    public final boolean isDownloading(String packageName) {
        DownloadManager task = downloadTasks.get(packageName);
        // The answer comes only from the cancelled flag and the global switch, not from download
        // progress, so an existing task counts as downloading until it is cancelled or downloads
        // are disabled.
        return task != null && !task.cancelled.get() && !downloadDisabled;
    }

}
