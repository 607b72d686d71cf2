/*
 * Keeps a device id in shared preferences with a backup copy in a file on external storage, and
 * hands it out URL-encoded. saveDeviceId writes both copies. Reading prefers the preference value,
 * falls back to the file, copies a non-empty file value back into preferences, and then trims it.
 * Both paths use the decimal string of the key constant's hashCode as the preference key, so
 * changing that derivation in one place would hide values saved through the other.
 */
package com.platform.usercenter.account.storage.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.jalrovik.context.AppContextHolder;
import com.jalrovik.fileutil.FileUtil;
import com.jalrovik.log.LogUtil;
import com.jalrovik.preference.SharedPrefUtil;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public final class ServerDeviceIdUtil {

    private static final String TAG = "AcDeviceIdUtil";

    private static final String SP_KEY_DEVICE_ID = "sp_key_deviceid";
    //文件保存路径
    private static final String DEVICE_ID_CONFIG_FILE_PATH = Environment.getExternalStorageDirectory().toString() + "/ColorOS/.UserCenter/.backup/.DeviceId";

    private static final String UTF_8 = "UTF-8";

    public static final ServerDeviceIdUtil INSTANCE = new ServerDeviceIdUtil();

    //私有的构造函数
    private ServerDeviceIdUtil() {
    }

    /**
     * 获取deviceId
     */
    private String deviceId() {
        String deviceId = "";
        try {
            deviceId = SharedPrefUtil.getString(AppContextHolder.context, String.valueOf(SP_KEY_DEVICE_ID.hashCode()), "");
            if (!TextUtils.isEmpty(deviceId)) {
                return parseDeviceId(deviceId);
            }
            // 如果 getString 为空，就去读取文件
            deviceId = "";
            if (FileUtil.fileExists(DEVICE_ID_CONFIG_FILE_PATH)) {
                deviceId = FileUtil.readStringFromFile(DEVICE_ID_CONFIG_FILE_PATH);
                if (!TextUtils.isEmpty(deviceId)) {
                    LogUtil.logWithTag(TAG, "file read deviceId is not null");
                    // Copying the file value into preferences lets later reads skip the file; if
                    // this write throws, the catch path returns the untrimmed file value.
                    SharedPrefUtil.setString(AppContextHolder.context, String.valueOf(SP_KEY_DEVICE_ID.hashCode()), deviceId);
                    return parseDeviceId(deviceId);
                }
            }

        } catch (Exception e) {
            LogUtil.logWithTag(TAG, "getDeviceId device id failed = " + e.getMessage());
        }
        return deviceId;
    }

    /**
     * 解析deviceId
     */
    private String parseDeviceId(String deviceId) {
        LogUtil.logMessage("getDeviceId device id is not null");
        int len = deviceId.length();
        int st = 0;
        int end = len - 1;
        boolean isScanning = false;

        // Trims characters at or below space from both ends, as String.trim does: st advances to
        // the first visible character, then end moves back from the last. For two spaces, then ab,
        // then a newline (length 5), st stops at 2 and end drops from 4 to 3, giving ab. An
        // all-blank input leaves st past end and yields an empty string.
        while ((st <= end)) {
            char source = isScanning ? deviceId.charAt(end) : deviceId.charAt(st);
            boolean compare = source <= ' ';
            if (!isScanning) {
                if (compare) {
                    st++;
                } else {
                    isScanning = true;
                }
            } else {
                if (compare) {
                    end--;
                } else {
                    break;
                }
            }
        }
        deviceId = deviceId.subSequence(st, end + 1).toString();
        // Any newline still inside the trimmed value is removed as well.
        deviceId = deviceId.replace("\n", "");
        return deviceId;
    }


    /**
     * 获取通过UrlEncode编码后的deviceId
     */
    public String deviceIdByUrlEncode() {
        String deviceId = deviceId();
        if (TextUtils.isEmpty(deviceId)) {
            return "";
        }
        String encodeId = "";
        try {
            // For example, a b+c encodes to a+b%2Bc; if encoding fails, the empty string is
            // returned.
            encodeId = URLEncoder.encode(deviceId, UTF_8);
        } catch (UnsupportedEncodingException e) {
            LogUtil.logWithTag(TAG, "URLEncoder.encode device id failed = " + e.getMessage());
        }

        return encodeId;
    }

    /**
     * 对服务端返回的deviceId进行UrlEncode编码
     */
    public String parseDeviceIdByUrlEncode(String serverDeviceId) {
        // Unlike deviceIdByUrlEncode, empty input or an encoding failure gives null rather than
        // the empty string, and the stored id is not consulted.
        if (TextUtils.isEmpty(serverDeviceId)) {
            return null;
        }
        try {
            return URLEncoder.encode(serverDeviceId, UTF_8);
        } catch (UnsupportedEncodingException e) {
            LogUtil.logWithTag(TAG, "parseDeviceIdByUrlEncode device id failed = " + e.getMessage());
        }
        return null;
    }

    /**
     * 保存deviceid
     */
    public void saveDeviceId(Context context, String deviceId) {
        if (TextUtils.isEmpty(deviceId)) {
            LogUtil.logWithTag(TAG, "save deviceId error");
            return;
        }
        try {
            // Preferences are written first, so if preparing or writing the backup file fails, the
            // preference copy still holds the new id.
            SharedPrefUtil.setString(context, String.valueOf(SP_KEY_DEVICE_ID.hashCode()), deviceId);
            //可取到SD卡文件DEVICE_ID_CONFIG_FILE_PATH
            if (FileUtil.prepareFile(DEVICE_ID_CONFIG_FILE_PATH)) {
                File file = new File(DEVICE_ID_CONFIG_FILE_PATH);
                FileUtil.writeFromStream(file, new ByteArrayInputStream(deviceId.getBytes(StandardCharsets.UTF_8)));
            }
        } catch (Exception e) {
            LogUtil.logWithTag(TAG, "DeviceIdUtil saveDeviceId exception:" + e.getMessage());
        }

    }
}
