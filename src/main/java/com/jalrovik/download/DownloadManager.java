/*
 * Downloads every split APK of one upgrade in parallel and reports progress, success, pause,
 * cancel and failure to listeners on the main thread. create fills the shared counters and maps
 * from the DownloadParam. startDownload then either reports an existing download at once or
 * submits one SplitDownloadTask per split. Each task has a callback that updates the shared byte
 * count, percent and retry counts. stopDownload sets the static BaseUpgradeSdk.downloadDisabled
 * flag, which silences later callbacks, and cancels every stored future and the universal task.
 * Splits that keep failing with reason 20003 or 20004 fall back to one ApkDownloadTask.
 */
package com.jalrovik.download;

import android.os.AsyncTask;
import android.util.Log;

import com.jalrovik.account.CloudRestoreHelper;
import com.jalrovik.common.AppUtils;
import com.jalrovik.dispatch2.DispatchTask;
import com.jalrovik.dispatch4.DispatchRunnable;
import com.jalrovik.upgradeparam.DownloadItem;
import com.jalrovik.upgradeparam.DownloadParam;
import com.jalrovik.helper.ColumnIndexHelper;
import com.jalrovik.tasks.TaskRunnable;
import com.jalrovik.transfer.DownloadCallback;
import com.jalrovik.upgrade2.BaseUpgradeSdk;
import com.jalrovik.appinfo.AppInfoUtil2;
import com.jalrovik.utils.UpgradeHttpClient;
import com.heytap.upgrade.UpgradeSDK;
import com.heytap.upgrade.model.SplitFileInfoDto;
import com.heytap.upgrade.model.UpgradeInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.FutureTask;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 动态特性模块下载管理器
 */
public final class DownloadManager {

    /**
     * 包名
     */
    public String packageName;

    /**
     * 当前下载的应用更新包信息
     */
    public UpgradeInfo upgradeInfo;

    /**
     * 是否取消
     */
    public AtomicBoolean cancelled;

    /**
     * 所有 bundle apk 信息
     */
    public List<SplitFileInfoDto> splitFileList;

    /**
     * 当前进度百分比
     */
    public volatile AtomicInteger progressPercent;

    /**
     * 不同插件已下载的大小的映射
     */
    public volatile ConcurrentHashMap<String, Long> fileDownloadedSizes;

    /**
     * 已下载大小
     */
    public volatile AtomicLong downloadedBytes;

    /**
     * 下载总大小
     */
    public long totalSize;

    /**
     * 下载成功的数目
     */
    public volatile AtomicInteger successCount;

    /**
     * Root for the split files and the directory isDownloaded checks for a finished download.
     */
    public File downloadDir;

    /**
     * 下载线程池
     */
    public ThreadPoolExecutor downloadExecutor;

    /**
     * 主线程
     */
    public TaskExecutor.MainThreadExecutor callbackExecutor;

    /**
     * 所有下载任务的 Future 对象的列表，方便取消下载时一次性全部取消
     */
    public ArrayList downloadTasks;

    /**
     * Retry count per split name, seeded to 0 in create; it selects the URL getDownUrl returns,
     * rises by one on each retried failure and is reset to 0 on an MD5 mismatch.
     */
    public ConcurrentHashMap<String, Integer> retryCounts;

    /**
     * Progress goes to each non-null entry through CallbackRunnable kind 0; the same list is
     * handed to the universal ApkDownloadTask.
     */
    public List<DownloadItem> listeners;

    /**
     * Null until the split retry limit triggers the fallback; once set, it blocks a second
     * fallback task and is cancelled by stopDownload.
     */
    public ApkDownloadTask universalApkTask;

    public DownloadParam request;


    public DownloadManager() {
        throw null;
    }

    public DownloadManager(int unused) {
    }

