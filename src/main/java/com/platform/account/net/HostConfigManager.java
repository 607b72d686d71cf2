/*
 * Keeps dynamic host configs per base URL in memory (AppContext) and in shared preferences; each
 * expires refreshInterval minutes after its last successful fetch. At startup, init restores
 * unexpired saved configs into memory and needs AppContext's Context set first. loadHostConfig
 * reuses an unexpired in-memory config or fetches a new one through CloudRepository, then saves
 * the raw response and its fetch time. createHostConfig turns the response's country-domain JSON
 * into the map a HostConfig holds.
 */
package com.platform.account.net;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.platform.account.net.app.HostConfig;
import com.platform.account.net.log.CloudNetRequestLog;
import com.platform.account.net.netrequest.bean.DynamicHostResponse;
import com.platform.account.net.netrequest.repository.CloudRepository;
import com.platform.account.net.utils.SPreferenceCommonHelper;

import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class HostConfigManager {
  private static final String TAG = "HostConfigManager";
  private static final String KEY_PRE_SUCCESS_TIME_PREFIX = "key_pre_success_time_";
  private static final long MIN_IN_SECONDS = 60;
  private static final String KEY_HOST_CONFIG_PREFIX = "key_host_config_";
  private static final long SECOND_IN_MILLIS = 1000L;

  private HostConfigManager() {

  }

  /**
   * Returns null when the country-domain mapping parses to no entries, malformed JSON included, so
   * callers skip that entry rather than store an empty config.
   */
  private static HostConfig createHostConfig(DynamicHostResponse dynamicHostResponse, long preSuccessTime) {
    Map<String, String> parseHostConfigMap = parseHostConfig(dynamicHostResponse.getCountryDomainMapping());
    CloudNetRequestLog.i(TAG, "createHostConfig, host config map = " + parseHostConfigMap);
    if (parseHostConfigMap.isEmpty()) {
      return null;
    }

    return new HostConfig(parseHostConfigMap, dynamicHostResponse.getRefreshInterval(), preSuccessTime);
  }

  private static String getHostConfigKey(String host) {
    return KEY_HOST_CONFIG_PREFIX + host;
  }

  private static String getPreSuccessTimeKey(String baseUrl) {
    return KEY_PRE_SUCCESS_TIME_PREFIX + baseUrl;
  }

  /**
   * Scans every saved preference for keys with the host-config prefix. The rest of the key is the
   * base URL, which also keys its saved fetch time and its in-memory entry.
   */
  public static void init() {
    Map<String, Object> all = SPreferenceCommonHelper.getAll(AppContext.getContext());
    for (Map.Entry<String, Object> entry : all.entrySet()) {
      if (entry.getKey() == null || !entry.getKey().startsWith(KEY_HOST_CONFIG_PREFIX)) {
        continue;
      }

      String key = entry.getKey();
      String baseUrl = key.substring(KEY_HOST_CONFIG_PREFIX.length());
      String hostConfigContent = (String) entry.getValue();
      if (TextUtils.isEmpty(hostConfigContent)) {
        CloudNetRequestLog.i(TAG, "init, hostConfigContent is null or empty");
        continue;
      }

      DynamicHostResponse dynamicHostResponse = null;
      try {
        Gson gson = new Gson();
        Type type = new TypeToken<DynamicHostResponse>() {
        }.getType();
        dynamicHostResponse = gson.fromJson(hostConfigContent, type);
      } catch (Exception e) {
        CloudNetRequestLog.i(TAG, "init, exception = " + e.getMessage());
      }

      if (dynamicHostResponse == null) {
        CloudNetRequestLog.i(TAG, "init, dynamicHost is null");
        continue;
      }

      // An absent fetch time reads as 0, making the interval the whole span since the epoch, so
      // for any ordinary refreshInterval the entry counts as expired.
      long preSuccessTimeMillis = SPreferenceCommonHelper.getLong(AppContext.getContext(), getPreSuccessTimeKey(baseUrl), 0L);

      long currentTimeMillis = System.currentTimeMillis();
      long intervalInSecond = (currentTimeMillis - preSuccessTimeMillis) / SECOND_IN_MILLIS;
      CloudNetRequestLog.i(TAG, "init, currentTimeMillis is: " + currentTimeMillis);
      CloudNetRequestLog.i(TAG, "init, preSuccessTimeMillis is: " + preSuccessTimeMillis);
      CloudNetRequestLog.i(TAG, "init, intervalInSecond is: " + intervalInSecond);
      // refreshInterval is in minutes. With 30 the limit is 1800 seconds, so a config saved 31
      // minutes ago (1860 s) is skipped, while exactly 1800 s still counts as fresh.
      if (intervalInSecond > dynamicHostResponse.getRefreshInterval() * MIN_IN_SECONDS) {
        CloudNetRequestLog.i(TAG, "init, dynamic host is expired");
        continue;
      }

      CloudNetRequestLog.i(TAG, "init, dynamic host is not expired");

      if (TextUtils.isEmpty(dynamicHostResponse.getCountryDomainMapping())) {
        CloudNetRequestLog.i(TAG, "init, dynamicHost.getCountryDomainMapping() is null or empty");
        continue;
      }

      // The saved fetch time, not the current time, goes into the HostConfig, so the memory copy
      // expires when the saved one would.
      HostConfig hostConfig = createHostConfig(dynamicHostResponse, preSuccessTimeMillis);
      if (hostConfig == null) {
        continue;
      }

      AppContext.setHostConfig(baseUrl, hostConfig);
    }
  }

  /**
   * Returns true when a usable config for baseUrl is in memory on return: an unexpired one already
   * there, or a fresh fetch with a non-empty mapping. It returns false on a null or empty
   * response, a mapping with no entries, or any exception, and an expired config stays in memory
   * in those cases.
   */
  public static boolean loadHostConfig(String baseUrl) {
    try {
      HostConfig hostConfig = AppContext.getHostConfig(baseUrl);
      if (hostConfig != null) {
        CloudNetRequestLog.i(TAG, "loadHostConfig, host config is in memory");
        long currentTimeMillis = System.currentTimeMillis();
        long preSuccessTimeMillis = hostConfig.getPreSuccessTime();
        long intervalInSecond = (currentTimeMillis - preSuccessTimeMillis) / SECOND_IN_MILLIS;
        CloudNetRequestLog.i(TAG, "loadHostConfig, currentTimeMillis is: " + currentTimeMillis);
        CloudNetRequestLog.i(TAG, "loadHostConfig, preSuccessTime is: " + preSuccessTimeMillis);
        CloudNetRequestLog.i(TAG, "loadHostConfig, intervalInSecond is: " + intervalInSecond);
        if (intervalInSecond > hostConfig.getRefreshInterval() * MIN_IN_SECONDS) {
          // 过期了，需要重新获取
          CloudNetRequestLog.i(TAG, "loadHostConfig, dynamic host is expired");
        } else {
          // 没有过期直接使用
          CloudNetRequestLog.i(TAG, "loadHostConfig, dynamic host is not expired");
          return true;
        }
      } else {
        CloudNetRequestLog.i(TAG, "loadHostConfig, host config is not in memory");
      }

      DynamicHostResponse response = CloudRepository.getDynamicHostConfig(baseUrl);

      if (response == null || TextUtils.isEmpty(response.getCountryDomainMapping())) {
        CloudNetRequestLog.i(TAG, "loadHostConfig, response is null or country domain content is empty");
        return false;
      }

      // The fetch time is taken after the response arrives and is shared by the memory copy and
      // the saved copy.
      long preSuccessTimeMillis = System.currentTimeMillis();
      CloudNetRequestLog.i(TAG, "loadHostConfig, preSuccessTimeMillis is: " + preSuccessTimeMillis);
      HostConfig newHostConfig = createHostConfig(response, preSuccessTimeMillis);
      if (newHostConfig != null) {
        // Saves the raw response and fetch time before publishing to memory, so init can rebuild
        // the same config later.
        setHostConfigToCache(baseUrl, response, preSuccessTimeMillis);

        AppContext.setHostConfig(baseUrl, newHostConfig);
        return true;
      }

      CloudNetRequestLog.i(TAG, "loadHostConfig, hostConfig is null");
    } catch (Exception e) {
      CloudNetRequestLog.i(TAG, "loadHostConfig, exception = " + e.getMessage());
    }

    return false;
  }

  /**
   * Returns an empty map for a null or empty string and for JSON that Gson cannot parse; on
   * success it returns Gson's parsed map instead of the ConcurrentHashMap.
   */
  private static Map<String, String> parseHostConfig(String dynamicHost) {
    Map<String, String> map = new ConcurrentHashMap<>();
    if (!TextUtils.isEmpty(dynamicHost)) {
      try {
        Gson gson = new Gson();
        Type type = new TypeToken<Map<String, String>>() {
        }.getType();
        map = gson.fromJson(dynamicHost, type);
      } catch (Exception e) {
        CloudNetRequestLog.e(TAG, e.toString());
      }
    }
    return map;
  }

  /**
   * Stores the response as JSON under the host-config key and the time under the fetch-time key; a
   * null response writes neither.
   */
  private static void setHostConfigToCache(String baseUrl, DynamicHostResponse response, long preSuccessTimeMillis) {
    if (response == null) {
      return;
    }

    Gson gson = new Gson();
    SPreferenceCommonHelper.setString(AppContext.getContext(), getHostConfigKey(baseUrl), gson.toJson(response));

    SPreferenceCommonHelper.setLong(AppContext.getContext(), getPreSuccessTimeKey(baseUrl), preSuccessTimeMillis);
  }

}
