/*
 * Holds the process-wide file-logging state: the logger objects, the storage and log directory
 * paths, and a write-enable flag refreshed at most every 180000 ms (three minutes). canWriteLog is
 * the gate CloudKitLogUtil consults before each file write. Once the interval has passed, it
 * schedules a LogWriteCheckTask, which calls isLocalStorageNotEnough and isXLogTooLargeSafely and
 * stores the result back into enableWriteLog and lastCheckTs. Static helpers delete the files in a
 * log directory.
 */
package com.jalrovik.cloudlog;

import android.os.StatFs;
import android.text.TextUtils;
import android.util.Log;

import com.jalrovik.account.FindPhoneCallbacks;
import com.jalrovik.cloud.ThreadPoolUtil;
import com.jalrovik.country.CloudCallbackTask;
import com.oplus.log.ISimpleLog;
import com.oplus.log.Logger;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public final class NearLogManager {
    public static final class SingletonHolder {
        /**
         * Built once when the holder class is first touched; writes start enabled and lastCheckTs
         * starts at 0, so the first canWriteLog call schedules a check.
         */
        public static final NearLogManager INSTANCE;

        static {
            NearLogManager instance = new NearLogManager();
            instance.logger = null;
            instance.simpleLogger = null;
            instance.lastCheckTs = 0L;
            instance.enableWriteLog = true;
            INSTANCE = instance;
        }

    }

    public Logger logger;
    /**
     * Until this is assigned, canWriteLog returns false and no file writes happen.
     */
    public ISimpleLog simpleLogger;
    public CloudCallbackTask contextHolder;
    public String storagePath;
    public volatile long lastCheckTs;  // time of the last storage check
    /**
     * Volatile because the check task writes these on a pool thread while callers read them on
     * their own threads.
     */
    public volatile boolean enableWriteLog;
    public String xlogPath;

    private static final String TAG = "CloudNearLog";

    /**
     * Wraps deleteLogFiles so that any exception, including a delete failing part way through, is
     * logged instead of thrown.
     */
    public static void deleteLogFilesSafely(String logPath) {
        try {
            deleteLogFiles(logPath);
        } catch (Exception e) {
            StringBuilder sb = new StringBuilder();
            sb.append("deleteLogFiles exception e:");
            sb.append(e);
            sb.append(" msg:");
            FindPhoneCallbacks.logErrorFromException(e, sb, TAG);
        }
    }

    public static void deleteLogFiles(String logPath) throws IOException {
        if (TextUtils.isEmpty(logPath)) {
            return;
        }
        File clearTraceFile = new File(logPath);  //定位磁盘日志目录

        if (!clearTraceFile.exists()) {
            return;
        }

        if (!clearTraceFile.isDirectory()) {
            return;
        }

        File[] logFiles = clearTraceFile.listFiles();

        if (logFiles == null) {
            return;
        }
        Log.w("CloudNearLog", "deleteLogFiles delete logFiles.length:" + logFiles.length + " logPath:" + logPath);
        for (File logFile : logFiles) {
            if (logFile != null) {
                // Files.delete throws on a non-empty subdirectory or a file that cannot be
                // removed, which ends the loop and leaves the remaining files in place.
                Files.delete(logFile.toPath());
            }
        }
        return;
    }

    public boolean canWriteLog() {
        if (simpleLogger == null) {
            return false;
        }
        // Calls on a thread named this way get false at once, so logging done on that thread
        // neither schedules another check nor writes to the file logger.
        if (Thread.currentThread().getName().startsWith("CloudKitLogThread ")) {  //break loop executelog
            Log.e(TAG, "break loop executeLogRunnable call checkEnableWriteLog");
            return false;
        }
        long currentTs = System.currentTimeMillis();
        if (currentTs - lastCheckTs > 180000L) {
            ThreadPoolUtil.executeLog(new LogWriteCheckTask(0, currentTs, this));
        }
        // Returns the result of the last finished check; a check queued just above only affects
        // later calls.
        return enableWriteLog;
    }


    /**
     * Reports low storage when free space at storagePath is at most 1073741824 bytes (1 GiB). For
     * example, 250000 free blocks of 4096 bytes give 1024000000, which counts as low. A StatFs
     * failure is logged and reported as not low.
     */
    public boolean isLocalStorageNotEnough() {
        long LOCAL_STORAGE_SPACE_LOW = 1073741824L;
        String checkPath = storagePath;
        boolean storageLow = false;
        try {
            StatFs fs = new StatFs(checkPath);
            long blockSizeLong = fs.getBlockSizeLong();
            long availableBlocks = fs.getAvailableBlocksLong();
            long availableStorage = availableBlocks * blockSizeLong; //剩余空间
            storageLow = availableStorage <= LOCAL_STORAGE_SPACE_LOW;
            if (storageLow) {
                Log.i(TAG, "isLocalStorageNotEnough not enough availableStorage:" + availableStorage + "<= " + LOCAL_STORAGE_SPACE_LOW + ", checkPath:" + checkPath);
                return storageLow;
            }
        } catch (Exception e) {
            StringBuilder sb = new StringBuilder();
            sb.append("isLocalStorageNotEnough exception ");
            FindPhoneCallbacks.logErrorFromException(e, sb, TAG);
        }
        return storageLow;
    }

    public boolean isXLogTooLargeSafely() {
        boolean b = false;
        try {
            b = isXLogFileSizeTooLarge();
        } catch (Exception e) {
            StringBuilder sb = new StringBuilder();
            sb.append("isXLogFileSizeTooLarger exception ");
            sb.append(e);
            sb.append(", msg:");
            FindPhoneCallbacks.logErrorFromException(e, sb, TAG);
        }
        return b;
    }

    /**
     * Sums the lengths of the direct entries of xlogPath only, without descending into
     * subdirectories, and reports true above 1 GiB. A null, missing or non-directory path, or a
     * directory that cannot be listed, yields false.
     */
    public boolean isXLogFileSizeTooLarge() {
        boolean z = false;
        long MAX_TOTAL_LOG_SIZE = 1073741824L;
        if (xlogPath == null) {
            return z;
        }
        File mclearTraceFile = new File(xlogPath);
        if (!mclearTraceFile.exists()) {
            return z;
        }
        if (!mclearTraceFile.isDirectory()) {
            return z;
        }
        File[] listFiles = mclearTraceFile.listFiles();
        if (listFiles == null) {
            return z;
        }
        long totalLogSize = 0;
        for (File f : listFiles) {
            if (f != null) {
                totalLogSize = f.length() + totalLogSize;
            }
        }

        boolean zIsXLogTooLarge = totalLogSize > MAX_TOTAL_LOG_SIZE;
        if (zIsXLogTooLarge) {
            Log.e(TAG, "isXLogFileSizeTooLarger true totalSize:" + totalLogSize + ", MAX_TOTAL_LOG_SIZE:" + MAX_TOTAL_LOG_SIZE);
        }

        return zIsXLogTooLarge;
    }

}
