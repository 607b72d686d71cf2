/*
 * Keeps the app's log directories under a size cap: clear posts a task to the main thread that,
 * holding the class lock, runs clearFiles over the directories from getLogFileDir. When a
 * directory's direct entries reach 100 MiB in summed length, each entry is deleted recursively
 * through deleteDirFile and the total is reported through a provider looked up by route.
 * doClearFileWork takes a different route: getLogFileTime reads a timestamp from each file name,
 * and files older than a cutoff from LogDateUtil are deleted.
 */
package com.platform.usercenter.newcommon.log_collect.impl;

import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrovik.app.AppContext;
import com.jalrovik.collection.CollectionUtils;
import com.jalrovik.log.Logger2;
import com.jalrovik.stat.ParamBuilder;
import com.torlevex.usercenter.api.provider.ICommonExtProvider;
import com.platform.usercenter.newcommon.log_collect.IclearFile;
import com.platform.usercenter.newcommon.log_collect.LogCollectManager;
import com.platform.usercenter.newcommon.log_collect.XLogDirPath;
import com.jalrovik.thread.MainThreadHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description 限制文件夹大小工具类
 */
public class ClearFileImpl implements IclearFile {

    private static final String TAG = "ClearFileImpl";

    /**
     * 104,857,600 bytes (100 MiB); the product still fits in an int before widening to long.
     */
    private static final long FILE_SIZE = 100 * 1024 * 1024;

    /**
     * Position in a log file name where the timestamp text begins; it runs up to the last dot.
     */
    private static final int FILE_LOG_TIME_START_INDEX = 11;

    /**
     * 检查当前时间是否最大保存时长内的文件
     */
    private boolean checkFile(@NonNull String fileLogTime, long maxDayTime) {
        // Parses with LogDateUtil.TIME_FORMAT_STR; true means the file is strictly older than the
        // cutoff and may be deleted.
        long fileLogTimestamp = LogDateUtil.date2TimeStamp(fileLogTime, LogDateUtil.TIME_FORMAT_STR);
        if (fileLogTimestamp < maxDayTime) {
            Logger2.debug(TAG, "checkFile is true");
            return true;
        }

        Logger2.debug(TAG, "checkFile is false");
        return false;
    }

    private void clearFiles() {
        Logger2.debug(TAG, "clearFiles entrance");
        List<String> logFileDir = getLogFileDir();
        if (CollectionUtils.isEmpty(logFileDir)) {
            return;
        }
        for (String filePath : logFileDir) {
            File logDir = new File(filePath);
            File[] files = null;
            if (logDir.exists() && logDir.isDirectory()) {
                files = logDir.listFiles();
            }
            // listFiles gives null for a missing path, a non-directory or an I/O error, so such
            // directories are skipped along with empty ones.
            if (files == null || files.length == 0) {
                continue;
            }
            // Sums only direct children; File.length of a subdirectory does not include its
            // contents, so nested files are not counted.
            long tempSize = 0;
            for (File file : files) {
                tempSize = tempSize + file.length();
            }
            Logger2.debug(TAG, "check files  tempSize=" + tempSize);

            // The cap is checked per directory, not across all directories combined.
            if (tempSize >= FILE_SIZE) {
                for (File file : files) {
                    deleteDirFile(file);
                }
                // The provider is resolved only after a cleanup; if it resolves to null the
                // deletion still stands but nothing is reported.
                ICommonExtProvider commonExtProvider = (ICommonExtProvider)ARouter.getInstance()
                        .build("/CommonBusiness/CommonExtProvider")
                        .navigation();
                if (commonExtProvider != null) {
                    commonExtProvider.upload(ParamBuilder.build(String.valueOf(tempSize), "done"));
                }
            }
        }
    }

    /**
     * Recurses depth-first because File.delete fails on a non-empty directory; delete results are
     * only logged, so a failure leaves the entry in place.
     */
    private void deleteDirFile(File dir) {
        if (dir.isFile()) {
            Logger2.debug(TAG, "dir is file status:" + dir.delete()
                            + "\tfile path:" + dir.getAbsolutePath());

        } else if (dir.isDirectory()) {
            File[] fileList = null;
            if (dir.exists() && dir.isDirectory()) {
                fileList = dir.listFiles();
            }
            if (fileList != null && fileList.length != 0) {
                File[] files = dir.listFiles();
                for (File f : files) {
                    deleteDirFile(f);
                }
                Logger2.debug(TAG, "deleteDirFile  status:" + dir.delete()
                                + "\tfile path:" + dir.getAbsolutePath());
            } else {
                // Empty or unlistable directory: attempts deletion directly.
                Logger2.debug(TAG, "fileList ==null status:" + dir.delete()
                                + "\tfile path:" + dir.getAbsolutePath());

            }
        }
    }

