/*
 * Keeps one process-wide cache of host URL configurations, keyed by a host key, and fills it from
 * memory first, then from shared preferences, then from a blocking network request.
 * getInitHostConfig picks the source from the stored last-fetch time and refresh interval.
 * requestInitHostConfigByNet checks the server reply and passes the map to updateRegionAndHostMap,
 * which writes both memory and preferences. getDomainUrlByRegion then reads the entry chosen by
 * setHostUrl, using the current region, so that key must be set and loaded first.
 */
package com.platform.account.support.newnet.host;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.utils.data.StringUtil;
import com.platform.account.support.newnet.AcAppNetManager;
import com.platform.account.support.newnet.bean.AcGetInitHostResponse;
import com.platform.account.support.newnet.bean.AcHostUrlConfig;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.support.newnet.service.AcNetBaseService;
import com.platform.account.support.newnet.utils.AcNetRequestSpManager;

import java.net.HttpURLConnection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import retrofit2.Call;
import retrofit2.Response;

/**
 * host url config manager
 */
public class AcHostConfigManager {
    private static final String TAG = "AcHostConfigMgr";
    /**
     * Selects which cached entry getDomainUrlByRegion reads; volatile so a value set on one thread
     * is seen by readers on other threads.
     */
    private volatile String hostUrl; // key

    /**
     * Host key to parsed config. It is concurrent because init and lookups can run on different
     * threads.
     */
    private ConcurrentHashMap<String, AcHostUrlConfig> hostUrlConfigMap = new ConcurrentHashMap<>();

    /**
     * Region used to pick a URL out of the selected config; it is taken from preferences only when
     * this field is still empty.
     */
    private String region;

    /**
     * Lazy holder: the instance is built on the first getInstance call, and JVM class
     * initialisation makes that creation thread-safe.
     */
    private static class Holder {
        public static AcHostConfigManager INSTANCE = new AcHostConfigManager();
    }

    private AcHostConfigManager() {
    }

    public static AcHostConfigManager getInstance() {
        return AcHostConfigManager.Holder.INSTANCE;
    }

    /**
     * Returns true once a config for the key is in memory. It may run a synchronous network call,
     * so call it off the main thread; on Android a call there throws, is caught below and yields
     * false.
     */
    public boolean getInitHostConfig(final Context context, final String hostUrlKey) {
        // get from map
        if (hostUrlConfigMap.containsKey(hostUrlKey)) {
            AccountLogUtil.i(TAG, "get init true, hostUrlMap contain host: " + hostUrlKey);
            return true;
        }

        // get from spf, or request from server
        long lastFetchConfigTime = AcNetRequestSpManager.getInstance(context).getLastFetchConfigTime();
        long refreshConfigInterval = AcNetRequestSpManager.getInstance(context).getRefreshConfigInterval();
        long interval = System.currentTimeMillis() - lastFetchConfigTime;

        AccountLogUtil.i(TAG, "get init from cached failed, begin to refresh, interval:" + interval +
                ", refreshInterVal:" + refreshConfigInterval);
        // A non-positive interval means the stored time is ahead of the clock, so it forces a
        // fetch. Example: last fetch 1000, refresh interval 60000; at 31000 the interval is 30000
        // and preferences are read, at 71000 it is 70000 and the server is asked.
        if (interval <= 0 || interval > refreshConfigInterval) {//re get from server
            AccountLogUtil.i(TAG, "get init begin request from server");
            boolean result = requestInitHostConfigByNet(context, hostUrlKey);
            AccountLogUtil.i(TAG, "get init result:" + result + ",after request from server");
            return result;
        } else {
            // get from spf
            AccountLogUtil.i(TAG, "get init begin to read from sp");
            String initHostGetResponseStr = AcNetRequestSpManager.getInstance(context).getHostConfig(hostUrlKey);
            if (TextUtils.isEmpty(initHostGetResponseStr)) {
                AccountLogUtil.i(TAG, "get init sp empty for host, begin request from server");
                return requestInitHostConfigByNet(context, hostUrlKey);
            }
            // The parsed result is stored as-is; the method then reports success without checking
            // it.
            AcHostUrlConfig urlConfig = AcHostUrlConfig.parseHostConfig(initHostGetResponseStr);
            hostUrlConfigMap.put(hostUrlKey, urlConfig);

            // Does not overwrite a region already held in memory, for example one given to
            // setRegion.
            if (!TextUtils.isEmpty(AcNetRequestSpManager.getInstance(context).getUserRegion()) && TextUtils.isEmpty(region)) {
                region = AcNetRequestSpManager.getInstance(context).getUserRegion();
            }
            AccountLogUtil.i(TAG, "get init true, after read from sp");
            return true;
        }
    }

