/*
 * Holds constants shared by backup and restore: current and previous backup file names, a system
 * directory with its permission string, two ticket-type labels and two external-storage paths.
 * Both paths are computed when the class initializes, and COLO_PATH includes the result of
 * UCXor8Util.getColorSysName().
 */
package com.platform.account.backup.restore.utils;

import android.os.Environment;

import com.platform.account.base.utils.security.UCXor8Util;

public class AcBackupRestoreConstants {

    public final static String BACKUP_FILE_NAME = ".newbackup";
    public final static String BACKUP_OLD_FILE_NAME = ".backup";

    public final static String BACKUP_DIR_FOR_S = "/data/oplus/os/usercenter";
    public final static String BACKUP_DIR_PERMISSION = "oplus.permission.DATA_RESERVE";

    public final static int OLD_TOKEN = 0;

    public static final String TICKET_TYPE_BLOCK_STORE = "BLOCK_STORE";
    public static final String TICKET_TYPE_TRANSFER = "TRANSFER";

    public final static String HTO_PATH = Environment.getExternalStorageDirectory().toString() + "/HTOS/.UserCenter";
    public final static String COLO_PATH = Environment.getExternalStorageDirectory().toString() + "/" + UCXor8Util.getColorSysName() + "/.UserCenter";

}
