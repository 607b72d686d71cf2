/*
 * Decides this device's gray environment scope from the grayEnv cloud config entry. That entry is
 * a JSON object whose imeiEnds field lists comma-separated IMEI suffixes and whose inGrayScope
 * field holds the scope. The scope is returned when the device IMEI ends with any listed suffix.
 * Missing config, missing fields or unparseable JSON store an empty string in GRAY_ENV_VALUE and
 * return it.
 */
package com.platform.usercenter.account.net;

import com.jalrovik.app.AppContext;
import com.jalrovik.device.FoldUtils;
import com.jalrovik.log.Logger2;
import com.jalrovik.text.StringUtils2;
import com.platform.usercenter.account.configcenter.UcConfigManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description : 拦截器相关配置
 */
public class NetConfigHelper {

    private static final String TAG = "NetConfigHelper";

    private static final String GRAY_ENV_KEY = "grayEnv";

    private static final String BURY_NETWORK_KEY = "buryNetworkError";

    /**
     * 以逗号分割格式的手机IMEI尾号
     */
    private static final String IMEI_ENDS = "imeiEnds";

    /**
     * 需要加灰度环境的范围
     */
    private static final String IN_GRAY_SCOPE = "inGrayScope";

    private static String GRAY_ENV_VALUE;

    /**
     * Empty suffix entries are skipped, so a list such as "12,,34" cannot match every IMEI through
     * its empty middle entry, which endsWith would always accept.
     */
    private static boolean containImei(String[] imeiEnds, String deviceImei) {
        if (imeiEnds == null || imeiEnds.length == 0 || StringUtils2.isEmpty(deviceImei)) {
            return false;
        }
        final int length = imeiEnds.length;
        for (int i = 0; i < length; i++) {
            if (!StringUtils2.isEmpty(imeiEnds[i]) && deviceImei.endsWith(imeiEnds[i])) {
                return true;
            }
        }
        return false;
    }

    /**
     * 读取配置中的 grayEnv 节点，获取灰度环境标记
     *
     * @return 本机IMEI尾号命中时返回灰度范围
     */
    public static String getGrayEnvScope() {
        String value = UcConfigManager.getInstance().getValue(GRAY_ENV_KEY, "", String.class);
        if (StringUtils2.isEmpty(value)) {
            GRAY_ENV_VALUE = "";
            return GRAY_ENV_VALUE;
        }
        try {
            JSONObject valueObj = new JSONObject(value);
            String imeiEnds = valueObj.optString(IMEI_ENDS);
            String grayScope = valueObj.optString(IN_GRAY_SCOPE);
            if (StringUtils2.isEmpty(imeiEnds) || StringUtils2.isEmpty(grayScope)) {
                GRAY_ENV_VALUE = "";
                return GRAY_ENV_VALUE;
            }
            // Example: imeiEnds "07,35" becomes ["07","35"], and a device IMEI ending in 35
            // matches the second entry, returning inGrayScope.
            String[] allImeiEnds = imeiEnds.split(",");
            String myImei = FoldUtils.getImei(AppContext.context);
            if (containImei(allImeiEnds, myImei)) {
                return grayScope;
            }
        } catch (JSONException e) {
            Logger2.printStackTrace(e);
            GRAY_ENV_VALUE = "";
        }
        Logger2.debug(TAG, "GrayEnvScope value = " + GRAY_ENV_VALUE);
        return GRAY_ENV_VALUE;
    }
}
