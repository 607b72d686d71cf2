/*
 * Candidate backup locations under the external storage root, computed once when the class
 * initializes. One is a fixed HTOS folder, and the two others take their folder names from
 * StringHelper's brand directory and brand prefix.
 */
package com.platform.usercenter.account.storage.datahandle;

import android.os.Environment;

import com.jalrovik.text.StringHelper;

public final class ExternalDataSourceKt {
    private static final String TAG = "ExternalDataSource";
    static final String HTO_PATH =
            Environment.getExternalStorageDirectory().toString() + "/HTOS/.UserCenter";
    static final String COLO_PATH =
            Environment.getExternalStorageDirectory().toString() + "/" + StringHelper.brandDirectory() + "/.UserCenter";
    static final String USER_CENTER_PATH = Environment.getExternalStorageDirectory().toString()
            + "/" + StringHelper.brandPrefix() + "UserCenter";
    private static final String BACKUP_FILE_NAME = ".backup";

}
