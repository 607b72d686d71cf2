/*
 * Extends IStatistics with a second reporting channel: a switch for network upload, key-value and
 * common events, and an upload on demand. UCStatistics sends events to this channel when their
 * type is STATISTIC_TRACK or BOTH.
 */
package com.platform.usercenter.account.support.statistics.v2;

import android.content.Context;

import com.heytap.service.accountsdk.IStatistics;

import java.util.Map;

public interface IStatisticsV2 extends IStatistics {

    /**
     * 设置新版nearx-track是否允许网络上报
     */
    void setNearxTrackNetEnable(boolean nearxTrackNetEnable);

    /**
     * 新版nearx-track埋点方案 使用event
     *
     * @param context
     * @param key
     * @param eventMap
     */
    void onKVEventV2(Context context, String key, Map<String, String> eventMap);

    /**
     * 主动上传埋点
     */
    void uploadNowV2();

    /**
     * Takes the same logTag, eventId and map arguments as the default common event, but no upload
     * flag.
     */
    void onCommonV2(Context context, String logTag, String eventId, Map<String, String> eventMap);
}
