package com.platform.account.net;

import android.content.Context;
import android.text.TextUtils;

import com.platform.account.net.app.AppConfig;
import com.platform.account.net.app.HostConfig;
import com.platform.account.net.log.CloudNetRequestLog;

/**
 * Entry of the network kit: init stores the application context and the AppConfig, sets up
 * logging and restores the saved region host tables; the host lookups map a base URL to the
 * host serving a region.
 */
public final class NetRequestManager {
    private static final String TAG = "NetRequestManager";
    private static volatile NetRequestManager sInstance;

    private NetRequestManager() {
    }

    public static NetRequestManager getInstance() {
        if (sInstance == null) {
            synchronized (NetRequestManager.class) {
                if (sInstance == null) {
                    sInstance = new NetRequestManager();
                }
            }
        }
        return sInstance;
    }

    public void init(Context context, AppConfig appConfig) {
        Context appContext = context == null ? null : context.getApplicationContext();
        AppContext.setAppContext(appContext != null ? appContext : context, appConfig);
        if (appConfig != null) {
            if (appConfig.getLogLevel() != null) {
                CloudNetRequestLog.setLogLevel(appConfig.getLogLevel());
            }
            if (appConfig.getLogProvider() != null) {
                CloudNetRequestLog.setLogProvider(appConfig.getLogProvider());
            }
        }
        if (AppContext.getContext() != null) {
            HostConfigManager.init();
        }
        CloudNetRequestLog.i(TAG, "init, region = " + (appConfig == null ? null : appConfig.getRegion()));
    }

    public AppConfig getAppConfig() {
        return AppContext.getAppConfig();
    }

    /** Host serving the configured region for baseUrl, or null when none is known. */
    public String getHostByCurrentRegion(String baseUrl) {
        AppConfig config = AppContext.getAppConfig();
        return getHostByRegion(baseUrl, config == null ? null : config.getRegion());
    }

    /** Host serving region for baseUrl, the table's default host, or null when none is known. */
    public String getHostByRegion(String baseUrl, String region) {
        if (TextUtils.isEmpty(baseUrl)) {
            return null;
        }
        HostConfig hostConfig = AppContext.getHostConfig(baseUrl);
        if (hostConfig == null) {
            return null;
        }
        return hostConfig.getHostByRegion(region);
    }
}
