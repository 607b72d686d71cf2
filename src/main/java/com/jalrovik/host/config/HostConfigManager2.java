/*
 * Keeps per-host address tables in memory and gives out the address for the current host and
 * region. updateHostConfig stores a host's region-to-address map in hostConfigMap, may replace the
 * region, and writes the fetch time, the serialized map and the region to shared preferences.
 * getDomainUrl reads currentHostUrl and region and looks up the address in that map. A host must
 * be stored through updateHostConfig before getDomainUrl can return anything but an empty string.
 */
package com.jalrovik.host.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.jalrovik.log.Logger2;
import com.platform.account.support.newnet.utils.AcNetRequestSpManager;
import com.platform.account.support.newnet.bean.AcHostUrlConfig;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class HostConfigManager2 {

    /**
     * Lazy singleton: the nested class, and with it INSTANCE, is only initialized on first access.
     */
    public static final class Holder {
        public static final HostConfigManager2 INSTANCE = new HostConfigManager2();
    }

    public String region;

    /**
     * Volatile so a host chosen on one thread is seen by getDomainUrl on another; it is only read
     * in this class.
     */
    public volatile String currentHostUrl;

    public ConcurrentHashMap<String, AcHostUrlConfig> hostConfigMap = new ConcurrentHashMap<>();

    /**
     * Returns "" when no host is chosen or the chosen host has no stored config, otherwise
     * whatever the config maps the current region to.
     */
    public final String getDomainUrl() {
        if (this.currentHostUrl == null || !this.hostConfigMap.containsKey(this.currentHostUrl)) {
            Logger2.info("AcHostConfigMgr", "getDomainUrlByRegion not contain hostUrl:" + this.currentHostUrl);
            return "";
        }
        AcHostUrlConfig acHostUrlConfig = this.hostConfigMap.get(this.currentHostUrl);
        if (acHostUrlConfig == null) {
            Logger2.info("AcHostConfigMgr", "getDomainUrlByRegion acHostUrlConfig is null hostUrl:" + this.currentHostUrl);
            return "";
        }
        String hostUrlByRegion = acHostUrlConfig.getHostUrlByRegion(this.region);
        Logger2.info("AcHostConfigMgr", "getDomainUrlByRegion region=" + this.region + " return url:" + hostUrlByRegion);
        return hostUrlByRegion;
    }

    public final void updateHostConfig(Context context, String hostUrl, String userRegion, Map<String, String> items) {
        AcHostUrlConfig acHostUrlConfig = new AcHostUrlConfig();
        acHostUrlConfig.setHostUrlMap(items);
        this.hostConfigMap.put(hostUrl, acHostUrlConfig);
        // An empty or null region keeps the previous one, both here and in the persisted value
        // below.
        if (!TextUtils.isEmpty(userRegion)) {
            this.region = userRegion;
        }
        AcNetRequestSpManager acSpManager = AcNetRequestSpManager.getInstance(context);
        long currentTimeMillis = System.currentTimeMillis();
        SharedPreferences.Editor editor = acSpManager.editor;
        // Each write is committed synchronously before the next one starts.
        editor.putLong("key_last_fetch_config_time", currentTimeMillis);
        editor.commit();
        String mapParseStr = AcHostUrlConfig.parseMap2Str(items);
        AcNetRequestSpManager acSpManager2 = AcNetRequestSpManager.getInstance(context);
        // The key is the prefix with the host appended, so each host's map is stored separately;
        // host "main" gives "key_host_configmain".
        String hostConfigKey = "key_host_config" + hostUrl;
        SharedPreferences.Editor hostEditor = acSpManager2.editor;
        hostEditor.putString(hostConfigKey, mapParseStr);
        hostEditor.commit();
        if (!TextUtils.isEmpty(userRegion)) {
            AcNetRequestSpManager acSpManager3 = AcNetRequestSpManager.getInstance(context);
            SharedPreferences.Editor editor2 = acSpManager3.editor;
            editor2.putString("key_user_region", this.region);
            editor2.commit();
        }
        Logger2.info("AcHostConfigMgr", "update init done!");
    }
}
