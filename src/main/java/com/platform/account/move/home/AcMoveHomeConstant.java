/*
 * Holds the keys, action string and values shared by the account move-home backup and restore
 * code, and picks the restore folder name.
 */
package com.platform.account.move.home;

import android.content.Context;
import android.util.Pair;

import com.platform.account.base.utils.os.PackageUtil;

/**
 * 常量类
 *
*/
public class AcMoveHomeConstant {
    private static final String RESTORE_FOLDER = "account";
    public static final String BACKUP_FILE = "account.json";
    private static final Pair<String, String> OP_PAIR = new Pair<>("1801", "opaccount");

    public static final String ACTION = "oplus.intent.action.change.over.restore.end";
    /**SEND OT_MOVE_HOME STATE*/
    public static final String SCENE = "scene";
    /**build of accountMoveHome */
    public static final String EXTRA_INFO = "extra_info";
    /**BACKUP KEY*/
    public static final String BACKUP_IS_QUICK_SETUP = "isQuickSetup";
    /**EXTRA_INFO - OT END*/
    public static final int PHONE_CLONE_END = 2;

    /**
     * Returns OP_PAIR's second value when the uniqueID meta-data of AcAccountBRPluginService
     * equals OP_PAIR's first value, and "account" otherwise, including when that meta-data is
     * absent.
     */
    public static String getFolder(Context context) {
        if (OP_PAIR.first.equals(PackageUtil.getMetaDataInService(context, AcAccountBRPluginService.class, "uniqueID"))) {
            return OP_PAIR.second;
        }
        return RESTORE_FOLDER;
    }
}
