/*
 * Private constants: a fixed system directory, a backup file name, a permission name and a log
 * tag.
 */
package com.platform.usercenter.account.storage.datahandle;

public final class ExternalDataSourceForSKt {

    private static final String TAG = "ExternalDataSourceForS";
    private static final String DIR = "/data/oplus/os/usercenter";
    private static final String BACKUP_FILE_NAME = ".backup";
    private static final String CUSTOM_PERMISSION = "oplus.permission.DATA_RESERVE";

}
