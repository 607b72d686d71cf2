/*
 * Saves string maps as JSON strings in the "account_sp" shared-preference file through BsSpHelper,
 * with one key for each config category. Each getX/setX pair delegates to getStringMap and
 * setStringMap with its own key, so data is visible only through the pair that wrote it. Parsing
 * and serialization failures are logged rather than thrown.
 */
package com.platform.usercenter.account.configcenter.util;

import android.content.Context;
import android.util.ArrayMap;

import com.jalrovik.log.Logger2;
import com.jalrovik.text.StringUtils2;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.platform.usercenter.account.util.BsSpHelper;

import java.lang.reflect.Type;
import java.util.Map;

public class ConfigBizSpHelper {
    private static final String TAG = "ConfigBizSpHelper";

    // 当前使用的sp文件
    private static String SP_NAME = "account_sp";
    private static String BIZ_CONFIG_KEY = "ac_app_config_biz_v1";
    private static String TECH_CONFIG_KEY = "ac_app_config_tech_v1";
    private static String KV_CONDITION_KEY = "ac_config_kv_condition";
    private static String KV_UNIFORMITY_KEY = "ac_config_kv_uniformity";
    private static String KV_REALTIME_KEY = "KV_REALTIME_KEY";

    // 保存数据的旧sp文件
    private static String OLD_SP_NAME = "uc_config_sp";
    private static String OLD_BIZ_CONFIG_KEY = "uc_app_config_biz_v1";
    private static String OLD_TECH_CONFIG_KEY = "uc_app_config_tech_v1";
    private static String OLD_KV_CONDITION_KEY = "uc_config_kv_condition";
    private static String OLD_KV_UNIFORMITY_KEY = "uc_config_kv_uniformity";

    public static final String KEY_ACCOUNT_COUNTRY_CONFIG = "key_account_country_config";
    public static final String KEY_ACCOUNT_CONFIG = "key_account_config";

    /**
     * T is inferred at the call site and the result is cast without a check, so a T that does not
     * match the stored type fails only at the caller's assignment.
     */
    public static <T> T getSpValue(Context context, final String key, final Object defaultObject, final Class objectClass) {
        return BsSpHelper.getSpValue(context, SP_NAME, key, defaultObject, objectClass);
    }

    public static void setSpValue(Context context, final String key, final Object object) {
        BsSpHelper.setSpValue(context, SP_NAME, key, object);
    }

    /**
     * A null or empty map is ignored, which leaves any earlier stored value in place, so this
     * method cannot store an empty map. A serialization exception is logged and nothing is
     * written.
     */
    public static void setStringMap(Context context, String key, Map<String, String> map) {
        if (map == null || map.isEmpty()) {
            return;
        }
        try {
            Gson gson = new Gson();
            String s = gson.toJson(map);

            setSpValue(context, key, s);
        } catch (Exception e) {
            Logger2.logTaggedThrowable(TAG, e);
        }
    }

    /**
     * Reads with "" as the default. A missing, empty or unparsable value yields an empty ArrayMap.
     * Otherwise the map is whatever Gson builds for Map<String, String>.
     */
    public static Map<String, String> getStringMap(Context context, String key) {
        String json = (String) getSpValue(context, key, "", String.class);
        if (!StringUtils2.isEmpty(json)) {
            try {
                Gson gson = new Gson();
                Type type = new TypeToken<Map<String, String>>() {
                }.getType();
                return gson.fromJson(json, type);
            } catch (Exception e) {
                Logger2.logMessage(e.getMessage());
            }
        }
        return new ArrayMap<>(0);
    }

    /**
     * Example of a round trip: setBizConfig with {a=1} stores {"a":"1"} under
     * ac_app_config_biz_v1, and getBizConfig parses it back to {a=1}.
     */
    public static Map<String, String> getBizConfig(Context context) {
        return getStringMap(context, BIZ_CONFIG_KEY);
    }

    public static void setBizConfig(Context context, Map<String, String> config) {
        setStringMap(context, BIZ_CONFIG_KEY, config);
    }

    public static Map<String, String> getTechConfig(Context context) {
        return getStringMap(context, TECH_CONFIG_KEY);
    }

    public static void setTechConfig(Context context, Map<String, String> config) {
        setStringMap(context, TECH_CONFIG_KEY, config);
    }

    public static Map<String, String> getKvConditionConfig(Context context) {
        return getStringMap(context, KV_CONDITION_KEY);
    }

    public static void setKvConditionConfig(Context context, Map<String, String> config) {
        setStringMap(context, KV_CONDITION_KEY, config);
    }

    public static Map<String, String> getKvUniformityConfig(Context context) {
        return getStringMap(context, KV_UNIFORMITY_KEY);
    }

    public static void setKvUniformityConfig(Context context, Map<String, String> config) {
        setStringMap(context, KV_UNIFORMITY_KEY, config);
    }

    /**
     * Uses the same JSON round trip as the other categories, stored under the key
     * "KV_REALTIME_KEY".
     */
    public static Map<String, String> getKvRealtimeConfig(Context context) {
        return getStringMap(context, KV_REALTIME_KEY);
    }

    public static void setKvRealtimeConfig(Context context, Map<String, String> config) {
        setStringMap(context, KV_REALTIME_KEY, config);
    }

}
