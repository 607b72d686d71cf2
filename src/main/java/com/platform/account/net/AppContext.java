/*
 * Holds process-wide static state for the networking layer: the application Context, an AppConfig,
 * and HostConfig entries keyed per host. The getters return null until setAppContext or
 * setAppConfig has run. getHostConfig finds an entry only if setHostConfig stored one under the
 * same normalized key. Both host methods reduce a URL to scheme plus host, dropping path, query
 * and any non-default port, so different URLs on one host share an entry.
 */
package com.platform.account.net;

import android.content.Context;

import com.platform.account.net.app.AppConfig;
import com.platform.account.net.app.HostConfig;
import com.platform.account.net.log.CloudNetRequestLog;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.HttpUrl;

public class AppContext {
  private static final String TAG = "AppContext";

  private static AppConfig sAppConfig;
  private static Context sContext;

  /**
   * Keys are normalized to scheme and host by both getHostConfig and setHostConfig.
   */
  private static Map<String, HostConfig> sHostConfigMap = new ConcurrentHashMap<>();

  private AppContext() {

  }

  public static AppConfig getAppConfig() {
    return sAppConfig;
  }

  public static Context getContext() {
    return sContext;
  }

  /**
   * Returns null for null input. A string that does not parse is used unchanged as the key, so it
   * only matches an entry stored under the identical raw string.
   */
  public static HostConfig getHostConfig(String baseUrl) {
    if (baseUrl == null) {
      return null;
    }

    try {
      HttpUrl httpUrl = HttpUrl.parse(baseUrl);
      if (httpUrl != null) { // 在缓存的时候以https://host的格式作为key
        // The rebuilt URL ends with a trailing slash, the same form setHostConfig stores.
        baseUrl = new HttpUrl.Builder()
          .host(httpUrl.host())
          .scheme(httpUrl.scheme())
          .build()
          .toString();
      }
    } catch (Exception e) {
      CloudNetRequestLog.w(TAG, "exception = " + e.getMessage());
    }

    return sHostConfigMap.get(baseUrl);
  }

  public static void setAppConfig(AppConfig appConfig) {
    sAppConfig = appConfig;
  }

  public static void setAppContext(Context context, AppConfig appConfig) {
    sContext = context;
    sAppConfig = appConfig;
  }

  public static void setHostConfig(String baseUrl, HostConfig hostConfig) {
    // Null inputs are rejected here because ConcurrentHashMap accepts neither null keys nor null
    // values.
    if (baseUrl == null || hostConfig == null) {
      CloudNetRequestLog.w(TAG, "baseUrl or hostConfig is null");
      return;
    }

    try {
      HttpUrl httpUrl = HttpUrl.parse(baseUrl);
      if (httpUrl != null) { // 与getHostConfig一致，以https://host的格式作为key
        baseUrl = new HttpUrl.Builder()
          .host(httpUrl.host())
          .scheme(httpUrl.scheme())
          .build()
          .toString();
      }
    } catch (Exception e) {
      CloudNetRequestLog.w(TAG, "exception = " + e.getMessage());
    }

    // A later call for the same scheme and host replaces the earlier HostConfig.
    sHostConfigMap.put(baseUrl, hostConfig);
  }
}
