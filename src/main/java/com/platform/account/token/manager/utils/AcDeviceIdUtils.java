/*
 * Resolves and stores a device id across several stores. Reads try shared preferences first, then
 * a file under external storage, then a backup path if the data-reserve permission is granted, and
 * last the primary token of a logged-in account. A hit from a file or the token is written back to
 * preferences, so the next read stops at the first step. Saves write preferences, then the
 * external file, and use the backup path only when that write fails. Every returned id passes
 * through parseDeviceId.
 */
package com.platform.account.token.manager.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.TextUtils;

import com.jalrovik.common.LogHelper;
import com.jalrovik.log.Logger2;
import androidx.core.content.ContextCompat;
import com.jalrovik.account.id.FileUtils;
import com.platform.account.base.utils.preference.SPreferenceCommonHelper;
import com.platform.account.base.permission.AcPermissionsManager;
import com.platform.account.db.token.table.AcPrimaryTokenInfo;
import com.platform.account.token.manager.AcTokenManager;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;

public class AcDeviceIdUtils {
    public static final String TAG = "AcDeviceIdUtils";
    /**
     * Resolved once, when the class is first loaded, from the external storage root.
     */
    public static final String DEVICE_ID_CONFIG_FILE_PATH =
            Environment.getExternalStorageDirectory().toString() + "/ColorOS/.UserCenter/.backup/.DeviceId";
    /**
     * Fallback location, read or written only when the data-reserve permission check passes.
     */
    public static final String DEVICE_ID_BACKUP_FILE_PATH_FOR_S =
            "/data/oplus/os/usercenter/.id_backup/.DeviceId";
    public static final String SP_KEY_DEVICE_ID = "sp_key_deviceid";

    /**
     * Returns an empty string, never null, when every store misses or an exception escapes. A
     * preference hit returns early, so the files and the database are then not touched.
     */
    private static String deviceId(Context context) {
        String deviceId = "";
        try {
            deviceId = SPreferenceCommonHelper.get(context, "1693161075", "");
            if (!TextUtils.isEmpty(deviceId)) {
                return parseDeviceId(deviceId);
            }
            deviceId = readDeviceIdFromPath(context, DEVICE_ID_CONFIG_FILE_PATH);
            if (deviceId.isEmpty()) {
                AcPermissionsManager.getInstance();
                int hasDataReservePermission =
                        ContextCompat.checkSelfPermission(context, "oplus.permission.DATA_RESERVE");
                if (hasDataReservePermission == PackageManager.PERMISSION_GRANTED) {
                    deviceId = readDeviceIdFromPath(context, DEVICE_ID_BACKUP_FILE_PATH_FOR_S);
                }
            }
            if (deviceId.isEmpty()) {
                deviceId = readDeviceIdFromDb(context);
            }
        } catch (Exception exception) {
            LogHelper.logError(exception, new StringBuilder("getDeviceId device id failed = "), TAG);
        }
        return deviceId;
    }

    /**
     * Only consulted when a user is logged in and the primary token carries a non-empty device id.
     * The raw id is cached in preferences before it is normalized.
     */
    private static String readDeviceIdFromDb(Context context) {
        try {
            if (AcTokenManager.getInstance().isLogin()) {
                AcPrimaryTokenInfo acPrimaryTokenInfo = AcTokenManager.getInstance().getPrimaryToken();
                if (acPrimaryTokenInfo != null && !TextUtils.isEmpty(acPrimaryTokenInfo.getDeviceId())) {
                    Logger2.info(TAG, "db read deviceId is not null");
                    SPreferenceCommonHelper.put(context, "1693161075", acPrimaryTokenInfo.getDeviceId());
                    return parseDeviceId(acPrimaryTokenInfo.getDeviceId());
                }
            }
        } catch (Exception exception) {
            LogHelper.logError(exception, new StringBuilder("readDeviceIdFromDb failed = "), TAG);
        }
        return "";
    }