    /**
     * 静态工厂方法
     *
     * @param request   更新参数
     * @param listeners 下载监听器
     */
    public static DownloadManager create(DownloadParam request,
                                         ArrayList listeners) {
        // All state is set in this factory rather than in a constructor.
        DownloadManager manager = new DownloadManager(0);
        manager.totalSize = 0;
        manager.downloadedBytes = new AtomicLong(0);
        manager.successCount = new AtomicInteger(0);
        manager.progressPercent = new AtomicInteger(0);
        manager.cancelled = new AtomicBoolean();
        manager.universalApkTask = null;

        manager.request = request;
        manager.packageName = request.packageName;
        manager.upgradeInfo = request.upgradeInfo;
        // The split list may be null or empty; startDownload then reports 20001 and submits
        // nothing.
        manager.splitFileList = manager.upgradeInfo.getSplitFileList();

        manager.listeners = listeners;
        if (TaskExecutor.INSTANCE == null) {
            TaskExecutor.INSTANCE = new TaskExecutor();
        }
        manager.downloadExecutor = TaskExecutor.INSTANCE.executor;
        if (TaskExecutor.INSTANCE == null) {
            TaskExecutor.INSTANCE = new TaskExecutor();
        }
        manager.callbackExecutor = TaskExecutor.INSTANCE.mainExecutor;
        long total = 0;
        if (manager.splitFileList != null && manager.splitFileList.size() != 0) {
            // The sum is kept in a long, so split sizes adding past the int range do not wrap.
            long totalSize = 0;
            for (SplitFileInfoDto info : manager.splitFileList) {
                totalSize += info.getSize();
            }
            total += totalSize;
        }
        // For example, splits of 3,000,000 and 2,000,000 bytes give totalSize 5,000,000, the
        // denominator for the percent in onProgress.
        manager.totalSize = total;
        // Keyed by each split's absolute file path, holding the last size reported for that file;
        // the initial capacity is the split count.
        manager.fileDownloadedSizes = new ConcurrentHashMap<>(
                manager.splitFileList == null ? 0 : manager.splitFileList.size());
        manager.downloadTasks = new ArrayList<>();

        manager.retryCounts = new ConcurrentHashMap<>();

        // The directory is read from UpgradeSDK.instance's init parameters when the manager is
        // created.
        manager.downloadDir = UpgradeSDK.instance.getInitParam().getDownloadDir();
        // Clears the flag a previous stopDownload may have left set, so this manager's callbacks
        // are delivered.
        BaseUpgradeSdk.downloadDisabled = false;
        if (manager.splitFileList != null) {
            for (SplitFileInfoDto splitFileInfoDto : manager.splitFileList) {
                manager.retryCounts.put(splitFileInfoDto.getSplitName(), 0);
            }
        }
        return manager;
    }

    /**
     * 通知下载失败
     */
    public final void reportFailure(int progress) {
        // Once downloads are disabled, further failures are ignored, so listeners get one failure
        // notice until the flag is cleared.
        if (BaseUpgradeSdk.downloadDisabled) {
            return;
        }
        // Stopping first cancels the remaining split futures so they post no more callbacks after
        // the failure.
        stopDownload();
        CloudRestoreHelper.logUpgradeKeyMessage("upgrade_download", "onDownloadFailed");
        callbackExecutor.execute(new FailureNotifyTask(this, progress));
    }

    /**
     * 专门用于下载插件 apk 的方法。
     *  @param packageName 包名
     * @param splitInfo   每个插件的详细信息
     * @param targetFile  下载后的保存文件
     * @param callback    下载回调
     */
    public final void downloadSplit(String packageName,
                              SplitFileInfoDto splitInfo,
                              File targetFile, DownloadCallback callback) {
        // The split's retry count picks the URL, so a retry can use a different address for the
        // same split.
        String splitDownloadUrl = splitInfo.getDownUrl(retryCounts.get(splitInfo.getSplitName()));
        CloudRestoreHelper.logDebugMessage("package=" + packageName + ", file="
                + targetFile.getName() + ",url=" + splitDownloadUrl);
        UpgradeHttpClient.download(packageName, splitDownloadUrl, targetFile,
                splitInfo.getMd5(), splitInfo.getSize(), callback);
    }

