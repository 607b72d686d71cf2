/*
 * Logging helpers for the IO code. getPrintLog builds a one-line description of a file's fields,
 * optionally prefixed with its data type. d, e, i and w forward to the matching CloudKitLogUtil
 * level and prepend PRE_TAG to the tag.
 */
package com.heytap.cloudkit.libsync.io;

import com.jalrovik.cloudlog.CloudKitLogUtil;
import com.heytap.cloudkit.libsync.service.CloudDataType;
import com.heytap.cloudkit.libsync.service.CloudIOFile;

public class CloudIOLogger {

    private static final String PRE_TAG = "";

    /**
     * A null file yields an empty string even when a data type is given, so the type is never
     * logged on its own.
     */
    public static String getPrintLog(CloudDataType dataType, CloudIOFile cloudIOFile) {
        if (cloudIOFile == null) {
            return "";
        }
        return dataType + getPrintLog(cloudIOFile);
    }

    /**
     * Each field is appended through its getter, so string concatenation prints a null field as
     * "null" instead of failing.
     */
    public static String getPrintLog(CloudIOFile cloudIOFile) {
        if (cloudIOFile == null) {
            return "";
        }
        return " recordId:" + cloudIOFile.getRecordId()
                + " cloudId:" + cloudIOFile.getCloudId()
                + " module:" + cloudIOFile.getModule()
                + " zone:" + cloudIOFile.getZone()
                + " type:" + cloudIOFile.getType()
                + " size:" + cloudIOFile.getFileSize()
                + " fileUri:" + cloudIOFile.getFileUri()
                + " filePath:" + cloudIOFile.getFilePath()
                + "" + cloudIOFile.getMd5()
                + " shareInfo:" + cloudIOFile.getShareInfo()
                + " thumbInfo:" + cloudIOFile.getCloudThumbInfo()
                + " ignoreSpaceLogic:" + cloudIOFile.getIgnoreSpaceLogic()
                + " cacheUri:" + cloudIOFile.getCacheUri();
    }

    public static void d(String t, String msg) {
        CloudKitLogUtil.debug(PRE_TAG + t, msg);
    }

    public static void e(String t, String msg) {
        CloudKitLogUtil.error(PRE_TAG + t, msg);
    }

    public static void i(String t, String msg) {
        CloudKitLogUtil.info(PRE_TAG + t, msg);
    }

    public static void w(String t, String msg) {
        CloudKitLogUtil.warn(PRE_TAG + t, msg);
    }
}
