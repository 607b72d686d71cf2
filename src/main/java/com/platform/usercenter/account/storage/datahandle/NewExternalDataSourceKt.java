/*
 * Constants for an external-storage backup source: a hidden backup file name, a log tag, and three
 * package-visible directory paths. Each path is built once, when the class is initialised, from
 * the external storage root plus a fixed or helper-supplied folder name.
 */
package com.platform.usercenter.account.storage.datahandle;

import android.os.Environment;

import com.jalrovik.jg.StringHelper;
import com.platform.account.base.utils.security.UCXor8Util;

public final class NewExternalDataSourceKt {
    private static final String BACKUP_FILE_NAME = ".newbackup";
    private static final String TAG = "NewExternalDataSource";

    static final String HTO_PATH = Environment.getExternalStorageDirectory().toString() + "/HTOS/.UserCenter";
    static final String COLO_PATH = Environment.getExternalStorageDirectory().toString() + "/"
            + UCXor8Util.getColorSysName() + "/.UserCenter";
    static final String USER_CENTER_PATH = Environment.getExternalStorageDirectory().toString()
            .toString() + "/" + StringHelper.getUserCenterDirPrefix() + "UserCenter";
}
