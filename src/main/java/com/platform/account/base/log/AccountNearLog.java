package com.platform.account.base.log;

import android.content.Context;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.oplus.log.ISimpleLog;
import com.oplus.log.Logger;
import com.oplus.log.Settings;

import java.io.File;

/**
 * The account app's log backend behind {@link AccountLogUtil}: every line goes to logcat when its
 * level reaches the console level (and the caller allows console output), and, once
 * {@link #init(Context, AccountLogLevel, IOpenId)} has run, to the HLog file log of the
 * "account" business. A log-collection push can ask for the file log to be uploaded; that is only
 * done after the user has passed the CTA consent.
 */
public final class AccountNearLog {
    private static final String TAG = "AccountNearLog";
    private static final String DETAIL_TAG = "AcctLog.Detail";
    private static final String BUSINESS = "account";
    private static final int FILE_EXPIRE_DAYS = 7;
    /** Free space at or below this (1.5 GiB) clears the log files and keeps only error lines. */
    private static final double MIN_AVAILABLE_STORAGE = 1.610612736E9;
    private static final int CONSOLE_OFF = -1;

    /** Set by {@link AccountLogUtil#isCtaPassed(boolean)}; log upload waits for it. */
    public static volatile boolean isCtaPassed = false;

    /**
     * Supplies the device/user IDs stamped into the log files.
     */
    public interface IOpenId {
        String getOuid();

        String getDuid();

        String getGuid();
    }

    private static final class Holder {
        private static final AccountNearLog INSTANCE = new AccountNearLog();
    }

    private volatile int consoleLogLevel = Log.DEBUG;
    private volatile Logger logger;
    private volatile ISimpleLog fileLog;
    private volatile AcLogSizeTraceBean logSizeTraceBean;

    private AccountNearLog() {
    }

    public static AccountNearLog getInstance() {
        return Holder.INSTANCE;
    }

    /** The business name the log files and log pushes are filed under. */
    public static String getAccountLogBusiness() {
        return BUSINESS;
    }

    /**
     * Creates the file logger once; later calls only update the console level.
     */
    public synchronized void init(Context context, AccountLogLevel consoleLevel, final IOpenId openIdProvider) {
        updateConsoleLogLevel(consoleLevel);
        if (logger != null || context == null) {
            return;
        }
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        File baseDir = appContext.getExternalFilesDir(null);
        if (baseDir == null) {
            baseDir = appContext.getFilesDir();
        }
        File logDir = new File(baseDir, "HeyTap" + File.separator + "HLog_file");
        if (!logDir.exists() && !logDir.mkdirs()) {
            Log.w(TAG, "init, cannot create log dir " + logDir);
        }
        int fileLogLevel = Log.DEBUG;
        if (isLocalStorageNotEnough(logDir)) {
            deleteLogFiles(logDir);
            logSizeTraceBean = new AcLogSizeTraceBean("AccountNearLog_StorageNotEnough",
                    "isLocalStorageNotEnough deleteLogFiles");
            fileLogLevel = Log.ERROR;
        }
        Logger.Builder builder = Logger.newBuilder()
                .logFilePath(logDir.getAbsolutePath())
                .fileLogLevel(fileLogLevel)
                .consoleLogLevel(CONSOLE_OFF)
                .fileExpireDays(FILE_EXPIRE_DAYS);
        if (openIdProvider != null) {
            builder.setOpenIdProvider(new Settings.IOpenIdProvider() {
                @Override
                public String getDuid() {
                    return openIdProvider.getDuid();
                }

                @Override
                public String getGuid() {
                    return openIdProvider.getGuid();
                }

                @Override
                public String getOuid() {
                    return openIdProvider.getOuid();
                }
            });
        }
        Logger created = builder.create(appContext);
        if (created != null) {
            logger = created;
            fileLog = created.getSimpleLog();
        }
        Log.i(TAG, "init business:" + BUSINESS + ", consoleLogLevel:" + consoleLevel + ", fileLogLevel:" + fileLogLevel
                + ", path:" + logDir);
    }

