/*
 * Keeps a per-base-URL table of country-to-domain mappings in memory and fetches it again once its
 * refresh interval has passed. loadHostConfig checks the in-memory table in AppContextHolder. Only
 * when the table is missing or expired does it fetch a DynamicHostResponse, build a LookupTable
 * with createHostConfig, persist the raw response and fetch time with saveHostConfig, and then
 * replace the in-memory entry. It returns true when a usable table is in place.
 */
package com.jalrovik.host;

import android.content.Context;
import android.text.TextUtils;

import com.jalrovik.cache.LookupTable;
import com.jalrovik.dialog.CallbackHelper;
import com.jalrovik.netlog.CloudNetLogger;
import com.jalrovik.shield.CloudShieldUtils;
import com.google.gson.Gson;
import com.platform.account.net.netrequest.bean.DynamicHostResponse;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class HostConfigManager {

    /**
     * An empty mapping string, a logged parse failure or an empty JSON object all leave the map
     * empty, so the method returns null, which callers treat as no usable config.
     */
    public static LookupTable createHostConfig(DynamicHostResponse dynamicHostResponse, long preSuccessTime) {
        LookupTable hostConfig;
        String countryDomainMapping = dynamicHostResponse.getCountryDomainMapping();
        Map hostMap = new ConcurrentHashMap();
        if (!TextUtils.isEmpty(countryDomainMapping)) {
            try {
                hostMap = (Map) new Gson().fromJson(countryDomainMapping, new StringMapTypeToken().getType());
            } catch (Exception e) {
                CloudNetLogger.logError("HostConfigManager", e.toString());
            }
        }
        CloudNetLogger.logInfo("HostConfigManager", "createHostConfig, host config map = " + hostMap);
        if (hostMap.isEmpty()) {
            hostConfig = null;
        } else {
            // The refresh interval and success time passed here are what loadHostConfig later
            // reads back as rangeStart and rangeEnd.
            hostConfig = new LookupTable(hostMap, dynamicHostResponse.getRefreshInterval(), preSuccessTime);
        }

        return hostConfig;
    }

    public static boolean loadHostConfig(String baseUrl) {
        try {
            LookupTable hostConfig = AppContextHolder.getHostConfig(baseUrl);
            if (hostConfig == null) {
                CloudNetLogger.logInfo("HostConfigManager", "loadHostConfig, host config is not in memory");
            } else {
                long preSuccessTime = hostConfig.rangeEnd;
                CloudNetLogger.logInfo("HostConfigManager", "loadHostConfig, host config is in memory");
                // The success time is in milliseconds, so elapsed time is converted to seconds to
                // compare with the interval. For example, a 30-minute interval allows 1800
                // seconds, so a table fetched 1000 seconds ago is still fresh and no network call
                // is made.
                long intervalInSecond = (System.currentTimeMillis() - preSuccessTime) / 1000;
                CloudNetLogger.logInfo("HostConfigManager", "loadHostConfig, currentTimeMillis is: " + System.currentTimeMillis());
                CloudNetLogger.logInfo("HostConfigManager", "loadHostConfig, preSuccessTime is: " + preSuccessTime);
                CloudNetLogger.logInfo("HostConfigManager", "loadHostConfig, intervalInSecond is: " + intervalInSecond);
                // The refresh interval is given in minutes
                if (intervalInSecond <= hostConfig.rangeStart * 60L) {
                    CloudNetLogger.logInfo("HostConfigManager", "loadHostConfig, dynamic host is not expired");
                    return true;
                }
                CloudNetLogger.logInfo("HostConfigManager", "loadHostConfig, dynamic host is expired");
            }
            // A null response or empty mapping returns false and leaves any expired in-memory
            // table in place.
            DynamicHostResponse response = CloudShieldUtils.Companion.fetchDynamicHost(baseUrl);
            if (response == null || TextUtils.isEmpty(response.getCountryDomainMapping())) {
                CloudNetLogger.logInfo("HostConfigManager", "loadHostConfig, response is null or country domain content is empty");
                return false;
            }
            // One timestamp is used for both the new table and the persisted record, so they
            // agree.
            long currentTimeMillis = System.currentTimeMillis();
            CloudNetLogger.logInfo("HostConfigManager", "loadHostConfig, preSuccessTimeMillis is: " + currentTimeMillis);
            LookupTable newHostConfig = createHostConfig(response, currentTimeMillis);
            if (newHostConfig == null) {
                CloudNetLogger.logInfo("HostConfigManager", "loadHostConfig, hostConfig is null");
                return false;
            }
            saveHostConfig(baseUrl, response, currentTimeMillis);
            // With a null baseUrl the response is still persisted but nothing is stored in memory,
            // and the call still returns true.
            if (baseUrl == null) {
                CloudNetLogger.logWarning("AppContext", "baseUrl or hostConfig is null");
                return true;
            }
            AppContextHolder.hostConfigs.put(baseUrl, newHostConfig);
            return true;
        } catch (Exception e) {
            CloudNetLogger.logInfo("HostConfigManager", "loadHostConfig, exception = " + e.getMessage());
            return false;
        }
    }

    /**
     * Stores the response JSON and the success time under two baseUrl-suffixed keys in the private
     * net_request preferences. Each apply writes asynchronously and separately, so the two values
     * are not saved together.
     */
    public static void saveHostConfig(String baseUrl, DynamicHostResponse dynamicHostResponse, long preSuccessTime) {
        Gson gson = new Gson();
        Context context = AppContextHolder.appContext;
        String configKey = CallbackHelper.concat("key_host_config_", baseUrl);
        String json = gson.toJson(dynamicHostResponse);
        context.getSharedPreferences("net_request", Context.MODE_PRIVATE).edit().putString(configKey, json).apply();
        Context context2 = AppContextHolder.appContext;
        String timeKey = CallbackHelper.concat("key_pre_success_time_", baseUrl);
        context2.getSharedPreferences("net_request", Context.MODE_PRIVATE).edit().putLong(timeKey, preSuccessTime).apply();
    }
}