    /**
     * 开始下载
     */
    public final void startDownload() {
        CloudRestoreHelper.logUpgradeKeyMessage("upgrade_download", " startDownload, packageName="
                + packageName);
        if (!BaseUpgradeSdk.downloadDisabled) {
            // This runnable is posted before the list checks, so listeners get it even when the
            // call then fails with 20001 or finishes at once.
            callbackExecutor.execute(new TaskRunnable(10, this));
        }
        if (splitFileList == null || splitFileList.size() == 0) {
            reportFailure(20001);
            return;
        }

        // When the files are already present, success is dispatched without submitting any split
        // task.
        if (ColumnIndexHelper.isDownloaded(packageName,
                                     downloadDir, upgradeInfo)) {
            if (!BaseUpgradeSdk.downloadDisabled) {
                CloudRestoreHelper.logUpgradeKeyMessage("upgrade_download", "onsDownloadSuccess");
                callbackExecutor.execute(new DispatchTask(this));
            }
            return;
        }

        // A manager started again after a stop keeps cancelled set, so only a stop during this
        // run cancels the futures added after it.
        final boolean cancelledBefore = cancelled.get();
        for (final SplitFileInfoDto splitInfo : splitFileList) {
            // The path comes from the package name and the split's MD5, and the same absolute path
            // keys fileDownloadedSizes.
            File splitFile = new File(AppUtils.buildSysDirPath(
                    downloadDir.getAbsolutePath(), packageName, splitInfo.getMd5()));
            final String splitName = splitInfo.getSplitName();
            DownloadCallback downloadCallback = new DownloadCallback() {
                @Override
                public void onDownloadSuccess() {
                    successCount.incrementAndGet();
                    CloudRestoreHelper.logUpgradeKeyMessage("upgrade_download", "download success, packageName="
                            + packageName + ", featureName=" + splitName);
                    // successCount is shared by all split callbacks, so the dispatch fires once
                    // the total reaches the list size, e.g. on the third success for three splits.
                    if (successCount.get() >= splitFileList.size()) {
                        CloudRestoreHelper.logUpgradeKeyMessage("upgrade_download", "all bundle apk download success");
                        if (!BaseUpgradeSdk.downloadDisabled) {
                            CloudRestoreHelper.logUpgradeKeyMessage("upgrade_download", "onsDownloadSuccess");
                            callbackExecutor.execute(
                                    new DispatchTask(
                                            DownloadManager.this));
                        }
                    } else {
                        CloudRestoreHelper.logUpgradeKeyMessage("upgrade_download",
                                "downloading other apks...");
                    }
                }

                @Override
                public void onProgress(int progress, long progressSize) {
                    long downloadSize;
                    // Only the change since this file's last report is added to downloadedBytes;
                    // for example, reports of 400 then 1,000 bytes add 400 and then 600.
                    if (fileDownloadedSizes.get(splitFile
                            .getAbsolutePath()) == null) {
                        downloadSize = 0;
                    } else {
                        downloadSize = fileDownloadedSizes
                                .get(splitFile.getAbsolutePath());
                    }
                    downloadedBytes.addAndGet(
                            progressSize - downloadSize);
                    // For example, 2,500,000 of 5,000,000 bytes gives 50; above 100 means more
                    // bytes arrived than the splits declare, which fails with 20005 and deletes
                    // the file.
                    int newPercent = (int) (downloadedBytes.get() * 100 / totalSize);
                    if (newPercent > 100) {
                        reportFailure(20005);
                        splitFile.delete();
                        return;
                    }

                    // Progress is passed on when the percent rises, or when it stays level and the
                    // file did not shrink; a shrinking file records its new stored size and
                    // returns.
                    if (newPercent > progressPercent.get()) {
                    } else {
                        if (0L > progressSize - downloadSize) {
                            fileDownloadedSizes.put(splitFile.getAbsolutePath(),
                                    progressSize);
                            return;
                        }
                    }
                    // progressPercent and the stored size below are updated even when the callback
                    // is not posted because downloads are disabled.
                    if (!BaseUpgradeSdk.downloadDisabled) {
                        callbackExecutor.execute(
                                new CallbackRunnable(newPercent, 0, DownloadManager.this));
                    }
                    progressPercent.set(newPercent);
                    fileDownloadedSizes.put(splitFile.getAbsolutePath(),
                            progressSize);
                }

                @Override
                public void onDownloadFail(int reason) {
                    int retryTime = retryCounts.get(splitInfo.getSplitName());
                    CloudRestoreHelper.logUpgradeKeyMessage("upgrade_download", "onDownloadFail, packageName="
                            + packageName + ", featureName="
                            + splitName + ", reason=" + reason + ", try time=" + retryTime);
                    // Counts go 0 to 5 over five retries, so the sixth failure of a split ends its
                    // retries; the logged figure is the split count times 5, e.g. 15 for three
                    // splits.
                    if (retryTime >= 5) {
                        CloudRestoreHelper.logUpgradeKeyMessage("upgrade_download",
                                "feature package download retry time limit reached, stop retry, packageName="
                                        + packageName + ", featureName=" + splitName);
                        if (reason == 20003
                                || reason == 20004) {
                            Log.w("upgrade_download",
                                    "retry time reach " + (splitFileList.size() * 5) + "times, try download universal apk");
                            // Splits are stopped before the universal task starts, so
                            // stopDownload does not cancel that task; a later split reaching
                            // the limit leaves the started task running.
                            if (universalApkTask == null) {
                                stopDownload();
                                // stopDownload also sets the shared flag that pauses every
                                // download, the universal one too, so it is cleared for that task.
                                BaseUpgradeSdk.downloadDisabled = false;
                                universalApkTask = new ApkDownloadTask(request,
                                        (ArrayList) listeners);
                                // THREAD_POOL_EXECUTOR runs the task beside other AsyncTasks
                                // instead of queueing it on the serial default executor.
                                universalApkTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            }
                        } else {
                            Log.w("upgrade_download",
                                    "retry time reach " + (splitFileList.size() * 5) + "times, callback onDownloadFailed method");
                            reportFailure(reason);
                        }

                        return;
                    }
                    // An MD5 mismatch below the limit is not retried: the file is deleted, the
                    // count reset to 0 and the failure reported at once.
                    if (reason == 20013) {
                        CloudRestoreHelper.logUpgradeKeyMessage("upgrade_download", "confirm download failed, reason: wrong md5, packageName="
                                + packageName + ", featureName=" + splitName);
                        com.nearme.common.util.FileUtil.deleteFile(splitFile);
                        retryCounts.put(splitInfo.getSplitName(), 0);
                        reportFailure(reason);
                        return;
                    }
                    CloudRestoreHelper.logUpgradeKeyMessage("upgrade_download",
                            "retry download, packageName=" + packageName + ", featureName=" + splitName + "retryTime=" + (retryTime + 1));
                    retryCounts.put(splitInfo.getSplitName(), ++retryTime);
                    // The same callback object is reused for the retry, so its split, file path
                    // and counts carry over.
                    downloadSplit(packageName, splitInfo, splitFile, this);
                }

                @Override
                public void onPauseDownload() {
                    // Pause and cancel are forwarded only while downloads are not disabled; the
                    // log lines are written either way.
                    if (!BaseUpgradeSdk.downloadDisabled) {
                        callbackExecutor.execute(
                                new DispatchRunnable(7,
                                        DownloadManager.this));
                    }
                    CloudRestoreHelper.logUpgradeKeyMessage("upgrade_download", "onPauseDownload, packageName="
                            + packageName + ", featureName=" + splitName);
                }

                @Override
                public void onUpgradeCancel() {
                    CloudRestoreHelper.logUpgradeKeyMessage("upgrade_download", "onUpgradeCancel, upgradeInfo="
                            + upgradeInfo);
                    if (!BaseUpgradeSdk.downloadDisabled) {
                        callbackExecutor.execute(new com.jalrovik.task.TaskRunnable(13,
                                DownloadManager.this, upgradeInfo));
                    }
                }
            };
            SplitDownloadTask downLoadTask = new SplitDownloadTask(this, packageName, splitInfo, downloadCallback);
            FutureTask<Void> future = new FutureTask<>(downLoadTask);
            // stopDownload sets cancelled before taking this lock. A future added before its loop
            // is cancelled there, and one added after is cancelled here.
            synchronized (downloadTasks) {
                downloadTasks.add(future);
                if (!cancelledBefore && cancelled.get()) {
                    future.cancel(true);
                }
            }
            // A future cancelled above is still submitted, but FutureTask.run does nothing once
            // cancelled, so its task body never runs.
            downloadExecutor.submit(future);
        }
    }

    /**
     * 停止下载,可用于取消
     */
    public final void stopDownload() {
        CloudRestoreHelper.logUpgradeKeyMessage("upgrade_download", "stopDownload");
        // The flag is static, so it silences callbacks from every manager, not just this one.
        BaseUpgradeSdk.downloadDisabled = true;
        cancelled.set(true);
        // downloadTasks is null on a manager not made through create.
        if (downloadTasks != null) {
            synchronized (downloadTasks) {
                for (Object object : downloadTasks) {
                    FutureTask future = (FutureTask) object;
                    future.cancel(true);
                }
            }
        }
        if (universalApkTask != null) {
            universalApkTask.cancel(true);
        }
    }
}