    private boolean requestInitHostConfigByNet(Context context, String hostUrlKey) {
        AcNetBaseService acNetBaseService = AcAppNetManager.getInstance().getAcNetRequestService(AcNetBaseService.class);

        try {
            // execute() blocks the calling thread until the reply arrives or an exception is
            // thrown.
            Call<AcNetResponse<AcGetInitHostResponse, Object>> call = acNetBaseService.requestInitHostConfig();
            Response<AcNetResponse<AcGetInitHostResponse, Object>> response = call.execute();
            if (HttpURLConnection.HTTP_OK != response.code()) {
                AccountLogUtil.i(TAG, "get init from server fail, response Code:" + response.code());
                return false;
            }
            if (response.body() == null) {
                AccountLogUtil.i(TAG, "get init from server fail, response body null");
                return false;
            }

            AcNetResponse<AcGetInitHostResponse, Object> getInitResponse =  response.body();
            // This checks the business code in the body, separate from the HTTP status checked
            // above.
            if (200 != getInitResponse.getCode()) {
                AccountLogUtil.i(TAG, "get init from server fail, response biz errorCode: " + getInitResponse.getCode());
                return false;
            }
            if (getInitResponse.getData() == null) {
                AccountLogUtil.i(TAG, "get init from server fail, response data is null");
                return false;
            }
            AcGetInitHostResponse hostResponse = getInitResponse.getData();
            if (hostResponse.hostUrlMap == null || hostResponse.hostUrlMap.isEmpty()) {
                AccountLogUtil.i(TAG, "get init from server fail, response urlMap is:" + hostResponse.hostUrlMap);
                return false;
            }

            AccountLogUtil.i(TAG, "update init, host:" + hostUrlKey + ", urlMap:" + hostResponse.hostUrlMap +
                    ", refreshInterval:" + hostResponse.refreshInterval);
            // Passes a null region, so the held and stored region stay unchanged while the map and
            // fetch time are written.
            updateRegionAndHostMap(context, hostUrlKey, null, hostResponse.hostUrlMap);

            //config refresh: interval, when to refresh
            AcNetRequestSpManager.getInstance(context).setRefreshConfigInterval(hostResponse.refreshInterval);
        } catch (Exception e) {
            Log.e(TAG, "get init from server fail: " + e.getMessage());
            return false;
        }
        return true;
    }

    /**
     * Replaces the entry for the key with a new config built from the map. The fetch time it
     * stores is not per key, so it restarts the refresh window used for every key.
     */
    public void updateRegionAndHostMap(Context context, String hostUrlKey, String region, Map<String, String> hostUrlMap) {
        AcHostUrlConfig hostUrlConfig = new AcHostUrlConfig();
        hostUrlConfig.setHostUrlMap(hostUrlMap);
        hostUrlConfigMap.put(hostUrlKey, hostUrlConfig);
        // A null or empty region keeps the current region in memory and in preferences.
        if (!TextUtils.isEmpty(region)) {
            this.region = region;
        }

        AcNetRequestSpManager.getInstance(context).setLastFetchConfigTime(System.currentTimeMillis());
        String hostConfigStr = AcHostUrlConfig.parseMap2Str(hostUrlMap);
        AcNetRequestSpManager.getInstance(context).setHostConfig(hostUrlKey, hostConfigStr);
        if (!TextUtils.isEmpty(region)) {
            AcNetRequestSpManager.getInstance(context).setUserRegion(this.region);
        }

        AccountLogUtil.i(TAG, "update init done!");
    }

    public String getDomainUrlByRegion() {
        // Returns an empty string when no host key was set or its config has not been loaded yet.
        if (hostUrl == null || !hostUrlConfigMap.containsKey(hostUrl)) {
            AccountLogUtil.i(TAG, "getDomainUrlByRegion not contain hostUrl:" + hostUrl);
            return "";
        }

        String domainRegion = hostUrlConfigMap.get(hostUrl).getHostUrlByRegion(region);
        AccountLogUtil.i(TAG, "getDomainUrlByRegion return url:" + domainRegion);
        return domainRegion;
    }

    public void setHostUrl(String host) {
        AccountLogUtil.i(TAG, "setHostUrl:" + host);
        this.hostUrl = host;
    }

    public String getRegion() {
        return region;
    }

    /**
     * Accepts null and replaces the region only in memory; nothing is written to preferences.
     */
    public void setRegion(String region) {
        AccountLogUtil.i(TAG, "setRegion:userRegion=" + StringUtil.nonNullString(region) +
                ",origin region=" + StringUtil.nonNullString(this.region));
        this.region = region;
    }

}
