/*
 * Turns JSON text or JSONObjects into string maps and pulls single values out of those maps or
 * objects, wrapping the outcome in ConfigCommonResponse. convertJSON2Map parses text and hands the
 * object to convertJSONObject2Map. convertMapResponse2ValueResponse forwards a successful
 * response's data to convertMap2ValueResponse and keeps the message of a failed one. No method
 * here throws on bad input: empty, null or unparsable input gives an empty map or an error
 * response.
 */
package com.platform.usercenter.account.configcenter.util;

import android.util.ArrayMap;

import com.jalrovik.log.Logger2;
import com.jalrovik.text.StringUtils2;
import com.platform.usercenter.account.configcenter.core.ConfigCommonResponse;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigConvertHelper {

    /**
     * json转map
     */
    public static Map<String, String> convertJSON2Map(String mapJsonString) {
        Map<String, String> stringMap = new ArrayMap<>(0);

        if (StringUtils2.isEmpty(mapJsonString)) {
            return stringMap;
        }

        try {
            JSONObject jsonObject = new JSONObject(mapJsonString);

            stringMap = convertJSONObject2Map(jsonObject);
        } catch (JSONException e) {
            Logger2.logThrowable(e);
        }
        return stringMap;
    }

    public static Map<String, String> convertJSONObject2Map(JSONObject jsonObject) {
        Map<String, String> stringMap = new ArrayMap<>();
        if (jsonObject == null) {
            return stringMap;
        }
        Iterator<String> iterator = jsonObject.keys();

        while (iterator.hasNext()) {
            String k = iterator.next();

            if (k == null) {
                continue;
            }

            Object o = jsonObject.opt(k);
            if (o != null) {
                if (o instanceof String) {
                    stringMap.put(k, (String) o);
                } else {
                    stringMap.put(k, o.toString());
                }
            }
        }
        return stringMap;
    }

    public static ConfigCommonResponse<String> convertMapResponse2ValueResponse(ConfigCommonResponse<Map<String, String>> response, String key) {
        if (response.isSuccess()) {
            return convertMap2ValueResponse(response.data, key);
        } else {
            return ConfigCommonResponse.error(response.msg);
        }
    }

    public static ConfigCommonResponse<String> convertMap2ValueResponse(Map<String, String> stringMap, String key) {
        if (StringUtils2.isEmpty(key)) {
            return ConfigCommonResponse.error("key is empty");
        }
        if (stringMap == null || stringMap.isEmpty()) {
            return ConfigCommonResponse.error("stringMap is empty");
        }

        String value = stringMap.get(key);
        // An empty stored value is reported the same way as an absent key.
        if (StringUtils2.isEmpty(value)) {
            return ConfigCommonResponse.error("stringMap donot contain key");
        }
        return ConfigCommonResponse.success(value);
    }

    public static ConfigCommonResponse<String> convertJSONObject2ValueResponse(JSONObject jsonObject, String key) {
        if (StringUtils2.isEmpty(key)) {
            return ConfigCommonResponse.error("key is empty");
        }
        if (jsonObject == null) {
            return ConfigCommonResponse.error("jsonObject is empty");
        }
        // Only a nested object counts as a value: a string or number stored under key is reported
        // as not contained.
        JSONObject jsonV = jsonObject.optJSONObject(key);
        if (jsonV == null) {
            return ConfigCommonResponse.error("jsonObject donot contain key");
        }
        return ConfigCommonResponse.success(jsonV.toString());
    }
}
