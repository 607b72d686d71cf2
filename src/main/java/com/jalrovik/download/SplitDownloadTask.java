/*
 * Downloads one split on the download pool. The file path is built from the manager's downloadDir,
 * the package name and the split md5, the same path DownloadManager's callback uses. Parent
 * directories are created when the file is absent, then the work goes to
 * DownloadManager.downloadSplit, which reports through the callback. call returns null, so the
 * Future carries no result.
 */
package com.jalrovik.download;

import com.jalrovik.common.AppUtils;
import com.jalrovik.transfer.DownloadCallback;
import com.heytap.upgrade.model.SplitFileInfoDto;

import java.io.File;
import java.util.concurrent.Callable;

/**
 * 专用于 Bundle 插件下载的任务。
 */
public final class SplitDownloadTask implements Callable {

    public final DownloadManager manager;
    public final String packageName;
    public final SplitFileInfoDto splitFileInfo;
    public final DownloadCallback callback;


    public SplitDownloadTask(DownloadManager manager, String packageName,
                      SplitFileInfoDto splitFileInfo, DownloadCallback callback) {
        this.manager = manager;
        this.packageName = packageName;
        this.splitFileInfo = splitFileInfo;
        this.callback = callback;
    }

    @Override
    public final Object call() {
        String absolutePath = manager.downloadDir.getAbsolutePath();
        String md5 = splitFileInfo.getMd5();
        String apkPath = AppUtils.buildSysDirPath(absolutePath, packageName, md5);
        File downloadFile = new File(apkPath);
        // An existing file is left in place, and mkdirs does nothing for directories that already
        // exist.
        if (!downloadFile.exists()) {
            downloadFile.getParentFile().mkdirs();
        }
        // The result is delivered only through callback, not through the return value.
        manager.downloadSplit(packageName, splitFileInfo, downloadFile, callback);
        return null;
    }
}
