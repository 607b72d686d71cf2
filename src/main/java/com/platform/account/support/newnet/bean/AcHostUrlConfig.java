/*
 * Maps region keys to host URLs parsed from a JSON object string, with a "default" entry as
 * fallback. A lookup scans the keys for the region as a case-insensitive substring.
 */
package com.platform.account.support.newnet.bean;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * @Description 多国域名配置
 */
@Keep
public class AcHostUrlConfig {
    /**
     * ConcurrentHashMap rejects null keys and values, so putAll throws NullPointerException if the
     * map to merge holds a null.
     */
    public Map<String, String> hostUrlMap = new ConcurrentHashMap<>();
    private static final String KEY_DEFAULT = "default";

    /**
     * 初始化服务器配置信息
     * @param hostConfig 服务器配置
     */
    public static AcHostUrlConfig parseHostConfig(String hostConfig) {
        AcHostUrlConfig result = new AcHostUrlConfig();
        // Null or empty input yields an empty config, on which both getters return null.
        if (TextUtils.isEmpty(hostConfig)) {
            return result;
        }
        Gson gson = new Gson();
        Map<String, String> hostUrlMap = gson.fromJson(hostConfig, new TypeToken<Map<String, String>>() {
        }.getType());
        result.setHostUrlMap(hostUrlMap);
        return result;
    }

    public static String parseMap2Str(Map<String, String> map) {
        Gson gson = new Gson();
        return gson.toJson(map);
    }

    public String getDefaultHostUrl() {
        return hostUrlMap.get(KEY_DEFAULT);
    }

    /**
     * 根据region获取多国域名配置
     * @param region region
     * @return 域名
     */
    public String getHostUrlByRegion(String region) {
        return getHostUrlByRegion(region, KEY_DEFAULT);
    }

    /**
     * set all host/key map
     */
    public void setHostUrlMap(Map<String, String> inHostUrlMap) {
        // Merges without clearing: keys already present are overwritten and the others are kept.
        hostUrlMap.putAll(inHostUrlMap);
    }

    private String getHostUrlByRegion(String region, String defaultKey) {
        for (Map.Entry<String, String> entry : hostUrlMap.entrySet()) {
            //跳过default键，忽略大小写匹配国家码
            if (!entry.getKey().toUpperCase(Locale.ROOT).equals(KEY_DEFAULT.toUpperCase(Locale.ROOT))
                    && entry.getKey().toUpperCase(Locale.ROOT).contains(region.toUpperCase(Locale.ROOT))) {
                return entry.getValue();
            }
        }
        return hostUrlMap.get(defaultKey);
    }
}
