/*
 * Supplies the keys passed to AcPrivateFileDataSource. getEncryptKey returns UCXor8Util.encrypt
 * applied to a fixed input. getSerialEncryptKey returns the device serial, cached in a static
 * field, or an empty string when either AppInfoUtil flag is set.
 */
package com.platform.account.backup.restore.utils;

import android.annotation.SuppressLint;
import android.os.Build;
import android.text.TextUtils;

import com.platform.account.base.BizAgent;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.utils.app.AppInfoUtil;
import com.platform.account.base.utils.os.OSVersionUtil;
import com.platform.account.base.utils.security.UCXor8Util;

public class AcBackupRestoreUtil {

    /**
     * Cache for the serial. A null or empty value is read again on the next call, so a failed read
     * is retried instead of being stored for good.
     */
    private static String mLastSN = null;

    public static String getEncryptKey() {
        return UCXor8Util.encrypt("");
    }

    @SuppressLint("MissingPermission")
    private static String getSerial() {
        String serial = null;
        try {
            // Build.getSerial is used from O onward. Any Throwable, such as a SecurityException
            // when the permission is not held, falls back to the deprecated Build.SERIAL field.
            if (OSVersionUtil.hasO()) {
                serial = Build.getSerial();
            } else {
                //noinspection deprecation
                serial = Build.SERIAL;
            }
        } catch (Throwable e) {
            //noinspection deprecation
            serial = Build.SERIAL;
        }
        return serial;
    }

    public static String getSerialEncryptKey() {
        if (AppInfoUtil.isOverseaOp(BizAgent.getInstance().getAppContext()) ||
                AppInfoUtil.isOPlusAccount(BizAgent.getInstance().getAppContext())) {
            AccountLogUtil.i("AcBackupRestoreUtil", "isOverseaOp or isOPlusAccount return null");
            return "";
        }
        if (TextUtils.isEmpty(mLastSN)) {
            mLastSN = getSerial();
        }
        return mLastSN;
    }
}
