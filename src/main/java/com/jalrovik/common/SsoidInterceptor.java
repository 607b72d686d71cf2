package com.jalrovik.common;

import com.jalrovik.statistic.StatisticUploader;

import java.util.Map;

/**
 * Adds the app's version code ("appVersion") to a statistic event.
 */
public final class SsoidInterceptor implements StatisticUploader.Interceptor {

    private final String appVersionCode;

    public SsoidInterceptor(String appVersionCode) {
        this.appVersionCode = appVersionCode;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Map intercept(Map params) {
        params.put("appVersion", appVersionCode);
        return params;
    }
}
