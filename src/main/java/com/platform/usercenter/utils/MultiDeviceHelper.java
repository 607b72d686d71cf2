/*
 * Turns the cloud's list of active devices into DeviceInfo entries and joins their serials or
 * names into comma-separated strings. toDeviceIntoList treats the first result as the current
 * device and fills its missing fields from the local device. It builds every other entry directly
 * from its result and moves low-version entries behind the rest. isLowVersion sets that flag by
 * mapping the first two characters of an OS version to a minimum cloud version code held in
 * sVersionMap. isUnderOS12 is a separate check on an OS version string and the SDK level.
 */
package com.platform.usercenter.utils;

import android.os.Build;
import android.text.TextUtils;

import com.jalrovik.app.AppContext;
import com.jalrovik.appinfo.AppInfoUtil2;
import com.jalrovik.device.FoldUtils;
import com.jalrovik.log.Logger2;
import com.jalrovik.os.OsVersionUtil;
import com.platform.usercenter.data.DeviceInfo;
import com.platform.usercenter.data.request.CloudActiveDeviceResult;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MultiDeviceHelper {

    private MultiDeviceHelper() {
    }

    private static final String TAG = "MultiDeviceHelper";

    /**
     * Keys are two-character OS version prefixes. Values are the lowest cloud version code that
     * isLowVersion does not flag for that prefix. A prefix missing from the map never counts as
     * low.
     */
    private static Map<String, Integer> sVersionMap = new HashMap<>();

    static {
        sVersionMap.put("V7", 436);
        sVersionMap.put("V6", 346);
        sVersionMap.put("V5", 235);
    }


    /**
     * Returns null when the serial is empty, and toDeviceIntoList then drops the current device. A
     * missing model falls back to the local device name. If either osVersion or cloudVersion is
     * missing, both are replaced by the local OS version and this app's own version code.
     */
    private static DeviceInfo getCurrentDevice(CloudActiveDeviceResult result) {
        if (TextUtils.isEmpty(result.deviceSN)) {
            Logger2.warn(TAG, "current device:deviceSN is empty");
            return null;
        }
        DeviceInfo currentDevice = new DeviceInfo();
        currentDevice.imei = result.deviceSN;
        currentDevice.isCurrentDevice = true;
        if (TextUtils.isEmpty(result.deviceModel)) {
            currentDevice.deviceName = FoldUtils.getDeviceName(AppContext.context);
            Logger2.debug(TAG, "current device:deviceModel is empty");
        } else {
            currentDevice.deviceName = result.deviceModel;
        }
        // A lastSyncTime of 0 means no sync, so syncTime stays null instead of showing the epoch.
        currentDevice.syncTime = (result.lastSyncTime == 0) ? null : getDateToString(result.lastSyncTime);
        if (!TextUtils.isEmpty(result.osVersion) && !TextUtils.isEmpty(result.cloudVersion)) {
            currentDevice.isLowVersion = isLowVersion(result.osVersion, result.cloudVersion);
        } else {
            currentDevice.isLowVersion = isLowVersion(OsVersionUtil.getColorOsVersion(),
                    "" + (AppInfoUtil2.getVersionCode(AppContext.context, AppContext.context.getPackageName())));
            Logger2.debug(TAG, "current device:osVersion or cloudVersion is empty");
        }
        return currentDevice;
    }


    public static String getDateToString(long lastSyncTime) {
        Date date = new Date(lastSyncTime);
        // A new formatter is created on every call, so no SimpleDateFormat instance is shared
        // between threads. Month and day are not zero-padded, the hour uses the 24-hour clock, and
        // the default time zone applies.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/M/d HH:mm");
        return simpleDateFormat.format(date);
    }


    /**
     * Returns null, not an empty string, for a null or empty list. Separators go only between
     * items, so [a, b] gives "a,b". A null imei is appended as the text "null".
     */
    public static String getDeviceImeis(List<DeviceInfo> activeDevices) {
        if (activeDevices == null || activeDevices.size() == 0) {
            return null;
        }
        StringBuilder linkedList = new StringBuilder();
        for (int i = 0; i < activeDevices.size(); i++) {
            linkedList.append(activeDevices.get(i).imei);
            if (i < (activeDevices.size() - 1)) {
                linkedList.append(",");
            }
        }
        return linkedList.toString();
    }

    /**
     * Same joining rules as getDeviceImeis, applied to deviceName.
     */
    public static String getDeviceNames(List<DeviceInfo> activeDevices) {
        if (activeDevices == null || activeDevices.size() == 0) {
            return null;
        }
        StringBuilder linkedList = new StringBuilder();
        for (int i = 0; i < activeDevices.size(); i++) {
            linkedList.append(activeDevices.get(i).deviceName);
            if (i < (activeDevices.size() - 1)) {
                linkedList.append(",");
            }
        }
        return linkedList.toString();
    }

    /**
     * Example: device "V6.1" with cloudVer "300" gives the prefix "V6", which maps to 346, and 300
     * < 346 returns true. Empty input, a string shorter than two characters or an unknown prefix
     * returns false.
     */
    private static boolean isLowVersion(String device, String cloudVer) {
        Logger2.debug(TAG, "isLowVersion");
        if (TextUtils.isEmpty(device) || TextUtils.isEmpty(cloudVer)) {
            Logger2.warn(TAG, "osVersion=null or remote==null");
            return false;
        }
        if (device.length() < 2) {
            Logger2.warn(TAG, "osVersion length < 2 ");
            return false;
        }
        String subStr = device.substring(0, 2);
        Integer value = sVersionMap.get(subStr);
        int cloudVerint;
        if (value == null) {
            Logger2.warn(TAG, "osVersion error");
            return false;
        } else {
            try {
                cloudVerint = Integer.parseInt(cloudVer);
            } catch (NumberFormatException e) {
                // An unparsable cloud version becomes -1, which is below every mapped value, so it
                // counts as low.
                cloudVerint = -1;
                Logger2.warn(TAG, "NumberFormatException e ");
            }
            return cloudVerint < value;
        }
    }


    /**
     * An empty string returns false. Otherwise any SDK level below R returns true whatever the
     * string says.
     */
    public static boolean isUnderOS12(String osInfo) {
        Logger2.debug(TAG, "isUnderOS12");
        if (TextUtils.isEmpty(osInfo)) {
            Logger2.warn(TAG, "osVersion=null");
            return false;
        }
        int version = Build.VERSION.SDK_INT;
        if (version < Build.VERSION_CODES.R) {
            return true;
        }

        try {
            String[] str = osInfo.split("\\.");
            // Drops the first character of the part before the first dot: "V11.2" gives 11, which
            // returns true, and "V13" gives 13, which returns false. Any parse failure returns
            // false.
            return Integer.parseInt(str[0].substring(1)) < 12;
        } catch (Exception e) {
            Logger2.warn(TAG, "osVersion parse error");
            return false;
        }
    }


    /**
     * A null or empty input returns null. The entry at index 0 always goes through
     * getCurrentDevice and stays in the front group even when it is flagged low.
     */
    public static List<DeviceInfo> toDeviceIntoList(List<CloudActiveDeviceResult> active) {

        if (active == null || active.size() == 0) {
            return null;
        }
        Logger2.debug(TAG, "device list:" + active.toString());
        List<DeviceInfo> normalList = new ArrayList<>();
        List<DeviceInfo> lowList = new ArrayList<>();
        for (int m = 0; m < active.size(); m++) {
            DeviceInfo tem;
            CloudActiveDeviceResult deviceResult = active.get(m);
            if (m == 0) {
                tem = getCurrentDevice(deviceResult);
                if (tem == null) {
                    continue;
                }
            } else {
                tem = new DeviceInfo();
                tem.imei = deviceResult.deviceSN;
                tem.deviceName = deviceResult.deviceModel;
                tem.syncTime = (deviceResult.lastSyncTime == 0) ? null : getDateToString(deviceResult.lastSyncTime);
                tem.isLowVersion = isLowVersion(deviceResult.osVersion, deviceResult.cloudVersion);
            }

            // Low-version entries keep their relative order but move after the normal ones. For
            // example, [current(low), A(low), B] becomes [current, B, A].
            if (m == 0 || !tem.isLowVersion) {
                normalList.add(tem);
            } else {
                lowList.add(tem);
            }
        }
        normalList.addAll(lowList);
        return normalList;
    }
}
