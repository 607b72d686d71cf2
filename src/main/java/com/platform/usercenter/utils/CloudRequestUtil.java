/*
 * Builds the shared header map sent with cloud requests and the per-user cloud OpenID string.
 * addCommonHeader fills a caller-owned map from the locale, the Build model and FoldUtils values.
 * getCloudOpenIdGuid joins the OpenID GUID with the Android user number and caches the result in
 * OP_GUID.
 */
package com.platform.usercenter.utils;

import android.os.Build;
import android.text.TextUtils;

import com.jalrovik.device.FoldUtils;
import com.jalrovik.log.Logger2;
import com.platform.usercenter.tools.device.OpenIDHelper;

import java.util.HashMap;
import java.util.Locale;

/**
 * 构建云服务请求的公共请求头及设备相关信息
 */
public class CloudRequestUtil {

    private static final String TAG = "CloudRequestUtil";

    private static final String CLOUD_OPEN_ID_PRE = "OPENID-";
    private static String OP_GUID = "";

    /**
     * 每个android用户分配的uid范围
     */
    private static final int CLOUD_PER_USER_RANGE = 100000;

    /**
     * Adds to the caller's map in place; an existing key with the same name is overwritten, and
     * any other header whose value is empty is left out.
     */
    public static void addCommonHeader(HashMap<String, String> headerParams) {
        // 请求类型
        headerParams.put("Content-Type", "application/json");
        // 时间戳
        String timeStamp = Long.toString(System.currentTimeMillis());
        if (!TextUtils.isEmpty(timeStamp)) {
            headerParams.put("OCLOUD-TIMESTAMP", timeStamp);
        }

        // The same language_country value is sent as both the location and the language header.
        String location = getLocation();
        if (!TextUtils.isEmpty(location)) {
            headerParams.put("OCLOUD-LOCATION", location);
            headerParams.put("OCLOUD-LANG", location);

        }
        String brand = FoldUtils.getBrand();
        if (!TextUtils.isEmpty(brand)) {
            headerParams.put("OCLOUD-BRAND", brand);
        }
        String buildModel = getDeviceModel();
        if (!TextUtils.isEmpty(buildModel)) {
            headerParams.put("OCLOUD-BUILD-MODEL", buildModel);
        }
        String regionMark = FoldUtils.getRegionMark();
        if (!TextUtils.isEmpty(regionMark)) {
            headerParams.put("OCLOUD-REGION-MARK", regionMark);
        }
        String region = FoldUtils.getRegion();
        if (!TextUtils.isEmpty(region)) {
            headerParams.put("OCLOUD-REGION", region);

        }
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    /**
     * Joins language and country with an underscore, e.g. en_US; a locale with no country gives
     * en_.
     */
    public static String getLocation() {
        return Locale.getDefault().getLanguage() + "_" + Locale.getDefault().getCountry();
    }

    /**
     * Caches only a non-empty result, so while OpenIDHelper returns an empty GUID every call asks
     * it again and returns the empty string; e.g. GUID abc for user 10 gives OPENID-abc-10.
     */
    public static String getCloudOpenIdGuid() {
        if (!TextUtils.isEmpty(OP_GUID)) {
            return OP_GUID;
        }
        String guid = OpenIDHelper.getGUID();
        Logger2.logDebug(TAG, "getCloudOpenIdGuid : " + guid);
        if (!TextUtils.isEmpty(guid)) {
            OP_GUID = CLOUD_OPEN_ID_PRE + guid + "-" + getCurrentSystemUserId();
        }
        return OP_GUID;
    }

    /**
     * 获取apk对应的android用户id
     * 1.获取当前用户的ID，除以 100000 即获得当前安卓用户编号。
     * 2.主用户ID全部为 0 ；次用户 1 为 100000 ；次用户 11 为 1100000 ；
     *
     * @return android用户id
     */
    public static int getCurrentSystemUserId() {
        // Integer division drops the app part of the uid, e.g. uid 1010123 gives user 10.
        int systemUserId = android.os.Process.myUid() / CLOUD_PER_USER_RANGE;
        Logger2.logDebug(TAG, "getCurrentSystemUserId() systemUserId = " + systemUserId);
        return systemUserId;
    }
}