    /**
     * Entries whose name yields no timestamp are skipped; a non-empty directory matching the
     * cutoff stays, since File.delete is not recursive.
     */
    private void deleteFileList(long minDayTime, File[] fileArray) {
        for (File file : fileArray) {
            String fileTimeName = getLogFileTime(file);
            if (TextUtils.isEmpty(fileTimeName)) {
                continue;
            }
            boolean isMinusDay = checkFile(fileTimeName, minDayTime);
            if (isMinusDay) {
                boolean status = file.delete();
                Logger2.debug(TAG, "file delete status=" + status);
            }
        }
    }

    /**
     * 清理日志
     */
    private void doClearFileWork(int maxLogSaveDay) {
        // Seconds since the epoch, used only in the log line below.
        long currentTime = System.currentTimeMillis() / 1000;
        // 计算最大保存日志的时间
        long maxDayTime = LogDateUtil.calculateMinDayMillis(maxLogSaveDay);
        Logger2.debug(TAG, "currentTime=" + currentTime + "\nmaxDayTime=" + maxDayTime);
        // A zero cutoff from calculateMinDayMillis stops the pass, so nothing is deleted.
        if (maxDayTime == 0) {
            Logger2.debug(TAG, "maxDayTime is 0 return");
            return;
        }
        List<String> logFileDir = getLogFileDir();
        if (CollectionUtils.isEmpty(logFileDir)) {
            return;
        }
        doClearFileWorkInner(maxDayTime, logFileDir);

    }

    private void doClearFileWorkInner(long maxDayTime, List<String> logFileDir) {
        for (String filePath : logFileDir) {
            File logDir = new File(filePath);
            File[] files = null;
            if (logDir.exists() && logDir.isDirectory()) {
                files = logDir.listFiles();
            }
            if (files == null || files.length == 0) {
                continue;
            }
            deleteFileList(maxDayTime, files);
        }
    }

    private List<String> getLogFileDir() {
        List<String> list = new ArrayList<>();
        // The internal app data log directory is always listed first.
        list.add(XLogDirPath.getLogDirOnAppDataFilePath(AppContext.context));
        // On Android 11 (R) and later the app-specific directory is added and the shared storage
        // path is never included.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Logger2.debug(TAG, "ClearFileImpl call Scoped Storage");
            list.add(XLogDirPath.getLogAppSpecificFilePath(AppContext.context));
            return list;
        }
        // Below R the shared storage log path is added only when storage permission is held.
        if (LogCollectManager.getInstance().isStoragePermission()) {
            list.add(XLogDirPath.getLogDirOnSDFilePath());
        }
        return list;
    }

    private String getLogFileTime(File file) {
        String fileName = file.getName();
        String fileLogTime = null;
        try {
            // A name shorter than 11 characters or without a dot makes substring throw; the
            // exception is logged and null is returned, which callers skip.
            fileLogTime = fileName.substring(FILE_LOG_TIME_START_INDEX, fileName.lastIndexOf("."));
            Logger2.debug(TAG, "fileLogTime:" + fileLogTime);
        } catch (Exception e) {
            Logger2.info(e.getLocalizedMessage());
        }
        return fileLogTime;
    }

    @Override
    public void clear(final int maxLogSaveDay) {
        // The work runs on the main thread; locking on the class object keeps runs from any
        // instance from overlapping.
        MainThreadHandler.post(
                () -> {
                    Logger2.debug(TAG, "doClearFileWork maxDays=" + maxLogSaveDay);
                    synchronized (ClearFileImpl.class) {
                        try {
                            clearFiles();
                        } catch (Exception e) {
                            // Exceptions are logged rather than rethrown so a failed cleanup
                            // cannot crash the main thread.
                            Logger2.logException(e);
                        }
                    }
                }
        );
    }
}
