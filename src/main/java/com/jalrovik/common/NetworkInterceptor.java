package com.jalrovik.common;

import com.jalrovik.app.AppContext;
import com.jalrovik.io.FoldUtils;
import com.jalrovik.statistic.StatisticUploader;

import java.util.Map;

/**
 * Adds the current network type ("net_type") to a statistic event.
 */
public final class NetworkInterceptor implements StatisticUploader.Interceptor {

    @SuppressWarnings("unchecked")
    @Override
    public Map intercept(Map params) {
        params.put("net_type", FoldUtils.getNetworkName(AppContext.context));
        return params;
    }
}
