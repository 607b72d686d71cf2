/*
 * Picks the gray environment scope for this device from the "grayEnv" config value. That value is
 * a JSON object whose "imeiEnds" holds comma-separated suffixes and whose "inGrayScope" holds the
 * scope. When the device IMEI ends with any listed suffix, the scope string is returned. On every
 * other path the result is an empty string.
 */
package com.platform.account.configcenter.util;

import android.text.TextUtils;

import com.platform.account.base.BizAgent;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.utils.os.DeviceUtil;
import com.platform.account.configcenter.UcConfigManager;

import org.json.JSONException;
import org.json.JSONObject;

public class NetConfigHelper {

    private static final String TAG = "NetConfigHelper";
    private static final String IMEI_ENDS = "imeiEnds";
    private static final String IN_GRAY_SCOPE = "inGrayScope";
    //未命中灰度时返回的值
    private static String GRAY_ENV_VALUE = "";


    /**
     * 获得灰度环境点
     *
     * @return value对应的灰度环境
     */
    public static String getGrayEnvScope() {
        String grayEnvValue = UcConfigManager.getInstance().getKeyValue("grayEnv", "", String.class);
        if (TextUtils.isEmpty(grayEnvValue)) {
            GRAY_ENV_VALUE = "";
            return "";
        }
        try {
            JSONObject jsonObject = new JSONObject(grayEnvValue);
            String imeiEnds = jsonObject.optString(IMEI_ENDS);
            String inGrayScopes = jsonObject.optString(IN_GRAY_SCOPE);
            if (TextUtils.isEmpty(imeiEnds) || TextUtils.isEmpty(inGrayScopes)) {
                GRAY_ENV_VALUE = "";
                return "";
            }
            // Example: imeiEnds "12,7" with an IMEI ending in 4567 matches the suffix "7" and
            // returns inGrayScope.
            String[] imeiEndbyte = imeiEnds.split(",");
            String imei = DeviceUtil.getOSIMEI(BizAgent.getInstance().getAppContext());
            if (containImei(imeiEndbyte, imei)) {
                return inGrayScopes;
            }
        } catch (JSONException e) {
            // Malformed JSON is logged and ends in the empty result.
            AccountLogUtil.e(e);
            GRAY_ENV_VALUE = "";
        }
        AccountLogUtil.d(TAG, "GrayEnvScope value = " + GRAY_ENV_VALUE);
        return GRAY_ENV_VALUE;
    }

    /**
     * 判断imei对应的ends是否在imeiEnds之中
     *
     * @param imeiEnds 支持配置的imei结尾
     */
    private static boolean containImei(String[] imeiEnds, String imei) {
        // With no suffixes or an empty IMEI there can be no match.
        if (imeiEnds == null || imeiEnds.length == 0 || TextUtils.isEmpty(imei)) {
            return false;
        }
        for (int i = 0; i < imeiEnds.length; i++) {//匹配灰度点
            // Empty entries, such as the one split from "1,,2", are skipped because endsWith with
            // an empty string is true for every IMEI.
            if (!TextUtils.isEmpty(imeiEnds[i])) {//如果灰度点不为空，则直走匹配
                if (imei.endsWith(imeiEnds[i])) {//如果结尾能匹配上，说明命中灰度
                    return true;
                }
            }
        }
        return false;
    }

}
