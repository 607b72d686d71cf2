package com.platform.usercenter.newcommon.log_collect;

import android.content.Context;
import android.os.Environment;

import androidx.annotation.NonNull;

import com.jalrovik.jg.StringHelper;

import java.io.File;

/**
 * @Desc XlogDir management .
 */
public class XLogDirPath {
    private static final String LOG_RELATIVE_PATH = "/" + StringHelper.getUserCenterDirPrefix() + "_log/usercenter_log/";

    /**
     * log file path on sd card
     */
    private static final String LOG_SD_PATH = Environment.getExternalStorageDirectory() + LOG_RELATIVE_PATH;

    /**
     * Path of log directory in the app's external storage sandbox (getExternalFilesDir),
     * null if it is not available
     */
    public static String getLogAppSpecificFilePath(Context context) {
        String sdPath = null;
        File file = context.getExternalFilesDir(null);
        if (file != null) {
            sdPath = file.getAbsolutePath() + "/usercenter_log/";
        }
        return sdPath;
    }


    /**
     * Path of log directory in data zone
     */
    public static String getLogDirOnAppDataFilePath(@NonNull Context context) {
        return context.getFilesDir().getAbsolutePath() + "/usercenter_log/";
    }

    /**
     * @return file path on sd card
     */
    public static String getLogDirOnSDFilePath() {
        return LOG_SD_PATH;
    }
}