    /**
     * Null or empty ids are rejected with a warning and nothing is written. Preferences are
     * written first, so a later file failure still leaves a cached copy that deviceId can read.
     */
    public static void saveDeviceId(Context context, String deviceId) {
        if (TextUtils.isEmpty(deviceId)) {
            Logger2.warn(TAG, "save deviceId error");
            return;
        }
        try {
            SPreferenceCommonHelper.put(context,"1693161075", deviceId);
            saveToFile(context, deviceId);
        } catch (Exception exception) {
            LogHelper.logError(exception, new StringBuilder("DeviceIdUtil saveDeviceId exception:"), TAG);
        }
    }

    /**
     * Returns true only if the file exists or could be created and the UTF-8 bytes were copied;
     * any exception yields false.
     */
    private static boolean saveDeviceIdToPath(String deviceId, String filePath) {
        try {
            if (FileUtils.createFileIfMissingPath(filePath)) {
                File file = new File(filePath);
                FileUtils.copyStreamToFile(file, new ByteArrayInputStream(deviceId.getBytes(StandardCharsets.UTF_8)));
                return true;
            }
        } catch (Exception exception) {
            LogHelper.logError(exception, new StringBuilder("DeviceIdUtil saveToFile exception:"), TAG);
        }
        return false;
    }

    /**
     * The backup path is tried only when the external write returns false, so a successful
     * external write leaves the backup file untouched.
     */
    private static void saveToFile(Context context, String deviceId) {
        //保存到新备份路径
        if (!saveDeviceIdToPath(deviceId, DEVICE_ID_CONFIG_FILE_PATH)) {
            Logger2.info(TAG, "save to new file");
            AcPermissionsManager.getInstance();
            int hasDataReservePermission =
                    ContextCompat.checkSelfPermission(context, "oplus.permission.DATA_RESERVE");
            if (hasDataReservePermission == PackageManager.PERMISSION_GRANTED) {
                saveDeviceIdToPath(deviceId, DEVICE_ID_BACKUP_FILE_PATH_FOR_S);
            } else {
                Logger2.warn(TAG, "save to new file failed! permission rejected");
            }
        }
    }


    /**
     * Returns an empty string when the file is missing, its text is empty or reading throws. A
     * non-empty read is cached raw in preferences and then normalized.
     */
    private static String readDeviceIdFromPath(Context context, String filePath) {
        try {
            if (FileUtils.isExistingFile(filePath)) {
                String deviceId = FileUtils.readFileText(new File(filePath));
                if (!TextUtils.isEmpty(deviceId)) {
                    Logger2.info(TAG, "file read deviceId is not null");
                    SPreferenceCommonHelper.put(context,"1693161075", deviceId);
                    return parseDeviceId(deviceId);
                }
            } else {
                Logger2.warn(TAG, "read deviceId fail, path not exist");
            }
        } catch (Exception exception) {
            LogHelper.logError(exception, new StringBuilder("readDeviceIdFromPath failed = "), TAG);
        }
        return "";
    }

    /**
     * 获取本地的系统deviceId
     */
    public static String deviceIdByUrlEncode(Context context) {
        // Returns the resolved id as is, with no further encoding; an empty result maps to an
        // empty string.
        String deviceId = deviceId(context);
        if (TextUtils.isEmpty(deviceId)) {
            return "";
        }
        return deviceId;
    }

    /**
     * Trims surrounding whitespace, then removes every newline left inside. For example, a value
     * of a space, ab, newline, cd, newline becomes ab-newline-cd after the trim and abcd after the
     * replace. An inner carriage return stays.
     */
    private static String parseDeviceId(String deviceId) {
        Logger2.info(TAG, "getDeviceId device id is not null");
        if (TextUtils.isEmpty(deviceId)) {
            return "";
        }
        String deviceIdReply = deviceId.trim();
        deviceIdReply = deviceIdReply.replace("\n", "");
        return deviceIdReply;
    }


}
