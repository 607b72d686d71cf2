/*
 * Private constants for an external backup source: a hidden backup file name, a custom permission
 * string, a fixed system directory path and a log tag.
 */
package com.platform.usercenter.account.storage.datahandle;

public final class NewExternalDataSourceForSKt {
    private static final String BACKUP_FILE_NAME = ".newbackup";

    private static final String CUSTOM_PERMISSION = "oplus.permission.DATA_RESERVE";

    private static final String DIR = "/data/oplus/os/usercenter";

    private static final String TAG = "NewExternalDataSourceForS";
}
