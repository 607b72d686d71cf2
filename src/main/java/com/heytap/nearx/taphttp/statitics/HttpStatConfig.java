package com.heytap.nearx.taphttp.statitics;

import com.heytap.nearx.cloudconfig.api.StatisticHandler;

/**
 * Statistics settings of the network SDK: whether request statistics are collected at all, the
 * app's handler that receives the recorded events (null drops them), and the sampling ratio in
 * percent (1..100) of the events that are kept.
 */
public final class HttpStatConfig {

    public final boolean enable;
    public final StatisticHandler statisticCaller;
    public final int sampleRatio;

    public HttpStatConfig(boolean enable, StatisticHandler statisticCaller, int sampleRatio) {
        this.enable = enable;
        this.statisticCaller = statisticCaller;
        this.sampleRatio = Math.min(Math.max(1, sampleRatio), 100);
    }

    /** Statistics off, no handler, every event sampled. */
    public HttpStatConfig() {
        this(false, null, 100);
    }
}
