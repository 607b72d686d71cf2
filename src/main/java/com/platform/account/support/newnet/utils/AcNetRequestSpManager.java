package com.platform.account.support.newnet.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 网络请求的本地存储：初始化域名配置（按 host key 保存）、上次获取配置的时间、配置刷新间隔和用户地区
 */
public final class AcNetRequestSpManager {
    private static final String SP_NAME = "ac_net_request_sp";
    private static final String KEY_LAST_FETCH_CONFIG_TIME = "key_last_fetch_config_time";
    private static final String KEY_REFRESH_CONFIG_INTERVAL = "key_refresh_config_interval";
    private static final String KEY_USER_REGION = "key_user_region";
    private static final String KEY_HOST_CONFIG_PREFIX = "key_host_config";
    private static final String KEY_RSA_PUBKEY = "key_rsa_pubkey";

    private static volatile AcNetRequestSpManager sInstance;

    private final SharedPreferences preferences;
    /** Editor of the same preferences, for callers that write several values and commit. */
    public final SharedPreferences.Editor editor;

    private AcNetRequestSpManager(Context context) {
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        preferences = appContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    public static AcNetRequestSpManager getInstance(Context context) {
        AcNetRequestSpManager instance = sInstance;
        if (instance == null) {
            synchronized (AcNetRequestSpManager.class) {
                instance = sInstance;
                if (instance == null) {
                    instance = new AcNetRequestSpManager(context);
                    sInstance = instance;
                }
            }
        }
        return instance;
    }

    /** Time of the last successful config fetch, 0 when none was stored. */
    public long getLastFetchConfigTime() {
        return preferences.getLong(KEY_LAST_FETCH_CONFIG_TIME, 0L);
    }

    public void setLastFetchConfigTime(long time) {
        preferences.edit().putLong(KEY_LAST_FETCH_CONFIG_TIME, time).apply();
    }

    /** The refresh interval the server gave with the last config, 0 when none was stored. */
    public long getRefreshConfigInterval() {
        return preferences.getLong(KEY_REFRESH_CONFIG_INTERVAL, 0L);
    }

    public void setRefreshConfigInterval(long interval) {
        preferences.edit().putLong(KEY_REFRESH_CONFIG_INTERVAL, interval).apply();
    }

    /** The stored host-url map of the host key, as saved by setHostConfig; "" when none. */
    public String getHostConfig(String hostUrlKey) {
        return preferences.getString(KEY_HOST_CONFIG_PREFIX + hostUrlKey, "");
    }

    public void setHostConfig(String hostUrlKey, String hostConfig) {
        preferences.edit().putString(KEY_HOST_CONFIG_PREFIX + hostUrlKey, hostConfig).apply();
    }

    public String getUserRegion() {
        return preferences.getString(KEY_USER_REGION, "");
    }

    public void setUserRegion(String region) {
        preferences.edit().putString(KEY_USER_REGION, region).apply();
    }

    /** The RSA public key the server last sent with a 222 answer (see RsaKeyInterceptor); "" when none. */
    public String getRsaPublicKey() {
        return preferences.getString(KEY_RSA_PUBKEY, "");
    }
}
