/*
 * Paths on external storage used by the external backup source, all rooted at
 * Environment.getExternalStorageDirectory(). They are computed once, when the class is first
 * loaded.
 */
package com.platform.usercenter.account.storage.datahandle;

import android.os.Environment;

import com.jalrovik.jg.StringHelper;
import com.platform.account.base.utils.security.UCXor8Util;

public final class ExternalDataSourceKt {
    private static final String TAG = "ExternalDataSource";
    static final String HTO_PATH =
            Environment.getExternalStorageDirectory().toString() + "/HTOS/.UserCenter";
    static final String COLO_PATH =
            Environment.getExternalStorageDirectory().toString() + "/" + UCXor8Util.getColorSysName() + "/.UserCenter";
    static final String USER_CENTER_PATH = Environment.getExternalStorageDirectory().toString()
            + "/" + StringHelper.getUserCenterDirPrefix() + "UserCenter";
    private static final String BACKUP_FILE_NAME = ".backup";

}
