package com.jalrovik.common;

import com.jalrovik.statistic.StatisticUploader;

import java.util.Map;

/**
 * Tags a statistic event with the DCS channel, as the account module's events are.
 */
public final class ChannelInterceptor implements StatisticUploader.Interceptor {

    @SuppressWarnings("unchecked")
    @Override
    public Map intercept(Map params) {
        params.put("channel", "dcs_channel");
        return params;
    }
}
