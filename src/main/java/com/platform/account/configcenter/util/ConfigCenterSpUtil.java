/*
 * Reads and writes shared-preference values: string maps stored as JSON under fixed keys, and
 * string sets under keys the caller gives. Map reads go through getConfigMap, which returns an
 * empty map instead of failing. The writers return early on null or empty input, so these methods
 * never clear a stored value.
 */
package com.platform.account.configcenter.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.platform.account.base.BizAgent;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.utils.preference.SPreferenceCommonHelper;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ConfigCenterSpUtil {

    private static final String TAG = "ConfigBizSpHelper";

    public static Map<String, String> getAppConfigMap(Context context) {
        return getConfigMap(context, "ac_app_config_biz_v1");
    }

    /**
     * Returns an empty ArrayMap when the key is unset or Gson throws while parsing.
     */
    public static Map<String, String> getConfigMap(Context context, String key) {
        String configBiz = SPreferenceCommonHelper.get(context, key, "");
        Map<String, String> currentMap;
        if (!TextUtils.isEmpty(configBiz)) {
            try {
                currentMap = new Gson().fromJson(configBiz, new TypeToken<Map<String, String>>() {
                }.getType());
                return currentMap;
            } catch (Exception e) {
                AccountLogUtil.e(e.getMessage());
            }
        }
        return new ArrayMap<>(0);
    }

    /**
     * Uses the same parsing under another key; in this class only "ac_app_config_biz_v1" is
     * written.
     */
    public static Map<String, String> getOldAppConfigMap(Context context) {
        return getConfigMap(context, "usercenter_system_config");
    }

    /**
     * Uses the application context from BizAgent, so callers pass no Context.
     */
    public static HashSet<String> getStringSet4Sp(String key, Set<String> defValue) {
        return SPreferenceCommonHelper.getStringSet(BizAgent.getInstance().getAppContext(), key, defValue);
    }

    /**
     * A null or empty set returns early and leaves any previously stored set in place.
     */
    public static void saveStringSet2Sp(String key, Set<String> values) {
        if (values == null || values.isEmpty()) {
            return;
        }
        SPreferenceCommonHelper.setStringSet(BizAgent.getInstance().getAppContext(), key, values);

    }

    public static void setAppConfigMap(Context context, Map<String, String> configMap) {
        if (configMap == null || configMap.isEmpty()) {
            return;
        }
        try {
            SPreferenceCommonHelper.put(context, "ac_app_config_biz_v1", new Gson().toJson(configMap));
        } catch (Exception e) {
            AccountLogUtil.e(TAG, e);
        }
    }

}