    public void updateConsoleLogLevel(AccountLogLevel level) {
        if (level != null) {
            consoleLogLevel = level.logLevel;
        }
    }

    public AcLogSizeTraceBean getLogSizeTraceData() {
        return logSizeTraceBean;
    }

    public void resetLogSizeTraceData() {
        logSizeTraceBean = null;
    }

    public void d(String tag, String msg) {
        write(Log.DEBUG, tag, msg, true);
    }

    public void d(String tag, String msg, boolean consoleEnable) {
        write(Log.DEBUG, tag, msg, consoleEnable);
    }

    public void i(String tag, String msg) {
        write(Log.INFO, tag, msg, true);
    }

    public void i(String tag, String msg, boolean consoleEnable) {
        write(Log.INFO, tag, msg, consoleEnable);
    }

    public void w(String tag, String msg) {
        write(Log.WARN, tag, msg, true);
    }

    public void w(String tag, String msg, boolean consoleEnable) {
        write(Log.WARN, tag, msg, consoleEnable);
    }

    public void e(String tag, String msg) {
        write(Log.ERROR, tag, msg, true);
    }

    public void e(String tag, String msg, boolean consoleEnable) {
        write(Log.ERROR, tag, msg, consoleEnable);
    }

    public void e(String tag, Exception exception) {
        write(Log.ERROR, tag, exception == null ? "null" : Log.getStackTraceString(exception), true);
    }

    /** An error line with details, under the shared detail tag. */
    public void detailE(String msg) {
        write(Log.ERROR, DETAIL_TAG, msg, true);
    }

    /**
     * Handles a log-collection push whose content is an {@link AccountLogConfigMsg} in JSON: the
     * file log of the requested time range is uploaded (forced when force is 1). Nothing is
     * uploaded before CTA consent or before the file logger exists.
     */
    public void checkOPushDataContent(String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        if (!isCtaPassed) {
            Log.i(TAG, "checkOPushDataContent, cta not passed, skip upload");
            return;
        }
        Logger current = logger;
        if (current == null) {
            Log.i(TAG, "checkOPushDataContent, logger not ready");
            return;
        }
        AccountLogConfigMsg config;
        try {
            config = new Gson().fromJson(content, AccountLogConfigMsg.class);
        } catch (RuntimeException e) {
            Log.e(TAG, "checkOPushDataContent, parse error: " + e.getMessage());
            return;
        }
        if (config == null) {
            return;
        }
        current.flush(true);
        current.upload(BUSINESS, String.valueOf(config.getTraceId()), config.getBeginTime(), config.getEndTime(),
                config.getForce() == 1, "");
    }

    private void write(int level, String tag, String msg, boolean consoleEnable) {
        String text = msg == null ? "null" : msg;
        if (consoleEnable && level >= consoleLogLevel) {
            Log.println(level, tag, text);
        }
        ISimpleLog file = fileLog;
        if (file == null) {
            return;
        }
        switch (level) {
            case Log.ERROR:
                file.e(tag, text);
                break;
            case Log.WARN:
                file.w(tag, text);
                break;
            case Log.INFO:
                file.i(tag, text);
                break;
            default:
                file.d(tag, text);
                break;
        }
    }

    private static boolean isLocalStorageNotEnough(File dir) {
        try {
            StatFs fs = new StatFs(dir.getAbsolutePath());
            long available = fs.getAvailableBlocksLong() * fs.getBlockSizeLong();
            if (available <= MIN_AVAILABLE_STORAGE) {
                Log.i(TAG, "isLocalStorageNotEnough availableStorage:" + available + ", checkPath:" + dir);
                return true;
            }
        } catch (RuntimeException e) {
            Log.e(TAG, "isLocalStorageNotEnough exception " + e.getMessage());
        }
        return false;
    }

    private static void deleteLogFiles(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteLogFiles(file);
            }
            if (!file.delete()) {
                Log.w(TAG, "deleteLogFiles, cannot delete " + file);
            }
        }
    }
}
