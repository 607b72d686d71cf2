/*
 * Collects log files from the xlog subfolder of each log directory and queues them with the cloud
 * sync agent. upload() picks files stamped with today's date. upload(start, end) first stores the
 * two yyyyMMdd bounds as epoch seconds in fields that checkFileByCondition then reads, so those
 * fields must be set before doUploadWork(true) runs. Each matching file becomes an OCUploadOption
 * whose completion callback only logs and whose status check returns true only while the network
 * is connected.
 */
package com.platform.usercenter.newcommon.log_collect.impl;

import androidx.annotation.NonNull;

import com.jalrovik.app.AppContext;
import com.jalrovik.log.Logger2;
import com.jalrovik.network.NetworkUtils2;
import com.jalrovik.storage.StorageUtils;
import com.jalrovik.collection.CollectionUtils;
import com.heytap.cloud.sdk.cloudstorage.common.OCUploadOption;
import com.heytap.cloud.sdk.cloudstorage.common.OCloudSyncAgent;
import com.platform.usercenter.newcommon.log_collect.IUpLoad;
import com.platform.usercenter.newcommon.log_collect.LogCollectManager;
import com.platform.usercenter.newcommon.log_collect.XLogDirPath;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description 日志上传实现
 */
public class UploadServiceImpl implements IUpLoad {
    private static final String TAG = "UploadServiceImpl";
    private static final String LOG_DIR_PREFIX = "xlog/";
    /**
     * Inclusive lower bound, in epoch seconds, for dated uploads. upload(start, end) writes it,
     * and it is read only when the condition flag is true.
     */
    private long mStartTimestampCondition;
    private long mEndTimestampCondition;
    private static final String TIME_FORMAT_STR = "yyyyMMdd";
    /**
     * 日志文件中时间戳的起始位置
     */
    private static final int FILE_LOG_TIME_START_INDEX = 11;

    public UploadServiceImpl() {
        mStartTimestampCondition = 0;
        mEndTimestampCondition = 0;
    }

    /**
     * Accepts only regular files. The stamp is cut from the name at index 11 up to the last dot,
     * and a name too short or without a dot is rejected. In dated mode the stamp's local midnight
     * must lie within the stored bounds, both ends inclusive. A stamp that does not parse gives 0,
     * which matches only when the lower bound is also 0.
     */
    private boolean checkFileByCondition(File file, boolean isCondition) {
        boolean isMinusDay = false;
        if (file != null && file.isFile()) {
            String dateString = "";
            String fileName = file.getName();
            try {
                dateString = fileName.substring(FILE_LOG_TIME_START_INDEX, fileName.lastIndexOf("."));
                Logger2.debug(TAG, "fileLogTime:" + dateString);
            } catch (Exception e) {
                Logger2.info(e.getLocalizedMessage());
                return false;
            }
            long fileLogTimestamp = LogDateUtil.date2TimeStamp(dateString, TIME_FORMAT_STR);
            // 按日期上传的情况
            if (isCondition) {
                //如果指定了上传的日期，则按照条件来上传指定时间戳的日志文件
                if (fileLogTimestamp >= mStartTimestampCondition && fileLogTimestamp <= mEndTimestampCondition) {
                    Logger2.debug(TAG, "checkFileByCondition: true1");
                    return true;
                }
            } else {
                //如果没有指定上传的日期，则上传今天生成的日志文件
                if (LogDateUtil.isToday(dateString, TIME_FORMAT_STR)) {
                    Logger2.debug(TAG, "checkFileByCondition: true2");
                    return true;
                }
            }
            Logger2.debug(TAG, "checkFileByCondition: false");
        }
        return isMinusDay;
    }

    private OCUploadOption createOCUploadOption(String logPath) {
        // The leading 1 and the callbacks are passed straight to the cloud SDK. The progress
        // callback does nothing, and the status check returns false whenever there is no network
        // connection.
        return new OCUploadOption(1, logPath,
                // Progress
                (key, percent) -> {
                },
                // CompleteListener
                (option, statusCode, errmsg, responseInfo) -> {
                    if (responseInfo != null) {
                        Logger2.verbose("upload result" + responseInfo.mStatusCode + "\n" + responseInfo.mError);
                    } else {
                        Logger2.verbose("upload result: responseInfo is null");
                    }
                },
                // CheckUploadStatus
                () -> {
                    if (NetworkUtils2.isNetworkConnected(AppContext.context)) {
                        Logger2.verbose("checkUploadStatus: net is ok return true");
                        return true;
                    }
                    Logger2.verbose("checkUploadStatus: net is not connected return false");
                    return false;
                });
    }

    /**
     * Nothing is queued when no file matches; otherwise the whole list goes to the sync agent in
     * one call.
     */
    private void doUploadWork(boolean isCondition) {
        List<OCUploadOption> preperingUploadFileinfos = getUploadFileInfos(isCondition);
        if (preperingUploadFileinfos == null || preperingUploadFileinfos.size() == 0) {
            Logger2.warn(TAG, "preperingUploadFileinfos is null or empty");
            return;
        }
        OCloudSyncAgent.addUploadFile(preperingUploadFileinfos);
    }

    /**
     * Chooses directories the same way as the cleanup code, with xlog/ appended to each base path.
     * Here the scoped-storage test comes from StorageUtils rather than an API-level check.
     */
    private List<String> getLogFilePath() {
        List<String> list = new ArrayList<>();
        list.add(XLogDirPath.getLogDirOnAppDataFilePath(AppContext.context) + LOG_DIR_PREFIX);
        if (StorageUtils.isScopedStorage()) {
            Logger2.info("UploadServiceImpl call Scoped Storage");
            list.add(XLogDirPath.getLogAppSpecificFilePath(AppContext.context) + LOG_DIR_PREFIX);
            return list;
        }
        if (LogCollectManager.getInstance().isStoragePermission()) {
            list.add(XLogDirPath.getLogDirOnSDFilePath() + LOG_DIR_PREFIX);
        }
        return list;
    }

    /**
     * Directories that are missing, are not directories, or are empty are skipped. The result can
     * be an empty list, which doUploadWork treats the same as null.
     */
    private List<OCUploadOption> getUploadFileInfos(boolean isCondition) {
        List<OCUploadOption> list = new ArrayList<>();
        List<String> logFilePath = getLogFilePath();
        if (CollectionUtils.isEmpty(logFilePath)) {
            return null;
        }
        for (String filePath : logFilePath) {
            File logDir = new File(filePath);
            File[] files = null;
            if (logDir.exists() && logDir.isDirectory()) {
                files = logDir.listFiles();
            }
            if (files == null || files.length == 0) {
                continue;
            }
            for (File file : files) {
                boolean isAdd = checkFileByCondition(file, isCondition);
                if (isAdd) {
                    list.add(createOCUploadOption(file.getAbsolutePath()));
                }
            }
        }
        return list;
    }

    @Override
    public void upload() {
        doUploadWork(false);
    }

    @Override
    public void upload(@NonNull String startTime, @NonNull String endTime) {
        // A bound that fails to parse becomes 0. For example, an unparseable end bound makes the
        // range empty for any file with a real stamp.
        mStartTimestampCondition = LogDateUtil.date2TimeStamp(startTime, TIME_FORMAT_STR);
        mEndTimestampCondition = LogDateUtil.date2TimeStamp(endTime, TIME_FORMAT_STR);
        doUploadWork(true);
    }
}
